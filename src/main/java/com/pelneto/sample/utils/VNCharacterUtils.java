/*
 * Strips accents by decomposing the text to NFD and deleting the combining marks, then maps đ and
 * Đ by hand.
 */
package com.pelneto.sample.utils;

import java.text.Normalizer;

public class VNCharacterUtils {

    /**
     * Vietnamese text without its accents: "Tiếng Việt đẹp" gives "Tieng Viet dep".
     */
    public static String removeAccent(String text) {
        if (text == null) {
            return null;
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // đ and Đ have no NFD decomposition, so the regex leaves them and they need their own
        // replace.
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }
}
