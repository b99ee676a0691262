/*
 * A Group subtype for albums whose CREATOR rebuilds it from identifier and name.
 */
package com.welrilia.ipod;

/**
 * 专辑
 */
public class Album extends Group {

    public static final Creator<Album> CREATOR = creator(Album::new, Album[]::new);

    public Album(String identifier, String name) {
        super(identifier, name);
    }
}
