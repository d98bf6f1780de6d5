/*
 * Checks that MainActivity.parseIntentTarget turns an ACTION_VIEW intent carrying a kgiwmapp link
 * into an ActionTarget. A fund link gives action Open1601 with an OrderUpdate payload that names
 * the fund, and shoreId picks its market byte. A link with an unrecognised tradeType gives null.
 * The open helper wraps each link string in the same kind of intent, so every case goes through
 * one parse path.
 */
package com.teltanor.etrade.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import app.screen.ActionCode;
import app.screen.ActionTarget;
import app.stock.OrderUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 32: a kgiwmapp deep link opens the order screen for the product it names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static ActionTarget open(String link) {
        return MainActivity.parseIntentTarget(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void aFundLinkOpensTheSubscriptionScreenForThatFund() {
        ActionTarget target = open("kgiwmapp://open?tradeType=RspIndex&shoreId=01&fundId=F123");
        assertEquals(ActionCode.Open1601, target.action);
        OrderUpdate update = (OrderUpdate) target.payload;
        // Of the values shown, only shoreId=01 gives market byte 0xE1. The AllotIndex cases below
        // show that 02 and a missing shoreId both give 0xE0.
        assertEquals((byte) 0xE1, update.stock.market);
        assertEquals("F123", update.stock.code);
        // A RspIndex link gives trade category 'B' and sub-code "02". The AllotIndex links below
        // are checked only for their market.
        assertEquals('B', update.tradeCategory);
        assertEquals("02", update.subCode);
        // Any other shore id, or none, is the onshore market.
        assertEquals((byte) 0xE0, ((OrderUpdate) open("kgiwmapp://open?tradeType=AllotIndex&shoreId=02&fundId=F1").payload).stock.market);
        assertEquals((byte) 0xE0, ((OrderUpdate) open("kgiwmapp://open?tradeType=AllotIndex&fundId=F1").payload).stock.market);
    }

    @Test
    public void anUnknownLinkOpensNothing() {
        // A tradeType the parser does not know yields null, not a target with an empty action.
        assertNull(open("kgiwmapp://open?tradeType=Other"));
    }
}
