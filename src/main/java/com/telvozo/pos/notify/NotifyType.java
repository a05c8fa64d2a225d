package com.telvozo.pos.notify;

import java.awt.Color;

/**
 * Kind of a notification, which sets its colour.
 */
public enum NotifyType {

    ERROR_NOTIFICATION(new Color(220, 53, 69));

    private final Color color;

    NotifyType(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
