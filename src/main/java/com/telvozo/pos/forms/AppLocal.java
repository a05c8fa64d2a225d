package com.telvozo.pos.forms;

/**
 * Shop settings.
 */
public class AppLocal {

    /**
     * Amount pattern, a space, then the currency unit.
     */
    public static String currency = "#,##0.00 €";
}
