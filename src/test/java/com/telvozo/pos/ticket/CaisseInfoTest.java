/*
 * Checks that CaisseInfo's row reader fills a register session from eight columns in order. The
 * float must print in the shop currency with French separators, or as an empty string when its
 * column is null.
 */
package com.telvozo.pos.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class CaisseInfoTest {

    @BeforeClass
    public static void useFrenchSeparators() {
        // Set once before any test. Formats builds a new DecimalFormat on each call, so with the
        // "#,##0.00 €" pattern 150.5 prints as "150,50 €".
        Locale.setDefault(Locale.FRANCE);
    }

    @Test
    public void readsARegisterSession() throws Exception {
        Date open = new Date(1780000000000L);
        // From the assertions, the column order is id, float, open flag, open date, address, close
        // date, opening user and closing user.
        CaisseInfo caisse = (CaisseInfo) CaisseInfo.getSerializerRead().readValues(
                new Row(3, 150.5, true, open, "00:1a:2b:3c:4d:5e", null, "u1", null));

        assertEquals(3, caisse.getId());
        assertEquals(3, caisse.getKey());
        assertEquals(150.5, caisse.getFond_caisse(), 0);
        assertTrue(caisse.isOuverte());
        assertEquals(open, caisse.getDateOpen());
        assertEquals("00:1a:2b:3c:4d:5e", caisse.getAddressMac());
        assertNull(caisse.getDateClose());
        assertEquals("u1", caisse.getUser_open_id());
        assertNull(caisse.getUser_close_id());
        assertEquals("150,50 €", caisse.printFondCaisse());
    }

    @Test
    public void printsANullFloatAsNothing() throws Exception {
        CaisseInfo caisse = (CaisseInfo) CaisseInfo.getSerializerRead().readValues(
                new Row(4, null, false, new Date(), "00:1a:2b:3c:4d:5e", null, "u1", null));

        // A null float column must print as "" rather than throw.
        assertEquals("", caisse.printFondCaisse());
    }
}
