package com.telvozo.pos.notify;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Small undecorated window that shows a message for a while, then closes itself. Creating it is
 * enough to show it.
 */
public class NotifyWindow extends JWindow {

    public NotifyWindow(Window owner, NotifyType type, String message, int milliseconds, NPosition position) {
        super(owner);

        JLabel label = new JLabel(message);
        label.setFont(new Font("Arial", Font.BOLD, 14));
        label.setForeground(Color.WHITE);
        label.setBackground(type.getColor());
        label.setOpaque(true);
        label.setBorder(BorderFactory.createEmptyBorder(12, 20, 12, 20));
        getContentPane().add(label);
        pack();

        // BOTTOM_RIGHT is the only position: the corner of the screen area left free by task bars.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setLocation(screen.x + screen.width - getWidth() - 10, screen.y + screen.height - getHeight() - 10);
        setVisible(true);

        Timer timer = new Timer(milliseconds, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }
}
