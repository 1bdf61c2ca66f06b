/*
 * Plain public-field holder for one phrase, with its spelling, meaning, example and image;
 * category is stored as an int.
 */
package com.pelneto.sample.model;

/**
 * A row of table Phrase.
 */
public class EnglishPhrase {
    public int id;
    public String name;
    public String spell;
    public String mean;
    public String your_mean;
    public String example;
    public String translate;
    public String image;
    public int category;
}
