/*
 * Immutable pair of id and name for one city, both kept as strings.
 */
package com.lanletia.models;

/**
 * A city row of TBL_CITY: id and name.
 */
public class City {
    private String id;
    private String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
