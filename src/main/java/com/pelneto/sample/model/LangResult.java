/*
 * Fields are public and named after the reply's keys so Gson can fill them; a missing key leaves 0
 * or null.
 */
package com.pelneto.sample.model;

import java.util.List;

/**
 * A translation reply, read by Gson: {"code":200,"lang":"en-vi","text":["..."]}.
 */
public class LangResult {
    public int code;
    public String lang;
    public List<String> text;
}
