/*
 * Holds one multiple-choice question and draws random entries, through getRandomAnswer, to build
 * its choices. It implements Serializable, so a question can travel as a Serializable extra.
 */
package com.pelneto.sample.model;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * One quiz question: the prompt (name), the expected answer (mean), four choices and the user's
 * pick (yourAnswer, null while unanswered). id1..id4 are the word ids behind the choices.
 */
public class Word implements Serializable {
    public int id;
    public String name;
    public String spell;
    public String mean;
    public String mean2;
    public boolean favourite;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    public int id1;
    public int id2;
    public int id3;
    public int id4;
    public String yourAnswer;

    /**
     * Hands one random entry of the list to the listener before returning (nothing when the list
     * is empty). The list is left as it is: callers remove the pick themselves.
     */
    public void getRandomAnswer(List<Vocabulary> list, WordListener listener) {
        if (list != null && !list.isEmpty()) {
            // A new Random is made on each call, and nextInt(size) lies in 0..size-1; a list of 4
            // gives an index from 0 to 3.
            listener.returnTopic(list.get(new Random().nextInt(list.size())));
        }
    }

    /**
     * Receives the drawn entry, at most once per getRandomAnswer call.
     */
    public interface WordListener {
        void returnTopic(Vocabulary vocabulary);
    }
}
