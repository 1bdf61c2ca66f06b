/*
 * Public fields with no constructor and no checks; a reader gets whatever was last assigned,
 * including null strings.
 */
package com.pelneto.sample.model;

/**
 * A "crazy English" sentence; your_mean is its translation once known (table english_crazy).
 * isExpand is the row's open state in the list.
 */
public class EnglishCrazy {
    public int id;
    public String name;
    public String your_mean;
    public boolean isExpand;
}
