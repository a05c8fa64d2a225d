/*
 * Tests JOrderEdit.showMessage in a real dialog. Each test starts showMessage on the event thread
 * and finds the dialog among the open windows. It then presses keypad buttons found by their text
 * and reads the return value through a future. The dialog must already be showing before any
 * click, and click presses keys one by one through invokeAndWait, so their order is kept. The
 * cases are a percentage, an amount in currency, and discounts over the total, which raise
 * notification windows while the dialog stays open. Closing the dialog is expected to return 0.
 */
package com.telvozo.pos.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvozo.pos.notify.NotifyWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the keypad in a real window, so it needs a display.
 */
public class JOrderEditTest {

    /**
     * The three tests use three different parents: null, this frame, and a dialog owned by it.
     */
    private final JFrame screen = new JFrame();
    private final JDialog detail = new JDialog(screen);

    @After
    public void closeScreen() {
        // Disposing the frame also disposes the windows it owns, including detail.
        screen.dispose();
    }

    /**
     * Calls showMessage from the event thread, as the order screen's button does.
     */
    private CompletableFuture<Double> showMessage(final Component parent, final double total) {
        // The test thread can keep clicking while showMessage has not yet returned on the event
        // thread, and then collect either its value or its exception.
        final CompletableFuture<Double> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    result.complete(JOrderEdit.showMessage(parent, total));
                } catch (Exception e) {
                    result.completeExceptionally(e);
                }
            }
        });
        return result;
    }

    /**
     * Polls every 50 ms up to 100 times, about five seconds, for a showing window of the given
     * type. Windows in seen are skipped, so a test can wait for a second notification while the
     * first is still open.
     */
    private static <T extends Window> T waitForWindow(Class<T> type, Set<Window> seen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && !seen.contains(window)) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * Searches the component tree depth first for an exact text match. Any type other than JLabel
     * is cast to AbstractButton, so callers pass only labels or buttons.
     */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && text.equals(type == JLabel.class ? ((JLabel) child).getText() : ((AbstractButton) child).getText())) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(JOrderEdit dialog, String... keys) throws Exception {
        for (String key : keys) {
            final AbstractButton button = find(dialog, AbstractButton.class, key);
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    button.doClick();
                }
            });
        }
    }

    @Test
    public void returnsAPercentageOfTheTotal() throws Exception {
        CompletableFuture<Double> result = showMessage(null, 80);
        JOrderEdit dialog = waitForWindow(JOrderEdit.class, new HashSet<Window>());

        // The expected 12 is 0.15 of the total of 80, so the test relies on "<" taking the 9 off
        // the entry.
        click(dialog, ".", "1", "5", "9", "<", "Valider");

        assertEquals(12.0, result.get(5, TimeUnit.SECONDS), 1e-9);
    }

    @Test
    public void returnsAnAmountInTheShopCurrency() throws Exception {
        CompletableFuture<Double> result = showMessage(screen, 80);
        JOrderEdit dialog = waitForWindow(JOrderEdit.class, new HashSet<Window>());
        // The unit label is expected to read "%" at first and "€" after Somme. Then 25 typed comes
        // back unchanged as an amount.
        assertNotNull(find(dialog, JLabel.class, "%"));

        click(dialog, "Somme");
        assertNotNull(find(dialog, JLabel.class, "€"));
        click(dialog, "2", "5", "Valider");

        assertEquals(25.0, result.get(5, TimeUnit.SECONDS), 1e-9);
    }

    @Test
    public void refusesTooLargeDiscountsAndReturnsNothingWhenClosed() throws Exception {
        CompletableFuture<Double> result = showMessage(detail, 80);
        final JOrderEdit dialog = waitForWindow(JOrderEdit.class, new HashSet<Window>());
        // Windows open before any refusal are recorded, so only a new notification counts as one.
        Set<Window> seen = new HashSet<>(Arrays.asList(Window.getWindows()));

        // Validating with nothing typed must leave the dialog open.
        click(dialog, "Valider");
        assertTrue(dialog.isShowing());

        // 150% of 80 is over the total, so a notification is expected while the dialog and the
        // typed 150 stay.
        click(dialog, "1", "5", "0", "Valider");
        NotifyWindow percentRefused = waitForWindow(NotifyWindow.class, seen);
        assertNotNull(find(percentRefused, JLabel.class, "la promotions est sépurieure au prix."));
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog, JLabel.class, "150"));

        seen.add(percentRefused);
        // Switching to Somme and validating is expected to raise a second notification and still
        // return nothing.
        click(dialog, "Somme", "Valider");
        waitForWindow(NotifyWindow.class, seen);
        assertTrue(dialog.isShowing());
        assertFalse(result.isDone());

        // Waits up to about five seconds for the first notification's timer to dispose it.
        for (int i = 0; i < 100 && percentRefused.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertFalse(percentRefused.isShowing());

        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Sends the closing event on the event thread, as the window manager would.
                // Exactly 0.0 is then expected.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals(0.0, result.get(5, TimeUnit.SECONDS), 0);
    }
}
