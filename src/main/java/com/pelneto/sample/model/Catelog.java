package com.pelneto.sample.model;

/**
 * Declared as a list type by MainDrawerActivity, which never fills or reads it.
 */
public class Catelog {
}
