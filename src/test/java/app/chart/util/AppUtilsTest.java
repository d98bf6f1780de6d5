package app.chart.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.codec.ConfigTable;
import app.codec.OptionItem;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import model.TickRange;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Prices on the wire are scaled ints, and amounts show with the decimals of their currency. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static OptionItem currency(String id, int decimals) {
        OptionItem item = new OptionItem();
        item.id = id;
        item.name = id + " name";
        item.category = (byte) decimals;
        return item;
    }

    @Before
    public void currencyTable() {
        AppState.instance = null;
        ConfigTable table = new ConfigTable(0);
        table.map1.put("USD", currency("USD", 2));
        table.map1.put("TWD", currency("TWD", 0));
        table.allMap.put("JPY", currency("JPY", 1));
        AppState.getInstance().session = table;
    }

    @Test
    public void amountsFollowTheirCurrencyDecimals() {
        assertEquals("12.50", AppUtils.formatValueByCode((byte) 1, "USD", 12.5));
        assertEquals("1,235", AppUtils.formatAmount((byte) 1, "TWD", 1234.5));
        assertEquals("1,234.60", AppUtils.formatAmount((byte) 1, "USD", 1234.6));
        // A code missing from the market table falls back to the shared table.
        assertEquals("3.3", AppUtils.formatValueByCode((byte) 1, "JPY", 3.25));
        // Unknown codes keep the plain two-decimal format, and their name is the code itself.
        assertEquals("7.00", AppUtils.formatValueByCode((byte) 1, "XXX", 7));
        assertEquals("XXX", AppUtils.lookupName((byte) 1, "XXX"));
        assertEquals("USD name", AppUtils.lookupName((byte) 1, "USD"));
        assertEquals(12.35, AppUtils.roundByCode(12.346, "USD"), 1e-9);
        assertEquals(0, AppUtils.lookupCode((byte) 1, "TWD"));
    }

    @Test
    public void encodedPricesDecodeAndFormat() {
        assertEquals(123.45, AppUtils.decodePrice(12345, (short) 2), 1e-9);
        assertEquals(1013, AppUtils.encodePrice(10.126, (short) 2));
        // Negative decimals pack whole part, numerator and its two decimals: 101 + 5.25 / 32.
        assertEquals(101.1640625, AppUtils.decodePrice(101 << 16 | 5 << 8 | 25, (short) -32), 1e-9);
        assertEquals("ATO", AppUtils.formatPriceWithSuffix(Integer.MAX_VALUE, (short) 2, 0));
        assertEquals("ATC", AppUtils.formatPriceWithSuffix(Integer.MAX_VALUE - 1, (short) 2, 0));
        assertEquals("12.50", AppUtils.formatPriceWithSuffix(1250, (short) 2, 0));
        // The top flag bit drops trailing zeros.
        assertEquals("12.5", AppUtils.formatPriceWithSuffix(1250, (short) 2, 0x80000000));
        // Negative decimals show whole'numerator: 101 + 35.25 / 32, the numerator past 32 carrying into the whole part.
        assertEquals("102'03.25", AppUtils.formatPriceWithSuffix(101 << 16 | 35 << 8 | 25, (short) -32, 0));
    }

    @Test
    public void ticksStepByTheTableAndStopAtTheLimits() {
        ArrayList ranges = new ArrayList();
        TickRange low = new TickRange();
        low.threshold = 100000;
        low.tick = 100;
        TickRange high = new TickRange();
        high.threshold = 500000;
        high.tick = 500;
        ranges.add(low);
        ranges.add(high);
        AppState.getInstance().tickTable.ranges.put("12", ranges);
        assertEquals(9.99, AppUtils.nextTickDown((byte) 1, (byte) 2, 10.0, 0, 0, 0, (short) 2), 1e-9);
        assertEquals(10.05, AppUtils.nextTickUp((byte) 1, (byte) 2, 10.0, 0, 0, 0, (short) 2), 1e-9);
        // An upper limit of 10.02 caps the step.
        assertEquals(10.02, AppUtils.nextTickUp((byte) 1, (byte) 2, 10.0, 0, 1002, 0, (short) 2), 1e-9);
    }

    @Test
    public void intsAreWrittenBigEndian() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppUtils.writeInt(out, 0x01020304);
        AppUtils.writeByte(out, 0xff);
        assertArrayEquals(new byte[]{1, 2, 3, 4, -1}, out.toByteArray());
    }
}
