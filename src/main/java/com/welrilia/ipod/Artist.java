/*
 * A Group subtype for artists whose CREATOR rebuilds it from identifier and name.
 */
package com.welrilia.ipod;

/**
 * 艺术家
 */
public class Artist extends Group {

    public static final Creator<Artist> CREATOR = creator(Artist::new, Artist[]::new);

    public Artist(String identifier, String name) {
        super(identifier, name);
    }
}
