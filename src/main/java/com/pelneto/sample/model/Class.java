/*
 * Plain holder of a string id and a display name, both set once by the constructor.
 */
package com.pelneto.sample.model;

/**
 * A school class of the drawer ("l6", "Lớp 6").
 */
public class Class {
    public String id;
    public String name;

    public Class(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
