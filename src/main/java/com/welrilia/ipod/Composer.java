/*
 * A Group subtype for composers whose CREATOR rebuilds it from identifier and name.
 */
package com.welrilia.ipod;

/**
 * 作曲者
 */
public class Composer extends Group {

    public static final Creator<Composer> CREATOR = creator(Composer::new, Composer[]::new);

    public Composer(String identifier, String name) {
        super(identifier, name);
    }
}
