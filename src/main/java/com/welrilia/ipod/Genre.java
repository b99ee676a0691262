/*
 * A Group subtype for genres whose CREATOR rebuilds it from identifier and name.
 */
package com.welrilia.ipod;

/**
 * 流派
 */
public class Genre extends Group {

    public static final Creator<Genre> CREATOR = creator(Genre::new, Genre[]::new);

    public Genre(String identifier, String name) {
        super(identifier, name);
    }
}
