/*
 * Plain holder of three strings; both ids are kept as strings, not numbers.
 */
package com.pelneto.sample.model;

/**
 * A part of a unit (table unit_part): id is the part id, unitLesson the id of its unit.
 */
public class Unit {
    public String id;
    public String unitLesson;
    public String title;
}
