/*
 * Builds requests with RecordCodec, and assembles reply bytes by hand for RecordCodec,
 * ConfirmScreen and BinaryCodec, then asserts the fields that the parsers return. Counts and other
 * ints are written with ByteBuffer, which is big-endian by default. The helpers node and series
 * each write one 73-byte record in the layout their parser reads. Each reply starts with a 4-byte
 * record count.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.records.TypeIRecord;
import app.tree.UiThread;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request and reply layouts the login and menu jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    /** Login (0x10100006): 22-byte 'I' record, 20-byte password, the value byte, then 'N' 'Y'. */
    @Test
    public void loginRequestLayout() {
        // 45 bytes = 22-byte record + 20-byte password + value byte + 'N' + 'Y', so the value byte
        // sits at 22 + 20 = 42.
        byte[] out = RecordCodec.encodeChecksummed(new TypeIRecord("A123456789"), "pw1234", (byte) 15);
        assertEquals(45, out.length);
        assertEquals('I', out[0]);
        assertEquals("A123456789", new String(out, 1, 10, StandardCharsets.US_ASCII));
        // The ten-character id fills bytes 1 to 10, and the rest of the 22-byte record, bytes 11
        // to 21, stays zero.
        assertTrue(Arrays.equals(new byte[11], Arrays.copyOfRange(out, 11, 22)));
        assertEquals("pw1234", new String(out, 22, 6, StandardCharsets.US_ASCII));
        // The password is zero-padded, so byte 28, the first after "pw1234" (22 + 6), is 0.
        assertEquals(0, out[28]);
        assertEquals(15, out[42]);
        assertEquals('N', out[43]);
        assertEquals('Y', out[44]);
    }

    /** Login reply: code and message, then the account items; items whose user flag starts with 'Y' are active. */
    @Test
    public void loginReplyRecords() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // As written here, the reply is a 4-byte ASCII code, a 200-byte zero-padded UTF-16LE
        // message, a zero byte, the flag byte, a 4-byte item count, and then the items.
        out.writeBytes("A000".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(Arrays.copyOf("OK".getBytes(StandardCharsets.UTF_16LE), 200));
        out.write(0);
        out.write('N');
        out.writeBytes(ByteBuffer.allocate(4).putInt(2).array());
        for (String user : new String[]{"Y01", "N02"}) {
            // Each item is 139 bytes, with the account text at offset 0 and the three-character
            // user flag at offset 33.
            byte[] item = new byte[139];
            byte[] account = "S0001A123456".getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(account, 0, item, 0, account.length);
            System.arraycopy(user.getBytes(StandardCharsets.US_ASCII), 0, item, 33, 3);
            out.writeBytes(item);
        }

        LoginReply doc = RecordCodec.parseParsedFile(out.toByteArray());

        assertEquals("A000", doc.code);
        assertEquals("OK", doc.message);
        assertEquals('N', doc.flag);
        assertEquals(2, doc.credentials.size());
        // Of "Y01" and "N02", only the first starts with 'Y', so one of the two credentials is
        // active.
        assertEquals(1, doc.activeItems.size());
        assertEquals("Y01", ((Credential) doc.activeItems.get(0)).userName);
        // The item's first byte is 'S', and the credential's token comes back as a TypeSRecord.
        assertEquals('S', ((app.records.TypeSRecord) ((Credential) doc.credentials.get(0)).token).type);
    }

    /**
     * Writes kind (1 byte), id (4), name as UTF-16LE cut or zero-padded to 60 bytes, then value
     * and parent id as two ints (8), which makes 73 bytes.
     */
    private static void node(ByteArrayOutputStream out, int kind, int id, String name, int value, int parent) {
        byte[] text = Arrays.copyOf(name.getBytes(StandardCharsets.UTF_16LE), 60);
        out.write(kind);
        out.writeBytes(ByteBuffer.allocate(4).putInt(id).array());
        out.writeBytes(text);
        out.writeBytes(ByteBuffer.allocate(8).putInt(value).putInt(parent).array());
    }

    /** The menu tree reply: top-level nodes listed by kind, the others hung under their parent, every node by its id. */
    @Test
    public void menuTreeReply() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ByteBuffer.allocate(4).putInt(3).array());
        node(out, 1, 1010, "Quote", 7, 0);
        // Watchlist has kind 1, like Quote, but names 1010 as its parent, so it goes under Quote
        // and not into the kind-1 top-level list; Quote and Trade have parent 0.
        node(out, 1, 1011, "Watchlist", 8, 1010);
        node(out, 2, 2000, "Trade", 9, 0);

        UiThread tree = ConfirmScreen.parseTree(out.toByteArray());

        TreeNode quote = (TreeNode) tree.nodes.get(1010);
        TreeNode watch = (TreeNode) tree.nodes.get(1011);
        assertEquals("Quote", quote.name);
        assertEquals(7, quote.value);
        assertEquals("Watchlist", watch.name);
        assertSame(quote, watch.parent);
        assertEquals(Arrays.asList(watch), quote.children);
        assertEquals(Arrays.asList(quote), ((ItemList) tree.lists.get(1)).entries);
        // a category by its node number, as ItemPickerScreen looks it up, with the nodes under it
        assertSame(quote, tree.groups.get(1010));
        assertEquals(Arrays.asList(watch), ((TreeNode) tree.groups.get(1010)).children);
    }

    /**
     * Writes kind 3, the code zero-padded to 20 ASCII bytes, 40 zero bytes, the three-letter
     * symbol, the side char as one byte, then year-month and strike as ints, which makes 73 bytes.
     */
    private static void series(ByteArrayOutputStream out, String code, char side, int yearMonth, int strike) {
        out.write(3);
        out.writeBytes(Arrays.copyOf(code.getBytes(StandardCharsets.US_ASCII), 20));
        out.writeBytes(new byte[40]);
        out.writeBytes("TXO".getBytes(StandardCharsets.US_ASCII));
        out.write(side);
        out.writeBytes(ByteBuffer.allocate(8).putInt(yearMonth).putInt(strike).array());
    }

    /**
     * Finds the row whose id equals the strike, and fails the test when no row has it.
     */
    private static StrikePair pair(OptionMonthGroup month, int strike) {
        for (Object o : month.rows) {
            if (((StrikePair) o).id == strike) return (StrikePair) o;
        }
        throw new AssertionError("no pair for " + strike);
    }

    /** Option chain (BinaryCodec.parseIndex + RowHolder.buildGroups): calls and puts paired by month and strike. */
    @Test
    public void optionChainPairsByMonthAndStrike() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ByteBuffer.allocate(4).putInt(4).array());
        series(out, "TXO17000C4", 'C', 202403, 17000);
        series(out, "TXO17000O4", 'P', 202403, 17000);
        series(out, "TXO17100C4", 'C', 202403, 17100);
        series(out, "TXO17000D4", 'C', 202404, 17000);
        // One month window (count, then month, skipped, series count, symbol): 202403 with 3 series; 202404 has
        // none, so its series are dropped.
        out.writeBytes(ByteBuffer.allocate(16).putInt(1).putInt(202403).putInt(0).putInt(3).array());
        out.writeBytes("TXO".getBytes(StandardCharsets.US_ASCII));
        out.write(1);
        out.writeBytes(new byte[41]);

        // parseIndex reads the four series and the month window, and buildGroups makes one
        // OptionMonthGroup for each window month, pairing series that share a strike.
        ArrayList groups = BinaryCodec.parseIndex(out.toByteArray()).buildGroups();

        assertEquals(1, groups.size());
        OptionMonthGroup month = (OptionMonthGroup) groups.get(0);
        assertEquals("TXO", month.code);
        assertEquals(202403, month.start);
        assertEquals(3, month.count);
        // 202403 has three series but two strikes: 17000 has a call and a put, and 17100 has only
        // a call.
        assertEquals(2, month.rows.size());
        StrikePair atm = pair(month, 17000);
        assertEquals("TXO17000C4", atm.start.code);
        assertEquals("TXO17000O4", atm.end.code);
        // The call is held in start and the put in end, so the call-only 17100 row has a null end.
        assertNull(pair(month, 17100).end);
    }
}
