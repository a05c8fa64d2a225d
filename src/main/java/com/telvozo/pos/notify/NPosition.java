package com.telvozo.pos.notify;

/**
 * Corner of the screen where a notification shows.
 */
public enum NPosition {

    BOTTOM_RIGHT
}
