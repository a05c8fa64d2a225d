package com.telvozo.format;

import com.telvozo.pos.forms.AppLocal;

import java.text.DecimalFormat;

/**
 * Number formats of printed tickets, with the separators of the default locale.
 */
public class Formats {

    public static final Formats INT = new Formats("#,##0");
    public static final Formats DOUBLE = new Formats("#,##0.0#");
    /**
     * Formats with the pattern held in AppLocal.currency when it prints, so amounts carry the
     * shop's unit.
     */
    public static final Formats CURRENCY = new Formats(null);
    /**
     * 0.2 prints as 20%.
     */
    public static final Formats PERCENT = new Formats("#,##0.##%");

    private final String pattern;

    private Formats(String pattern) {
        this.pattern = pattern;
    }

    /**
     * A null value, such as a NULL column, prints as an empty string.
     */
    public String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        return new DecimalFormat(pattern == null ? AppLocal.currency : pattern).format(value);
    }
}
