/*
 * Tree node for a location list. Each node carries an id, a name and child nodes of the same type;
 * any field the data never set stays null.
 */
package com.lanvavio.car8891.beans;

import java.util.List;

public class City {
    private String id;
    private String name;
    private List<City> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getChild() {
        return child;
    }
}
