/*
 * Plain holder of an id, a title and content, with no behaviour of its own.
 */
package com.pelneto.sample.model;

/**
 * A grammar page of a unit (table grammar_lesson); content is its HTML.
 */
public class GrammarLesson {
    public int id;
    public String title;
    public String content;
}
