/*
 * Checks that formatPaymentMethods turns stored payment keys into their display names.
 */
package com.pelrinor.admin.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EstablishmentTest {

    @Test
    public void formatPaymentMethodsNamesEachKeyOnItsLine() {
        Establishment establishment = new Establishment();
        establishment.setPaymentMethods(Arrays.asList("chequeGourmet", "sodexo", "ticketRestaurant", "other"));

        // Each key becomes its display name followed by a space and a newline, except the last,
        // which keeps the space but has no newline. The key "other" shows as "Otros".
        assertEquals("Cheque Gourmet \nSodexo \nTicket Restaurant \nOtros ",
                establishment.formatPaymentMethods());
    }
}
