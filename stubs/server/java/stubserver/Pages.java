package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stand-in's HTML and JSON answers (image search, dictionary pages, translation). */
final class Pages {
    private Pages() {
    }

    /** images.tsv (id, name): the images whose name contains the query, as Google's result anchors. */
    static String imageSearch(StubServer s, String query) throws IOException {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        StringBuilder sb = new StringBuilder("<html><head><title>").append(esc(q)).append(" - Images</title></head><body>");
        List<String[]> rows = s.table("images");
        for (String[] row : rows.subList(1, rows.size())) {
            if (!q.isEmpty() && row[1].toLowerCase(Locale.ROOT).contains(q) && s.driveFile(row[0]) != null) {
                sb.append("<a jsname=\"hSRGPd\" href=\"#\"><img alt=\"").append(esc(row[1]))
                        .append("\" data-src=\"http://drive.google.com/uc?export=view&amp;id=").append(esc(row[0])).append("\"></a>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    /** dictionary.tsv (word, ipa, meaning, example): a Cambridge-style or Oxford-style entry page. */
    static String dictionary(String[] row, boolean cambridge) {
        String w = esc(row[0]);
        if (!cambridge) {
            return "<html><head><title>" + w + " | Definition of " + w + "</title></head><body><h1>" + w + "</h1><p>/" + esc(row[1])
                    + "/</p><p>" + esc(row[2]) + "</p><p><em>" + esc(row[3]) + "</em></p></body></html>";
        }
        // an entry without a meaning has a headline without a definition
        String headline = row[2].isEmpty() ? w + " | Cambridge English Dictionary" : w + " definition: " + esc(row[2]) + " Learn more.";
        return "<html><head><meta itemprop=\"headline\" content=\"" + headline + "\"><title>" + w
                + " | meaning in the Cambridge English Dictionary</title></head><body><div class=\"entry\"><h2>" + w
                + "</h2><span class=\"pron\">/<span class=\"ipa\">" + esc(row[1]) + "</span>/</span><div class=\"def\">" + esc(row[2])
                + "</div><div class=\"examp\"><span class=\"eg\">" + esc(row[3]) + "</span></div></div></body></html>";
    }

    /** translate.tsv has one column per language code ("en" first): each English word is looked up. */
    static void translate(StubServer s, HttpExchange ex, String lang, String text) throws IOException {
        List<String[]> rows = s.table("translate");
        int col = lang == null || !lang.startsWith("en-") ? -1 : java.util.Arrays.asList(rows.get(0)).indexOf(lang.substring(3));
        if (col < 1) {
            StubServer.send(ex, 501, "application/json", "{\"code\":501,\"message\":\"The specified translation direction is not supported\"}");
            return;
        }
        if (text == null) {
            StubServer.send(ex, 400, "application/json", "{\"code\":400,\"message\":\"Invalid parameter: text\"}");
            return;
        }
        StringBuffer out = new StringBuffer();
        Matcher m = Pattern.compile("[A-Za-z']+").matcher(text);
        while (m.find()) {
            String[] row = find(rows, 0, m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(row == null ? m.group() : row[col]));
        }
        m.appendTail(out);
        StubServer.send(ex, 200, "application/json; charset=utf-8", "{\"code\":200,\"lang\":\"" + lang + "\",\"text\":[\"" + json(out.toString()) + "\"]}");
    }

    /** The row (after the header) whose column col equals key, ignoring case; null if none. */
    static String[] find(List<String[]> rows, int col, String key) {
        for (String[] row : rows.subList(1, rows.size())) {
            if (row[col].equalsIgnoreCase(key)) return row;
        }
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }
}
