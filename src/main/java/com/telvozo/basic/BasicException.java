package com.telvozo.basic;

/**
 * Checked exception of the data reads and writes.
 */
public class BasicException extends Exception {

    private static final long serialVersionUID = 1L;
}
