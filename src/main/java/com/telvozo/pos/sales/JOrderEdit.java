/*
 * Shows a modal keypad dialog where the cashier enters an order discount, either as a percentage
 * or as a fixed amount, and returns that discount as an amount in the order's currency.
 * showMessage finds an owner window, builds the dialog and calls init, which lays out the form and
 * then blocks in setVisible(true) until the dialog is disposed. While it is open, the keypad
 * handlers edit the text of the discount label, the two type buttons switch the mode and the unit
 * shown, and the validate button checks the entry against the total. The validate handler stores
 * the accepted amount in discountReturn, which init returns once the modal call ends.
 */
package com.telvozo.pos.sales;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class JOrderEdit extends JDialog {

    /**
     * The accepted discount as an amount; init sets it to 0 before showing, so it stays 0 when the
     * dialog is closed without a valid entry.
     */
    private double discountReturn;
    private double total;
    /**
     * Only the exact value "pourcentage" selects percentage mode in the validate handler; any
     * other value, such as the "somme" set by the amount button, is treated as a fixed amount.
     */
    private String type;
    /**
     * The unit label shown next to the entry in amount mode.
     */
    private String currency;
    /**
     * The owner window, used to anchor the error notification; it always holds a Frame or a
     * Dialog, so the cast to Window in the validate handler holds.
     */
    Component parent;
    private JLabel discount;
    private JButton jBnt0;
    private JButton jBnt1;
    private JButton jBnt2;
    private JButton jBnt3;
    private JButton jBnt4;
    private JButton jBnt5;
    private JButton jBnt6;
    private JButton jBnt7;
    private JButton jBnt9;
    private JButton jBntBack;
    private JButton jBntPoint;
    private JButton jBtn8;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JButton jSomme;
    private JLabel jcurrency;
    private JButton jpourcentage;
    private JButton m_jButtonOK;

    /**
     * Creates the dialog owned by a frame.
     */
    private JOrderEdit(Frame parent, boolean modal) {
        // Passing modal as true makes setVisible in init block until the dialog is disposed.
        super(parent, modal);
        this.parent = parent;
    }

    /**
     * Creates the dialog owned by another dialog.
     */
    private JOrderEdit(Dialog parent, boolean modal) {
        super(parent, modal);
        this.parent = parent;
    }

    /**
     * Builds the form, shows it and waits until it is closed.
     *
     * @param oTotal the order total the discount applies to
     * @return the discount in the same currency as total
     * @throws BasicException
     */
    private Double init(double oTotal) throws BasicException {
        // The components must exist before the lines below set the unit label and the border of
        // the percentage button.
        initComponents();

        total = oTotal;
        type = "pourcentage";
        // Requires AppLocal.currency to hold at least two space-separated tokens; the second one
        // becomes the unit shown in amount mode.
        currency = AppLocal.currency.split(" ")[1];
        jcurrency.setText("%");
        // initComponents gave both type buttons a grey border, so this teal border marks
        // percentage as the mode selected on opening.
        jpourcentage.setBorder(BorderFactory.createLineBorder(new Color(3, 201, 169)));

        setTitle("Réduction commande");
        // Registered as the root pane's default button, so the root pane's default-button key
        // binding triggers the same validation as a click.
        getRootPane().setDefaultButton(m_jButtonOK);
        discountReturn = 0.;
        // On a modal dialog this call returns only after dispose runs, either from a valid entry
        // or from the window's close button.
        setVisible(true);

        return discountReturn;
    }

    /**
     * Walks up the component tree until it reaches a Frame or a Dialog; if it finds neither, or
     * parent is null, it returns a new hidden JFrame as owner.
     */
    private static Window getWindow(Component parent) {
        if (parent == null) {
            return new JFrame();
        } else if (parent instanceof Frame || parent instanceof Dialog) {
            return (Window) parent;
        } else {
            return getWindow(parent.getParent());
        }
    }

    /**
     * Returns the discount amount chosen in the dialog, or 0 if the dialog was closed without a
     * valid entry.
     */
    public static double showMessage(Component parent,double oTotal) throws BasicException, IOException {
        Window window = getWindow(parent);
        JOrderEdit myMsg;
        // getWindow only returns a Frame, a Dialog or a new JFrame, so the else branch always
        // receives a Dialog.
        if (window instanceof Frame) {
            myMsg = new JOrderEdit((Frame) window, true);
        } else {
            myMsg = new JOrderEdit((Dialog) window, true);
        }
        myMsg.setPreferredSize(new Dimension(1000, 500));

        // The icon ships with this class, so it is loaded through this class's loader, whatever the
        // parent. Reading from the URL closes the stream. A read failure surfaces to the caller as
        // IOException.
        myMsg.setIconImage(ImageIO.read(JOrderEdit.class.getClassLoader().getResource("com/telvozo/images/favicon.png")));

        // Blocks here until the cashier validates or closes the dialog.
        return myMsg.init(oTotal);
    }

    /**
     * Builds the layout: the validate button sits at the bottom, and the centre panel stacks the
     * title, the two type buttons, a spacer, and a keypad with the entry display on its right.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        m_jButtonOK = new JButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jpourcentage = new JButton();
        jSomme = new JButton();
        jPanel7 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jBnt7 = new JButton();
        jBtn8 = new JButton();
        jBnt9 = new JButton();
        jBnt4 = new JButton();
        jBnt5 = new JButton();
        jBnt6 = new JButton();
        jBnt1 = new JButton();
        jBnt2 = new JButton();
        jBnt3 = new JButton();
        jBnt0 = new JButton();
        jBntPoint = new JButton();
        jBntBack = new JButton();
        jPanel6 = new JPanel();
        jPanel8 = new JPanel();
        discount = new JLabel();
        jcurrency = new JLabel();

        // Disposing on close also ends the modal wait in init, so closing from the title bar
        // returns the 0 set before showing.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setType(Window.Type.POPUP);

        jPanel1.setPreferredSize(new Dimension(156, 60));

        m_jButtonOK.setBackground(new Color(3, 201, 169));
        m_jButtonOK.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        m_jButtonOK.setForeground(Color.WHITE);
        m_jButtonOK.setText("Valider");
        m_jButtonOK.setBorderPainted(false);
        m_jButtonOK.setFocusPainted(false);
        m_jButtonOK.setFocusable(false);
        m_jButtonOK.setMargin(new Insets(8, 16, 8, 16));
        m_jButtonOK.setPreferredSize(new Dimension(300, 44));
        m_jButtonOK.setRequestFocusEnabled(false);
        m_jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                m_jButtonOKActionPerformed(evt);
            }
        });
        jPanel1.add(m_jButtonOK);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        jLabel1.setForeground(new Color(0, 153, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Type de promotion");
        jLabel1.setPreferredSize(new Dimension(300, 30));
        jPanel2.add(jLabel1);

        jPanel3.setPreferredSize(new Dimension(300, 50));
        // With zero columns and one row, GridLayout places every added button side by side in that
        // single row.
        jPanel3.setLayout(new GridLayout(1, 0, 8, 5));

        jpourcentage.setBackground(Color.WHITE);
        jpourcentage.setForeground(new Color(0, 153, 255));
        jpourcentage.setText("Pourcentage");
        jpourcentage.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jpourcentage.setFocusPainted(false);
        jpourcentage.setRequestFocusEnabled(false);
        jpourcentage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jpourcentageActionPerformed(evt);
            }
        });
        jPanel3.add(jpourcentage);

        jSomme.setBackground(Color.WHITE);
        jSomme.setForeground(new Color(0, 153, 255));
        jSomme.setText("Somme");
        jSomme.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jSomme.setFocusPainted(false);
        jSomme.setRequestFocusEnabled(false);
        jSomme.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jSommeActionPerformed(evt);
            }
        });
        jPanel3.add(jSomme);

        jPanel2.add(jPanel3);

        jPanel7.setPreferredSize(new Dimension(300, 10));
        jPanel2.add(jPanel7);

        jPanel4.setPreferredSize(new Dimension(300, 200));
        jPanel4.setLayout(new BorderLayout());

        // Four rows of three cells, filled in the order the buttons are added: 7 8 9, then 4 5 6,
        // then 1 2 3, then 0, point and back.
        jPanel5.setLayout(new GridLayout(4, 3, 6, 6));

        jBnt7.setBackground(new Color(0, 153, 204));
        jBnt7.setForeground(Color.WHITE);
        jBnt7.setText("7");
        jBnt7.setBorderPainted(false);
        jBnt7.setFocusPainted(false);
        jBnt7.setPreferredSize(new Dimension(73, 10));
        jBnt7.setRequestFocusEnabled(false);
        jBnt7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt7ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt7);

        jBtn8.setBackground(new Color(0, 153, 204));
        jBtn8.setForeground(Color.WHITE);
        jBtn8.setText("8");
        jBtn8.setBorderPainted(false);
        jBtn8.setFocusPainted(false);
        jBtn8.setRequestFocusEnabled(false);
        jBtn8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBtn8ActionPerformed(evt);
            }
        });
        jPanel5.add(jBtn8);

        jBnt9.setBackground(new Color(0, 153, 204));
        jBnt9.setForeground(Color.WHITE);
        jBnt9.setText("9");
        jBnt9.setBorderPainted(false);
        jBnt9.setFocusPainted(false);
        jBnt9.setRequestFocusEnabled(false);
        jBnt9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt9ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt9);

        jBnt4.setBackground(new Color(0, 153, 204));
        jBnt4.setForeground(Color.WHITE);
        jBnt4.setText("4");
        jBnt4.setBorderPainted(false);
        jBnt4.setFocusPainted(false);
        jBnt4.setRequestFocusEnabled(false);
        jBnt4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt4ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt4);

        jBnt5.setBackground(new Color(0, 153, 204));
        jBnt5.setForeground(Color.WHITE);
        jBnt5.setText("5");
        jBnt5.setBorderPainted(false);
        jBnt5.setFocusPainted(false);
        jBnt5.setRequestFocusEnabled(false);
        jBnt5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt5ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt5);

        jBnt6.setBackground(new Color(0, 153, 204));
        jBnt6.setForeground(Color.WHITE);
        jBnt6.setText("6");
        jBnt6.setBorderPainted(false);
        jBnt6.setFocusPainted(false);
        jBnt6.setRequestFocusEnabled(false);
        jBnt6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt6ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt6);

        jBnt1.setBackground(new Color(0, 153, 204));
        jBnt1.setForeground(Color.WHITE);
        jBnt1.setText("1");
        jBnt1.setBorderPainted(false);
        jBnt1.setFocusPainted(false);
        jBnt1.setRequestFocusEnabled(false);
        jBnt1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt1ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt1);

        jBnt2.setBackground(new Color(0, 153, 204));
        jBnt2.setForeground(Color.WHITE);
        jBnt2.setText("2");
        jBnt2.setBorderPainted(false);
        jBnt2.setFocusPainted(false);
        jBnt2.setRequestFocusEnabled(false);
        jBnt2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt2ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt2);

        jBnt3.setBackground(new Color(0, 153, 204));
        jBnt3.setForeground(Color.WHITE);
        jBnt3.setText("3");
        jBnt3.setBorderPainted(false);
        jBnt3.setFocusPainted(false);
        jBnt3.setRequestFocusEnabled(false);
        jBnt3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt3ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt3);

        jBnt0.setBackground(new Color(0, 153, 204));
        jBnt0.setForeground(Color.WHITE);
        jBnt0.setText("0");
        jBnt0.setBorderPainted(false);
        jBnt0.setFocusPainted(false);
        jBnt0.setRequestFocusEnabled(false);
        jBnt0.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBnt0ActionPerformed(evt);
            }
        });
        jPanel5.add(jBnt0);

        jBntPoint.setBackground(new Color(0, 153, 204));
        jBntPoint.setForeground(Color.WHITE);
        jBntPoint.setText(".");
        jBntPoint.setBorderPainted(false);
        jBntPoint.setFocusPainted(false);
        jBntPoint.setRequestFocusEnabled(false);
        jBntPoint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBntPointActionPerformed(evt);
            }
        });
        jPanel5.add(jBntPoint);

        jBntBack.setBackground(new Color(0, 153, 204));
        jBntBack.setForeground(Color.WHITE);
        jBntBack.setText("<");
        jBntBack.setBorderPainted(false);
        jBntBack.setFocusPainted(false);
        jBntBack.setRequestFocusEnabled(false);
        jBntBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBntBackActionPerformed(evt);
            }
        });
        jPanel5.add(jBntBack);

        jPanel4.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setPreferredSize(new Dimension(100, 10));
        jPanel6.setLayout(new BorderLayout());

        jPanel8.setPreferredSize(new Dimension(105, 50));

        // The label starts empty, and the keypad handlers build the entry by editing its text.
        discount.setBackground(Color.WHITE);
        discount.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // A JLabel is not opaque by default, so without this its white background would not be
        // painted.
        discount.setOpaque(true);
        discount.setPreferredSize(new Dimension(70, 40));
        jPanel8.add(discount);

        // Shows "%" or the currency unit depending on the selected mode.
        jcurrency.setPreferredSize(new Dimension(20, 40));
        jPanel8.add(jcurrency);

        jPanel6.add(jPanel8, BorderLayout.SOUTH);

        jPanel4.add(jPanel6, BorderLayout.LINE_END);

        jPanel2.add(jPanel4);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        setSize(new Dimension(369, 415));
        // A null argument centres the dialog on the screen rather than on its owner.
        setLocationRelativeTo(null);
    }

    /**
     * Parses the entry and accepts it only if it stays below its limit: under 100 in percentage
     * mode, or under the order total in amount mode. An entry ending in a point such as "12."
     * parses as 12.0.
     */
    private void m_jButtonOKActionPerformed(ActionEvent evt) {
        boolean valide =false;
        // An empty entry is ignored until a digit is typed.
        if (discount.getText().isEmpty()) {
            return;
        }
        // In percentage mode, an entry of 25 on a total of 80 gives 25 * 80 / 100 = 20 as the
        // returned amount; an entry of 100 or more is refused.
        if ("pourcentage".equals(type)) {
            if(Double.parseDouble(discount.getText())<100){
                discountReturn = Double.parseDouble(discount.getText()) * total /100;
                valide =true;
            }
        } else if (Double.parseDouble(discount.getText()) < total){
            discountReturn = Double.parseDouble(discount.getText());
            valide = true;
        }
        
        // On refusal the dialog stays open with the entry unchanged, so the cashier can correct
        // it.
        if(valide){
            dispose();
        }else{
            // The notification lasts 1500 and is anchored to the owner window.
            new NotifyWindow((Window) parent, NotifyType.ERROR_NOTIFICATION, "la promotions est sépurieure au prix.", 1500, NPosition.BOTTOM_RIGHT);
        }
    }

    /**
     * Each digit handler appends its digit to the entry; leading zeros are kept as typed, and
     * "007" parses as 7 on validation.
     */
    private void jBnt7ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "7");
    }

    private void jBtn8ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "8");
    }

    private void jBnt9ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "9");
    }

    private void jBnt4ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "4");
    }

    private void jBnt5ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "5");
    }

    private void jBnt6ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "6");
    }

    private void jBnt1ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "1");
    }

    private void jBnt2ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "2");
    }

    private void jBnt3ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "3");
    }

    private void jBnt0ActionPerformed(ActionEvent evt) {
        discount.setText(discount.getText() + "0");
    }

    /**
     * Text that is only "." or holds a second point would make Double.parseDouble in the validate
     * handler throw NumberFormatException.
     */
    private void jBntPointActionPerformed(ActionEvent evt) {
        // A point is appended only after at least one character and only once, so the entry never
        // starts with "." nor holds two.
        if (discount.getText().length() >= 1 && !discount.getText().contains(".")) {
            discount.setText(discount.getText() + ".");
        }
    }

    /**
     * Removes the last character, whether a digit or the point; on an empty entry it does nothing.
     */
    private void jBntBackActionPerformed(ActionEvent evt) {
        if (discount.getText().length() >= 1) {
            discount.setText(discount.getText().substring(0, discount.getText().length() - 1));
        }
    }

    /**
     * Switching mode keeps the entry already typed, so the same number is read as a percentage
     * when validated.
     */
    private void jpourcentageActionPerformed(ActionEvent evt) {
        type = "pourcentage";
        jcurrency.setText("%");
        jpourcentage.setBorder(BorderFactory.createLineBorder(new Color(3, 201, 169)));
        jSomme.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    /**
     * The entry already typed is kept and is read as a fixed amount when validated; the teal
     * border moves to this button to show the active mode.
     */
    private void jSommeActionPerformed(ActionEvent evt) {
        type = "somme";
        jcurrency.setText(currency);
        jpourcentage.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jSomme.setBorder(BorderFactory.createLineBorder(new Color(3, 201, 169)));

    }
}
