/*
 * Exercises TicketLineInfo: pricing and printing, building a line from a product, and writing
 * parameters then reading a stored row. It also covers missing or unreadable attributes, basket
 * text for plain, menu and "next" lines, and the two ways of copying a line. The French locale is
 * set once, so amounts print with comma decimals in the shop's € pattern.
 */
package com.telvozo.pos.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class TicketLineInfoTest {

    /**
     * At a rate of 0.2, a price of 10 before tax becomes 12 with tax.
     */
    private static final TaxInfo TVA = new TaxInfo("tva20", "TVA 20%", "normal", null, null, 0.2, false, 1);

    @BeforeClass
    public static void useFrenchSeparators() {
        Locale.setDefault(Locale.FRANCE);
    }

    /**
     * Twenty columns: id, ticket, product id, quantity, price, menu flag, amount before tax, tax
     * amount, next flag, note and discount. Then come the eight TaxInfo values in constructor
     * order, and the attribute bytes last.
     */
    private static Row storedLine(byte[] attributes) {
        return new Row(42, "T1", 7, 2.0, 10.0, true, 20.0, 4.0, false, "bien cuit", 1.5,
                "tva20", "TVA 20%", "normal", null, null, 0.2, false, 1, attributes);
    }

    @Test
    public void pricesAndPrintsALine() {
        TicketLineInfo line = new TicketLineInfo("Café", "normal", 3, 10, TVA);

        // Traced with quantity 3 and price 10. The price with tax is 10 × 1.2 = 12, the tax is 3 ×
        // 10 × 0.2 = 6, and the value is 3 × 10 = 30, before tax.
        assertEquals(12, line.getPriceTax(), 1e-9);
        assertEquals(6, line.getTax(), 1e-9);
        assertEquals(30, line.getValue(), 1e-9);
        assertEquals("3", line.printMultiply());
        assertEquals("10,00 €", line.printPrice());
        assertEquals("30,00 €", line.printValue());
        assertEquals("20%", line.printTaxRate());
        assertEquals("", line.printDiscount());

        line.setDiscount(1.5);
        line.setMultiply(1.5);
        line.setPriceTax(12);
        // The discount prints with a point and a minus sign, while a quantity of 1.5 prints as
        // "1,5". Setting 12 with tax at 20% gives back a price of 10.
        assertEquals("-1.5", line.printDiscount());
        assertEquals("1,5", line.printMultiply());
        assertEquals(10, line.getPrice(), 1e-9);
    }

    @Test
    public void takesNameTaxCategoryAndCategoryFromTheProduct() {
        // The second constructor takes no quantity, and the line is expected to default to 1. A
        // category of 4 reads as "4", and -1 reads as null.
        TicketLineInfo line = new TicketLineInfo(new ProductInfoExt(7, "Café", "normal", 4), 2, 10, TVA, new Properties(), null, null, false, 0.0, null);
        TicketLineInfo noCategory = new TicketLineInfo(new ProductInfoExt(8, "Thé", "réduit", -1), 10, TVA, new Properties(), null, null, false, 0.0, null);

        assertEquals(7, line.getProductID());
        assertEquals("Café", line.getProductName());
        assertEquals("normal", line.getProductTaxCategoryID());
        assertEquals("4", line.getProductCategoryID());
        assertEquals(1.0, noCategory.getMultiply(), 0);
        assertNull(noCategory.getProductCategoryID());
    }

    @Test
    public void writesALineAndReadsItBack() throws Exception {
        TicketLineInfo line = new TicketLineInfo(7, "Café & thé", "normal", 2, 10, TVA, null, null, false, 0.0, null);
        line.setTicket("T1");
        // Six slots. The first five are expected to be ticket, product id, quantity, price and tax
        // id, and the sixth holds the attribute bytes.
        Row params = new Row(new Object[6]);
        line.writeValues(params);

        assertEquals(Arrays.asList("T1", 7, 2.0, 10.0, "tva20"), Arrays.asList(params.values).subList(0, 5));

        TicketLineInfo read = new TicketLineInfo();
        // The name and tax category come back only through the attribute bytes fed into the last
        // column, since no other column of storedLine holds "Café & thé".
        read.readValues(storedLine((byte[]) params.values[5]));

        assertEquals(42, read.getID());
        assertEquals("T1", read.getM_sTicket());
        assertEquals(7, read.getProductID());
        assertEquals(2.0, read.getMultiply(), 0);
        assertEquals(10.0, read.getPrice(), 0);
        assertTrue(read.isMenu());
        assertEquals(20.0, read.getHtAmount(), 0);
        assertEquals(4.0, read.getTaxAmount(), 0);
        assertFalse(read.isNext());
        assertEquals("bien cuit", read.getNote());
        assertEquals(1.5, read.getDiscount(), 0);
        assertEquals("tva20", read.getTaxInfo().getId());
        assertEquals(0.2, read.getTaxRate(), 0);
        assertEquals("Café & thé", read.getProductName());
        assertEquals("normal", read.getProductTaxCategoryID());
    }

    @Test
    public void readsMissingOrBrokenAttributesAsNoProperties() throws Exception {
        TicketLineInfo line = new TicketLineInfo();

        // Null bytes and bytes that are not XML must both leave the properties empty rather than
        // fail.
        line.readValues(storedLine(null));
        assertTrue(line.getProperties().isEmpty());

        line.readValues(storedLine("pas du XML".getBytes("UTF-8")));
        assertTrue(line.getProperties().isEmpty());
    }

    @Test
    public void printsTheBasketTextOfPlainMenuAndNextLines() {
        // Every item is XML-escaped and followed by ", ". An empty supplement list makes isAvec
        // false, yet printAvecString still gives "Avec: ".
        List<ItemOrderInfo> without = Collections.singletonList(new ItemOrderInfo(0, null, 3, "Burger", "oignons & ail"));
        TicketLineInfo plain = new TicketLineInfo(3, "Burger <XL>", "normal", 1, 9, TVA, without, new ArrayList<ItemOrderInfo>(), false, 0.0, null);

        assertEquals("Burger &lt;XL&gt;", plain.printNamePanier());
        assertTrue(plain.isSans());
        assertFalse(plain.isAvec());
        assertEquals("Sans: oignons &amp; ail, ", plain.printSansString());
        assertEquals("Avec: ", plain.printAvecString());

        // The expected text is grouped by carte and product, not in list order. Both tomate and
        // bacon follow the other items of product 5, ahead of crème and ketchup.
        List<ItemOrderInfo> ingredients = Arrays.asList(
                new ItemOrderInfo(1, "Plats", 5, "Burger", "oignons"),
                new ItemOrderInfo(2, "Desserts", 8, "Tarte", "crème"),
                new ItemOrderInfo(1, "Plats", 5, "Burger", "tomate"));
        List<ItemOrderInfo> supplements = Arrays.asList(
                new ItemOrderInfo(1, "Plats", 6, "Frites", "ketchup"),
                new ItemOrderInfo(1, "Plats", 5, "Burger", "bacon"));
        TicketLineInfo menu = new TicketLineInfo(9, "Menu d'été", "normal", 1, 15, TVA, ingredients, supplements, true, 0.0, null);

        assertEquals("Menu d&apos;été", menu.printNamePanier());
        assertTrue(menu.isSans());
        assertTrue(menu.isAvec());
        assertEquals("Sans: oignons, tomate, crème, ", menu.printSansString());
        assertEquals("Avec: bacon, ketchup, ", menu.printAvecString());

        // On a "next" line the name becomes a separator and quantity, price and value print empty.
        // The supplement text stays as it was.
        menu.setNext(true);
        assertEquals("---------Faire Suivre-------------", menu.printNamePanier());
        assertEquals("", menu.printMultiply());
        assertEquals("", menu.printPrice());
        assertEquals("", menu.printValue());
        assertEquals("Avec: bacon, ketchup, ", menu.printAvecString());
    }

    @Test
    public void copiesALine() {
        List<ItemOrderInfo> ingredients = new ArrayList<>();
        List<ProductInfoExt> products = new ArrayList<>();
        TicketLineInfo line = new TicketLineInfo(7, "Café", "normal", 2, 10, TVA, ingredients, null, true, 0.5, products);
        line.setID(42);
        line.setTicket("T1");
        line.setDiscount(1);
        line.setNote("serré");
        line.setNext(true);

        // The copy constructor keeps product, quantity, price, tax, menu flag and the very same
        // lists. It resets id to -1, ticket and note to null, discount to 0 and the next flag to
        // false. The copy's properties are separate, since renaming the copy leaves the original
        // "Café".
        TicketLineInfo copy = new TicketLineInfo(line);
        copy.setProperty("product.name", "Thé");

        assertEquals(7, copy.getProductID());
        assertEquals(2, copy.getMultiply(), 0);
        assertEquals(10, copy.getPrice(), 0);
        assertSame(TVA, copy.getTaxInfo());
        assertTrue(copy.isMenu());
        assertSame(ingredients, copy.getListIngredients());
        assertSame(products, copy.getListProducts());
        assertEquals(-1, copy.getID());
        assertNull(copy.getM_sTicket());
        assertEquals(0, copy.getDiscount(), 0);
        assertNull(copy.getNote());
        assertFalse(copy.isNext());
        assertEquals("Café", line.getProductName());

        // copyTicketLine keeps the value, 2 × 10 = 20, and the ingredient list. It is expected to
        // drop the menu flag and the product list.
        TicketLineInfo other = line.copyTicketLine();
        other.setProperty("product.name", "Thé");

        assertEquals(7, other.getProductID());
        assertEquals(20, other.getValue(), 0);
        assertSame(TVA, other.getTaxInfo());
        assertSame(ingredients, other.getListIngredients());
        assertFalse(other.isMenu());
        assertNull(other.getListProducts());
        assertEquals(-1, other.getID());
        assertEquals("Café", line.getProductName());
    }
}
