/*
 * Calls the static methods of DateConverter and SubscriptionConverter directly, in both
 * directions. It checks round trips, that null passes through as null, and that strings matching
 * no stored name give null rather than an exception.
 */
package com.ixrotec.autopartage.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrotec.autopartage.data.local.converters.DateConverter;
import com.ixrotec.autopartage.data.local.converters.SubscriptionConverter;
import com.ixrotec.autopartage.data.model.BaseSubscription;
import java.util.Date;
import org.junit.Test;

/** The Room type converters: each mapping both ways, with its null and unknown cases. */
public class ConvertersTest {

    @Test
    public void dateIsStoredAsEpochMillisAndNullStaysNull() {
        // Epoch milliseconds keep the sub-second part: 1_700_000_000_123 maps to the same Long and
        // back to an equal Date.
        Date date = new Date(1_700_000_000_123L);
        assertEquals(Long.valueOf(1_700_000_000_123L), DateConverter.dateToTimestamp(date));
        assertEquals(date, DateConverter.fromTimestamp(1_700_000_000_123L));
        assertNull(DateConverter.dateToTimestamp(null));
        assertNull(DateConverter.fromTimestamp(null));
    }

    @Test
    public void subscriptionEnumsMapByFieldNameAndUnknownGivesNull() {
        // Status is stored as a lower-case string and read back case-sensitively: valid maps to
        // VALID, while VALID maps to null.
        assertEquals("suspended", SubscriptionConverter.fromReservationStatus(BaseSubscription.Status.SUSPENDED));
        assertEquals(BaseSubscription.Status.VALID, SubscriptionConverter.toReservationStatus("valid"));
        assertNull(SubscriptionConverter.toReservationStatus("VALID"));
        assertEquals(BaseSubscription.OfferKind.CHARGE_TWO_WHEELS, SubscriptionConverter.toOfferKind("charge_two_wheels"));
        // MONEY_ORDER is stored as an empty string, and read back from it
        assertEquals("", SubscriptionConverter.fromPaymentModeKind(BaseSubscription.PaymentModeKind.MONEY_ORDER));
        assertEquals(BaseSubscription.PaymentModeKind.MONEY_ORDER, SubscriptionConverter.toPaymentModeKind(""));
        assertNull(SubscriptionConverter.fromPaymentModeKind(null));
        // DisplayPrice uses short codes: TE reads as TAX_EXCLUDED, while the constant's own name
        // gives null.
        assertEquals(BaseSubscription.DisplayPrice.TAX_EXCLUDED, SubscriptionConverter.toDisplayPrice("TE"));
        assertNull(SubscriptionConverter.toDisplayPrice(null));
        assertNull(SubscriptionConverter.toDisplayPrice("TAX_EXCLUDED"));
        // PaymentModeStatus is read from its upper-case name, unlike Status.
        assertEquals(BaseSubscription.PaymentModeStatus.REJECTED, SubscriptionConverter.toPaymentModeStatus("REJECTED"));
    }
}
