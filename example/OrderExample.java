/*
 * Lists each order line in a four-column grid and adds the line values into one total. A button
 * opens the JOrderEdit discount keypad for that total and shows the result under the grid. main
 * builds the sample lines and then creates and shows the frame on the event thread through
 * invokeLater. The button listener also runs on that thread and writes either the returned amount
 * or the exception text into the result label.
 */
import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.sales.JOrderEdit;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The caller's part: an order screen of its own class that opens the discount keypad for its
 * total. Needs a display; the README gives the command that runs it.
 */
public class OrderExample extends JFrame {

    /**
     * Starts at 0, so an empty list gives a total of 0. It is filled only in the constructor,
     * before the button can be pressed, and the listener only reads it.
     */
    private double total;
    /**
     * A single space rather than empty text makes pack() give the bottom row the height of one
     * line of text.
     */
    private final JLabel result = new JLabel(" ");

    public OrderExample(List<TicketLineInfo> lines) {
        super("Commande");
        // Zero rows lets the grid add a row per four components: name, quantity, unit price and
        // value.
        JPanel order = new JPanel(new GridLayout(0, 4, 16, 6));
        order.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        for (TicketLineInfo line : lines) {
            order.add(new JLabel(line.printName()));
            order.add(new JLabel(line.printMultiply()));
            order.add(new JLabel(line.printPrice()));
            order.add(new JLabel(line.printValue()));
            total += line.getValue();
        }
        // The two blank labels keep the total under the value column of the lines above.
        order.add(new JLabel("Total"));
        order.add(new JLabel());
        order.add(new JLabel());
        order.add(new JLabel(Formats.CURRENCY.formatValue(total)));

        JButton discount = new JButton("Réduction");
        discount.addActionListener(e -> {
            try {
                // Runs on the event thread with this frame as parent. With main's lines the total
                // is 2×14.5 + 2×4 + 3×1.5 = 41.5, so a returned 10 shows 31.5 after discount.
                double amount = JOrderEdit.showMessage(this, total);
                result.setText("Réduction : " + Formats.CURRENCY.formatValue(amount)
                        + "   Total après réduction : " + Formats.CURRENCY.formatValue(total - amount));
            } catch (BasicException | IOException ex) {
                result.setText(ex.toString());
            }
        });
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
        bottom.add(result, BorderLayout.CENTER);
        bottom.add(discount, BorderLayout.EAST);

        getContentPane().add(order, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // pack() comes before setLocationRelativeTo(null) so that the window is centred with its
        // final size.
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        // Only the id and the rate of 0.1 are kept by this constructor.
        TaxInfo tva = new TaxInfo("tva10", "TVA 10%", "restauration", null, null, 0.1, false, 1);
        List<TicketLineInfo> lines = Arrays.asList(
                new TicketLineInfo("Burger maison", "restauration", 2, 14.5, tva),
                new TicketLineInfo("Frites", "restauration", 2, 4, tva),
                new TicketLineInfo("Café", "restauration", 3, 1.5, tva));
        SwingUtilities.invokeLater(() -> new OrderExample(lines).setVisible(true));
    }
}
