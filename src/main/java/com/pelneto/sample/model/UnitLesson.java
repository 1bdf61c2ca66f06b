/*
 * Plain public-field holder of a lesson's text and media. isExpand sits next to the stored text so
 * a list can remember which entries are open.
 */
package com.pelneto.sample.model;

/**
 * A lesson of a unit part (table unit_lesson). image and sound are Drive file ids; transcript,
 * translate and answer are HTML.
 */
public class UnitLesson {
    public String unitID;
    public String title;
    public String titleTranslate;
    public String image;
    public String sound;
    public String transcript;
    public String translate;
    public String answer;
    public boolean isExpand;
}
