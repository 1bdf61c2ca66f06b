/*
 * Plain holder of a unit's id and title, filled field by field.
 */
package com.pelneto.sample.model;

/**
 * A unit of a class, as listed in the drawer (table class_unit).
 */
public class ClassUnit {
    public String unitID;
    public String title;
}
