/*
 * Escapes text for a printed ticket. Each of the five XML-reserved characters becomes its entity,
 * and every other character is copied unchanged.
 */
package com.telvozo.pos.util;

public class StringUtils {

    /**
     * Escapes the characters that XML reserves, so the text can go into a printed ticket.
     */
    public static String encodeXML(String text) {
        StringBuilder sb = new StringBuilder();
        // Works one UTF-16 char at a time, so surrogate pairs pass through as they are. A null
        // text throws NullPointerException here. For example, "a<b" gives "a&lt;b".
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
