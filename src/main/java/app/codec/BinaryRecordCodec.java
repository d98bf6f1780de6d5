/*
 * Converts between fixed-layout byte buffers and the screen objects that carry them, and, as a
 * ScreenSession, reports a message class and function code chosen by its variant. Each reader
 * wraps its input in a ByteArrayInputStream and consumes fields strictly in order (fixed-width
 * strings and texts, 4-byte ints, 8-byte longs, single bytes and 22-byte records), so resizing or
 * dropping any read shifts every field after it. Counted lists are read until the count is reached
 * or the stream runs out, and length prefixes pass through fieldLength before a buffer is sized.
 * Each writer appends to a ByteArrayOutputStream through AppUtils.writeBytes, zero-padding strings
 * to fixed widths and prefixing variable data with an IntBytes count. Exceptions raised outside a
 * try, such as a null input buffer or one from SelectionMode.fillSlots, still reach the caller.
 */
package app.codec;

import android.app.Activity;

import app.chart.util.AppUtils;
import app.records.RecordBase;
import app.records.TypeIRecord;
import app.records.TypeTRecord;
import app.task.TaskUtils;
import codec.ByteCodec;
import app.values.DateValue;
import gms.certificates.Clock;
import gms.certificates.IntBytes;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A ScreenSession whose variant number, fixed at construction, selects the message class and
 * function code it reports; the static codec methods touch no instance state and can be called
 * without a session.
 */
public final class BinaryRecordCodec extends ScreenSession {
   /**
    * Set once by the constructor; getMessageClass and getFunctionCode switch on it, and numbers
    * outside 0 to 28 fall to their default branches.
    */
   public final int variant;

   /**
    * ScreenSession receives activity and id unchanged; only variant is kept here.
    */
   public BinaryRecordCodec(Activity activity, int id, int variant) {
      super(activity, id);
      this.variant = variant;
   }

   /**
    * Checks a length prefix against the bytes still unread and returns it unchanged. With 100
    * bytes left, 80 passes, while 300 or -1 throws IllegalArgumentException. The calling reader's
    * catch swallows that, so the parse ends before a buffer of that size is allocated. Zero passes
    * and yields an empty field.
    */
   private static int fieldLength(int length, ByteArrayInputStream stream) {
      if (length < 0 || length > stream.available()) {
         throw new IllegalArgumentException("field length " + length);
      }
      return length;
   }

   // The readers stop at the first malformed field and return what was read so far.
   public static TextHolder readHeader(byte[] buf) {
      // Reads only the first 4 bytes as a string. The parameter buf is reused as the scratch
      // buffer after the stream has captured the caller's array, so the input array is never
      // written to. A null input throws from the ByteArrayInputStream constructor, outside the
      // try, and reaches the caller. A buffer shorter than 4 bytes leaves the unread tail of the
      // scratch buffer zero.
      TextHolder holder = new TextHolder();
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         buf = new byte[4];
         stream.read(buf);
         holder.value = ByteCodec.readString(4, buf);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return holder;
   }

   public static ResultMessage readSettings(byte[] buf) {
      // Consumes 246 bytes in order: a 4-byte code, a 200-byte title text, a 22-byte record, and a
      // 20-byte owner string.
      ResultMessage agency = new ResultMessage();
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         buf = new byte[4];
         stream.read(buf);
         agency.code = ByteCodec.readString(4, buf);
         buf = new byte[200];
         stream.read(buf);
         agency.title = ByteCodec.readText(200, buf);
         buf = new byte[22];
         stream.read(buf);
         // The 22 bytes are handed to TypeTRecord but the object is not kept; reading them is what
         // moves the stream on to the owner field.
         new TypeTRecord(buf);
         buf = new byte[20];
         stream.read(buf);
         agency.owner = ByteCodec.readString(20, buf);
         // The screens read the text as message and the 20-byte field (the order number) as detail.
         agency.message = agency.title;
         agency.detail = agency.owner;
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return agency;
   }

   public static SubmitResult readIndex(byte[] buf) {
      // Layout: a 4-byte code (copied to returnCode), a 4-byte length, that many bytes of text
      // (copied to message), a 4-byte count, then 12 bytes per entry. With count 3 and 24 bytes
      // left after the count, two entries are read and the loop stops because nothing remains.
      SubmitResult index = new SubmitResult(2);
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         buf = new byte[4];
         stream.read(buf);
         index.code = ByteCodec.readString(4, buf);
         index.returnCode = index.code;
         buf = new byte[4];
         stream.read(buf);
         // A length that is negative or beyond the unread bytes throws here, so label, message and
         // entries stay unset.
         int length = fieldLength(ByteCodec.readInt(buf), stream);
         buf = new byte[length];
         stream.read(buf);
         index.label = ByteCodec.readText(length, buf);
         index.message = index.label;
         buf = new byte[4];
         stream.read(buf);
         int count = ByteCodec.readInt(buf);

         // The loop checks available() before each entry, not the full 12 bytes, so a trailing
         // partial entry is still read; its buffers keep zeros where the stream had no bytes to
         // supply.
         for(int i = 0; i < count && stream.available() > 0; ++i) {
            // Each entry added is a new Clock(9, false); the three 4-byte values read below only
            // advance the stream and are not stored on it.
            Clock entry = new Clock(9, false);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readInt(buf);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readInt(buf);
            index.entries.add(entry);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return index;
   }

   public static Quote readFlag(byte[] buf) {
      // Decodes a single byte into symbol, then mirrors it to flag and status. On an empty buffer
      // stream.read() returns -1, and the char cast turns that into the char 0xFFFF rather than
      // throwing.
      Quote quote = new Quote();
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         quote.symbol = (char)stream.read();
         quote.flag = quote.status = quote.symbol;
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return quote;
   }

   public static LoginReply readItems(byte[] data) {
      // className is set before parsing so it is present even when the parse stops early. The
      // common head is a 4-byte id, a 200-byte description, one skipped byte, a kind byte, a
      // length-prefixed title and a 10-byte code; what follows depends on kind.
      LoginReply doc = new LoginReply();
      doc.className = BinaryRecordCodec.class.getName();
      ByteArrayInputStream stream = new ByteArrayInputStream(data);

      try {
         byte[] buf = new byte[4];
         stream.read(buf);
         doc.id = ByteCodec.readString(4, buf);
         buf = new byte[200];
         stream.read(buf);
         doc.description = ByteCodec.readText(200, buf);
         // One byte between description and kind is consumed and discarded; without this read,
         // kind would take that byte instead.
         stream.read();
         // At end of stream kind becomes the char 0xFFFF, which matches neither branch below, so
         // nothing more is read.
         doc.kind = (char)stream.read();
         buf = new byte[4];
         stream.read(buf);
         // Same length check as readIndex; a rejected length leaves title, code and both account
         // lists as constructed.
         int length = fieldLength(ByteCodec.readInt(buf), stream);
         buf = new byte[length];
         stream.read(buf);
         doc.title = ByteCodec.readString(length, buf);
         buf = new byte[10];
         stream.read(buf);
         doc.code = ByteCodec.readString(10, buf);
         // Only 'N' and 'Y' carry more data; any other kind returns right after code.
         if (doc.kind == 'N') {
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            // In the 'N' layout each account takes 139 bytes: 22 token, 2 skipped, 4 marker, 1
            // skipped, 4 marker, 3 userName, 1 skipped, a 3-byte string, three 4-byte markers, 1
            // skipped, 80 realm, 5 host and a 1-byte marker.
            for(int i = 0; i < count && stream.available() > 0; ++i) {
               Credential account = new Credential();
               buf = new byte[22];
               stream.read(buf);
               account.token = RecordBase.parse(buf);
               stream.read();
               stream.read();
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               stream.read();
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               buf = new byte[3];
               stream.read(buf);
               account.userName = ByteCodec.readString(3, buf);
               stream.read();
               buf = new byte[3];
               stream.read(buf);
               ByteCodec.readString(3, buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               stream.read();
               buf = new byte[80];
               stream.read(buf);
               account.realm = ByteCodec.readText(80, buf);
               buf = new byte[5];
               stream.read(buf);
               account.host = ByteCodec.readString(5, buf);
               account.marker = (char)stream.read();
               // Every account goes into accounts, and those whose userName starts with 'Y' also
               // go into flagged. An empty userName makes charAt throw after the add, so that
               // account stays in accounts only and reading stops.
               doc.accounts.add(account);
               if (account.userName.charAt(0) == 'Y') {
                  doc.flagged.add(account);
               }
            }
         } else if (doc.kind == 'Y') {
            // The 'Y' layout has a 33-byte block before its flag byte: 2 skipped, a 4-byte marker,
            // 1 skipped, a 4-byte marker, 1 skipped, 3-byte and 6-byte strings, and three 4-byte
            // markers.
            stream.read();
            stream.read();
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            stream.read();
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            stream.read();
            buf = new byte[3];
            stream.read(buf);
            ByteCodec.readString(3, buf);
            buf = new byte[6];
            stream.read(buf);
            ByteCodec.readString(6, buf);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            buf = new byte[4];
            stream.read(buf);
            ByteCodec.readMarker(buf);
            // flag is read once, after the header block, and copied to every account's marker
            // below, so it applies to the whole list.
            doc.flag = (char)stream.read();
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            // Each 'Y' account takes 108 bytes (22 token, 1 skipped, 80 realm, 5 host) and is
            // added only to flagged, not to accounts.
            for(int i = 0; i < count && stream.available() > 0; ++i) {
               Credential account = new Credential();
               buf = new byte[22];
               stream.read(buf);
               account.token = RecordBase.parse(buf);
               stream.read();
               buf = new byte[80];
               stream.read(buf);
               account.realm = ByteCodec.readText(80, buf);
               buf = new byte[5];
               stream.read(buf);
               account.host = ByteCodec.readString(5, buf);
               account.marker = doc.flag;
               doc.flagged.add(account);
            }
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return doc;
   }

   // The writers return what was written before the first failure.
   /**
    * The fund order panel's order (ScreenTask kind 1) in writeProfile(DialogClickListener)'s layout:
    * type (header), orderDate (trailer), branch (20), account (2), priceType (2), sideCode (2),
    * productCode (2), priceValue and stopValue (the two stamps), then the item count and each
    * item's code (20).
    */
   public static byte[] writeProfile(com.teltanor.etrade.tw.screen.function.Codec.OrderPayload payload) {
      // Each fixed field goes through fixedBytes, so a null string is written as zeros instead of
      // ending the output. With two items the tail is the encoded count 2 followed by 40 bytes of
      // codes. A null items list throws at size(), leaving output that ends after the stopValue
      // stamp.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, payload.type.toBytes());
         AppUtils.writeBytes(stream, payload.orderDate.toBytes());
         AppUtils.writeBytes(stream, fixedBytes(payload.branch, 20));
         AppUtils.writeBytes(stream, fixedBytes(payload.account, 2));
         AppUtils.writeBytes(stream, fixedBytes(payload.priceType, 2));
         AppUtils.writeBytes(stream, fixedBytes(payload.sideCode, 2));
         AppUtils.writeBytes(stream, fixedBytes(payload.productCode, 2));
         // The two stamps go through a_2.a, so their width is set there, not by a width argument
         // here.
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(payload.priceValue));
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(payload.stopValue));
         AppUtils.writeBytes(stream, IntBytes.encode(payload.items.size()));
         // Codes longer than 20 bytes are cut and shorter ones zero-padded, so each item takes
         // exactly 20 bytes.
         for (com.teltanor.etrade.tw.screen.function.Codec.PayloadItem item : payload.items) {
            AppUtils.writeBytes(stream, fixedBytes(item.code, 20));
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /** OrderActionTask's fund order request: the same profile (OrderRequest.toProfile). */
   public static byte[] writeProfile(protocol.OrderRequest request) {
      return writeProfile(request.toProfile());
   }

   /**
    * Writes the same field widths as the payload overload but copies strings inline: unlike
    * fixedBytes, a null title, currency, region, exchange, market or symbol throws at getBytes.
    * For example, a null title leaves just the header and trailer bytes in the result.
    */
   public static byte[] writeProfile(DialogClickListener profile) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, profile.header.toBytes());
         AppUtils.writeBytes(stream, profile.trailer.toBytes());
         byte[] field = new byte[20];
         byte[] bytes = profile.title.getBytes();
         // Truncation counts bytes of the default charset, not characters, so a multi-byte
         // character that straddles the 20-byte boundary is cut partway.
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         bytes = profile.currency.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         bytes = profile.region.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         bytes = profile.exchange.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         bytes = profile.market.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(profile.stamp));
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(profile.stampEnd));
         ArrayList items = profile.items;
         AppUtils.writeBytes(stream, IntBytes.encode(items.size()));
         int size = items.size();

         // The raw list is cast element by element; an element that is not an OrderCallback throws
         // ClassCastException, and the output ends after the preceding symbols while the count
         // already written still says size.
         for(int i = 0; i < size; ++i) {
            OrderCallback item = (OrderCallback)items.get(i);
            field = new byte[20];
            bytes = item.symbol.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
            AppUtils.writeBytes(stream, field);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * StockOrderFunction's order request in writeEntry(SelectionMode)'s layout, field for field:
    * stock (as kind), boxValue (as the int sequence; blank or non-numeric sends 0), marker (flag),
    * buildDate/expiredDate (typeA/typeB), account (3), price (stamp), kind (7), condition (20),
    * channel (2), memo (UTF-16 length-prefixed), note (20), extra (8), allocationDate (channel),
    * subType (2), digest (length-prefixed, last).
    */
   public static byte[] writeEntry(codec.OrderRequest entry) {
      // Fixed-width strings use fixedBytes, so nulls become zero fields. memo, extra and digest
      // are dereferenced directly, and a null in any of them ends the output just before that
      // field.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, entry.stock.toBytes());
         int box = 0;
         try {
            // Any failure here, including a null boxValue, leaves box at 0 and never reaches the
            // outer catch: " 42 " sends 42, while "" and "4.2" send 0.
            box = Integer.parseInt(entry.boxValue.trim());
         } catch (Exception e) {
         }
         AppUtils.writeBytes(stream, IntBytes.encode(box));
         // The cast keeps only the low 8 bits of marker.
         AppUtils.writeByte(stream, (byte) entry.marker);
         AppUtils.writeBytes(stream, entry.buildDate.toBytes());
         AppUtils.writeBytes(stream, entry.expiredDate.toBytes());
         AppUtils.writeBytes(stream, fixedBytes(entry.account, 3));
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(entry.price));
         AppUtils.writeBytes(stream, fixedBytes(entry.kind, 7));
         AppUtils.writeBytes(stream, fixedBytes(entry.condition, 20));
         AppUtils.writeBytes(stream, fixedBytes(entry.channel, 2));
         // The prefix counts bytes, not characters: memo "AB" is 4 bytes in UTF-16LE, which adds
         // no byte-order mark, so the prefix is 4.
         byte[] bytes = entry.memo.getBytes("UTF-16LE");
         AppUtils.writeBytes(stream, IntBytes.encode(bytes.length));
         AppUtils.writeBytes(stream, bytes);
         AppUtils.writeBytes(stream, fixedBytes(entry.note, 20));
         byte[] field = new byte[8];
         // extra is raw bytes cut or zero-padded to 8; a 3-byte array gives those 3 bytes then 5
         // zeros.
         System.arraycopy(entry.extra, 0, field, 0, Math.min(entry.extra.length, 8));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, entry.allocationDate.toBytes());
         AppUtils.writeBytes(stream, fixedBytes(entry.subType, 2));
         // digest uses the default charset and carries its own byte-count prefix, so it may be any
         // length.
         bytes = entry.digest.getBytes();
         AppUtils.writeBytes(stream, IntBytes.encode(bytes.length));
         AppUtils.writeBytes(stream, bytes);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /** text's default-encoding bytes cut or zero-padded to width (null counts as empty). */
   public static byte[] fixedBytes(String text, int width) {
      // Examples: ("ABCDE", 3) gives A B C; ("A", 3) gives A then two zeros; width 0 gives an
      // empty array; a negative width throws NegativeArraySizeException to the caller.
      byte[] field = new byte[width];
      if (text != null) {
         byte[] bytes = text.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, width));
      }
      return field;
   }

   /**
    * fillSlots runs before the try, ahead of every field read, and an exception from it reaches
    * the caller instead of being swallowed. Every string field below is copied inline, so a null
    * one throws at getBytes and ends the output just before its field.
    */
   public static byte[] writeEntry(SelectionMode entry) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      entry.fillSlots();

      try {
         AppUtils.writeBytes(stream, entry.kind.toBytes());
         AppUtils.writeBytes(stream, IntBytes.encode(entry.sequence));
         AppUtils.writeByte(stream, entry.flag);
         AppUtils.writeBytes(stream, entry.typeA.toBytes());
         AppUtils.writeBytes(stream, entry.typeB.toBytes());
         byte[] field = new byte[3];
         byte[] bytes = entry.code3.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 3));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(entry.stamp));
         field = new byte[7];
         bytes = entry.symbolCode.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 7));
         AppUtils.writeBytes(stream, field);
         field = new byte[20];
         bytes = entry.name.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         bytes = entry.suffix.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         // As with memo in the other overload, the prefix is the UTF-16LE byte count, twice the
         // char count.
         bytes = entry.text16.getBytes("UTF-16LE");
         AppUtils.writeBytes(stream, IntBytes.encode(bytes.length));
         AppUtils.writeBytes(stream, bytes);
         field = new byte[20];
         bytes = entry.description.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
         AppUtils.writeBytes(stream, field);
         field = new byte[8];
         bytes = entry.payload;
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 8));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, entry.channel.toBytes());
         field = new byte[2];
         bytes = entry.tag.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
         AppUtils.writeBytes(stream, field);
         bytes = entry.note.getBytes();
         AppUtils.writeBytes(stream, IntBytes.encode(bytes.length));
         AppUtils.writeBytes(stream, bytes);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * The result is the encoded count 1 followed by one 22-byte record, provided the code fits that
    * record.
    */
   public static byte[] encodeOne(OrderKey info) {
      return encodeArray(new OrderKey[]{info});
   }

   /**
    * Writes the record bytes, the kind byte, two fixed bytes, key cut or zero-padded to 36 bytes,
    * then text with a byte-count prefix. A 40-byte key loses its last 4 bytes; a null key or text
    * throws and ends the output before that field.
    */
   public static byte[] writeHeader(TypeIRecord record, byte kind, String key, String text) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, record.toBytes());
         AppUtils.writeByte(stream, kind);
         // 'N', 'Y'
         AppUtils.writeByte(stream, 78);
         AppUtils.writeByte(stream, 89);
         byte[] field = new byte[36];
         byte[] bytes = key.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 36));
         AppUtils.writeBytes(stream, field);
         bytes = text.getBytes();
         AppUtils.writeBytes(stream, IntBytes.encode(bytes.length));
         AppUtils.writeBytes(stream, bytes);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * Writes a space byte, a 14-byte tag, a 36-byte key, then text. The prefix is text.length(),
    * the char count, and exactly that many bytes follow, cut or zero-padded: a 5-char text that
    * encodes to 7 bytes is sent as prefix 5 and its first 5 bytes.
    */
   public static byte[] writeTag(String tag, String key, String text) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeByte(stream, (byte)' ');
         byte[] field = new byte[14];
         byte[] bytes = tag.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 14));
         AppUtils.writeBytes(stream, field);
         field = new byte[36];
         bytes = key.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 36));
         AppUtils.writeBytes(stream, field);
         int length = text.length();
         AppUtils.writeBytes(stream, IntBytes.encode(length));
         field = new byte[length];
         bytes = text.getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
         AppUtils.writeBytes(stream, field);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * toArray runs outside any try, so a null list throws to the caller; an empty list yields only
    * the encoded count 0.
    */
   public static byte[] encodeList(ArrayList<OrderKey> list) {
      return encodeArray(list.toArray(new OrderKey[0]));
   }

   /**
    * Writes the task count first, then one record per task, then an 8-byte blank field and an
    * encoded 0 as a closing pair. Strings are copied inline at widths 2, 20, 5, 5, 10, 2 and 5; a
    * null one throws, and the output ends partway through that task while the count still says
    * tasks.length.
    */
   public static byte[] writeTable(RedeemTask[] tasks) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         int length = tasks.length;
         AppUtils.writeBytes(stream, IntBytes.encode(length));

         for(int i = 0; i < length; ++i) {
            RedeemTask task = tasks[i];
            // The instanceof check limits fillNames to TradeTicket, and it runs just before that
            // task's fields are written, so its results are what get sent; other tasks are written
            // from their fields as they stand.
            if (task instanceof TradeTicket) {
               ((TradeTicket) task).fillNames();
            }
            AppUtils.writeBytes(stream, IntBytes.encode(task.id));
            AppUtils.writeBytes(stream, task.kind.toBytes());
            AppUtils.writeByte(stream, task.side);
            byte[] field = new byte[2];
            byte[] bytes = task.exchange.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
            AppUtils.writeBytes(stream, field);
            AppUtils.writeByte(stream, task.orderType);
            field = new byte[20];
            bytes = task.symbol.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
            AppUtils.writeBytes(stream, field);
            AppUtils.writeByte(stream, task.flag);
            AppUtils.writeBytes(stream, IntBytes.encode(task.qtyA));
            AppUtils.writeBytes(stream, IntBytes.encode(task.qtyB));
            AppUtils.writeByte(stream, task.flagB);
            field = new byte[5];
            bytes = task.code5.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 5));
            AppUtils.writeBytes(stream, field);
            AppUtils.writeBytes(stream, task.extra.toBytes());
            AppUtils.writeBytes(stream, IntBytes.encode(task.countX));
            field = new byte[5];
            bytes = task.codeB.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 5));
            AppUtils.writeBytes(stream, field);
            field = new byte[10];
            bytes = task.descriptor.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 10));
            AppUtils.writeBytes(stream, field);
            field = new byte[2];
            bytes = task.shortCode.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 2));
            AppUtils.writeBytes(stream, field);
            AppUtils.writeByte(stream, task.levelA);
            AppUtils.writeByte(stream, task.levelB);
            field = new byte[5];
            bytes = task.codeC.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 5));
            AppUtils.writeBytes(stream, field);
            AppUtils.writeByte(stream, task.levelC);
            AppUtils.writeBytes(stream, IntBytes.encode(task.sizeX));
            // shortValue goes through TaskUtils.shortToBytes rather than IntBytes, so its width is
            // set by that helper.
            AppUtils.writeBytes(stream, TaskUtils.shortToBytes(task.shortValue));
         }

         // Written once after all tasks, even when the array is empty: an empty array gives count
         // 0, the 8-byte field and another 0.
         byte[] field = new byte[8];
         byte[] bytes = "".getBytes();
         System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 8));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, IntBytes.encode(0));
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * Same output byte for byte as encodeArray for the same array; encodeOne and encodeList route
    * through encodeArray, not this method.
    */
   public static byte[] encodeEntries(OrderKey[] infos) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, IntBytes.encode(infos.length));

         for(int i = 0; i < infos.length; ++i) {
            OrderKey info = infos[i];
            byte[] field = new byte[22];
            field[0] = info.kind;
            byte[] bytes = info.code.getBytes();
            // The code starts at offset 1 after the kind byte; a 5-byte code fills offsets 1 to 5
            // and leaves 6 to 21 zero.
            System.arraycopy(bytes, 0, field, 1, bytes.length);
            AppUtils.writeBytes(stream, field);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * A null array throws at infos.length inside the try and yields an empty result; an empty array
    * yields just the encoded count 0.
    */
   public static byte[] encodeArray(OrderKey[] infos) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         AppUtils.writeBytes(stream, IntBytes.encode(infos.length));

         for(int i = 0; i < infos.length; ++i) {
            OrderKey info = infos[i];
            // Each record is exactly 22 bytes: the kind byte, then the code from offset 1. The
            // code has no min() guard, so it must encode to at most 21 bytes. A longer one throws,
            // and the output stops after the previous record.
            byte[] field = new byte[22];
            field[0] = info.kind;
            byte[] bytes = info.code.getBytes();
            System.arraycopy(bytes, 0, field, 1, bytes.length);
            AppUtils.writeBytes(stream, field);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return stream.toByteArray();
   }

   /**
    * Consumes 56 bytes: a 22-byte field read and discarded, kind, a 20-byte name, a 2-byte marker,
    * three skipped bytes, and an 8-byte value.
    */
   public static TypedLong readFooter(byte[] buf) {
      TypedLong footer = new TypedLong();
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         buf = new byte[22];
         stream.read(buf);
         ByteCodec.readString(22, buf);
         // At end of stream read() returns -1, which the byte cast stores as -1 rather than
         // failing.
         footer.kind = (byte)stream.read();
         buf = new byte[20];
         stream.read(buf);
         footer.name = ByteCodec.readString(20, buf);
         buf = new byte[2];
         stream.read(buf);
         ByteCodec.readMarker(buf);
         stream.read();
         stream.read();
         stream.read();
         buf = new byte[8];
         stream.read(buf);
         footer.value = ByteCodec.readLong(buf);
         // market, code and symbol are copied only after value has been read, so an exception at
         // any earlier field leaves them unset even when kind and name were filled.
         footer.market = footer.kind;
         footer.code = footer.symbol = footer.name;
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return footer;
   }

   public static StatusRecord readStats(byte[] buf) {
      // Consumes 135 bytes: a discarded 22-byte field, kind, a 20-byte label, five ints, two
      // longs, two ints, four longs, mode, three ints, and three flag bytes.
      StatusRecord stats = new StatusRecord();
      ByteArrayInputStream stream = new ByteArrayInputStream(buf);

      try {
         buf = new byte[22];
         stream.read(buf);
         ByteCodec.readString(22, buf);
         stats.kind = (byte)stream.read();
         buf = new byte[20];
         stream.read(buf);
         stats.label = ByteCodec.readString(20, buf);
         buf = new byte[4];
         stream.read(buf);
         stats.sizeA = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.sizeB = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.sizeC = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.sizeD = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.sizeE = ByteCodec.readInt(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.timeA = ByteCodec.readLong(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.timeB = ByteCodec.readLong(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.countA = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.countB = ByteCodec.readInt(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.valueA = ByteCodec.readLong(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.valueB = ByteCodec.readLong(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.valueC = ByteCodec.readLong(buf);
         buf = new byte[8];
         stream.read(buf);
         stats.valueD = ByteCodec.readLong(buf);
         stats.mode = (byte)stream.read();
         buf = new byte[4];
         stream.read(buf);
         stats.indexA = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.indexB = ByteCodec.readInt(buf);
         buf = new byte[4];
         stream.read(buf);
         stats.indexC = ByteCodec.readInt(buf);
         stats.flagA = (byte)stream.read();
         stats.flagB = (byte)stream.read();
         stats.flagC = (byte)stream.read();
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      // fillNames runs after the finally block, so it is called on every return, including a parse
      // that stopped at its first field.
      stats.fillNames();
      return stats;
   }

   public static RecentFundPanel readPayload(byte[] data) {
      // The first 6 bytes, read as a string, become host and pick the record layout: "02", "03",
      // "04", "21", "05" or "06". Each layout fills a different list on the panel; any other type
      // returns the panel with no records added.
      RecentFundPanel panel = new RecentFundPanel(0);
      ByteArrayInputStream stream = new ByteArrayInputStream(data);

      try {
         byte[] buf = new byte[6];
         stream.read(buf);
         String type = ByteCodec.readString(6, buf);
         panel.host = type;
         // Each branch reads a 4-byte count, then reads records until the count is reached or the
         // stream runs out, and appends them to the panel field it casts to ArrayList; a field
         // holding anything else throws and ends the parse.
         if (type.equals("02")) {
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            // A "02" record is 625 bytes and goes to chart. title joins a 200-byte and a 100-byte
            // text, and detail joins two 40-byte texts, so each is read as two consecutive fields.
            for(int i = 0; i < count && stream.available() > 0; ++i) {
               RecordTypeOne record = new RecordTypeOne();
               buf = new byte[22];
               stream.read(buf);
               record.key = new TypeTRecord(buf);
               buf = new byte[4];
               stream.read(buf);
               record.openDate = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.closeDate = new DateValue(buf);
               stream.read();
               buf = new byte[20];
               stream.read(buf);
               record.code = ByteCodec.readString(20, buf);
               buf = new byte[200];
               stream.read(buf);
               record.title = ByteCodec.readText(200, buf);
               buf = new byte[100];
               stream.read(buf);
               // The second part is appended directly, so whatever the first readText returns for
               // padding stays in the middle of title.
               record.title = record.title + ByteCodec.readText(100, buf);
               buf = new byte[2];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               stream.read();
               buf = new byte[20];
               stream.read(buf);
               record.info = ByteCodec.readText(20, buf);
               buf = new byte[6];
               stream.read(buf);
               ByteCodec.readString(6, buf);
               buf = new byte[100];
               stream.read(buf);
               record.note = ByteCodec.readText(100, buf);
               record.flag = (byte)stream.read();
               buf = new byte[2];
               stream.read(buf);
               record.tag = ByteCodec.readString(2, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindA = ByteCodec.readString(3, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindB = ByteCodec.readString(3, buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueA = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueB = ByteCodec.readLong(buf);
               buf = new byte[3];
               stream.read(buf);
               ByteCodec.readString(3, buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueC = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueD = ByteCodec.readLong(buf);
               stream.read();
               buf = new byte[20];
               stream.read(buf);
               record.label = ByteCodec.readString(20, buf);
               buf = new byte[40];
               stream.read(buf);
               record.detail = ByteCodec.readText(40, buf);
               buf = new byte[40];
               stream.read(buf);
               record.detail = record.detail + ByteCodec.readText(40, buf);
               ((ArrayList)panel.chart).add(record);
            }
         } else if (((String)panel.host).equals("03")) {
            // A "03" record is 523 bytes and goes to rootView; its nine longs, A to I, are
            // interleaved with four 4-byte dates near the end.
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            for(int i = 0; i < count && stream.available() > 0; ++i) {
               RecordTypeTwo record = new RecordTypeTwo();
               buf = new byte[22];
               stream.read(buf);
               record.key = new TypeTRecord(buf);
               buf = new byte[20];
               stream.read(buf);
               record.code = ByteCodec.readString(20, buf);
               buf = new byte[4];
               stream.read(buf);
               record.openDate = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.closeDate = new DateValue(buf);
               buf = new byte[20];
               stream.read(buf);
               record.nameA = ByteCodec.readText(20, buf);
               buf = new byte[20];
               stream.read(buf);
               record.nameB = ByteCodec.readText(20, buf);
               buf = new byte[20];
               stream.read(buf);
               record.tag = ByteCodec.readString(20, buf);
               buf = new byte[200];
               stream.read(buf);
               record.title = ByteCodec.readText(200, buf);
               buf = new byte[100];
               stream.read(buf);
               record.note = ByteCodec.readText(100, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindA = ByteCodec.readString(3, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindB = ByteCodec.readString(3, buf);
               buf = new byte[4];
               stream.read(buf);
               record.countA = ByteCodec.readInt(buf);
               buf = new byte[4];
               stream.read(buf);
               record.countB = ByteCodec.readInt(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueA = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueB = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueC = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueD = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueE = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueF = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateA = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateB = new DateValue(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueG = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateC = new DateValue(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueH = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueI = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateD = new DateValue(buf);
               record.flag = (char)stream.read();
               buf = new byte[10];
               stream.read(buf);
               record.code2 = ByteCodec.readText(10, buf);
               ((ArrayList)panel.rootView).add(record);
            }
         } else if (((String)panel.host).equals("04")) {
            // "04" records are 365 bytes each and go to listView.
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            for(int i = 0; i < count && stream.available() > 0; ++i) {
               RecordTypeThree record = new RecordTypeThree();
               buf = new byte[22];
               stream.read(buf);
               record.key = new TypeTRecord(buf);
               buf = new byte[4];
               stream.read(buf);
               record.openDate = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.closeDate = new DateValue(buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeA = ByteCodec.readText(20, buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeB = ByteCodec.readText(20, buf);
               buf = new byte[200];
               stream.read(buf);
               record.title = ByteCodec.readText(200, buf);
               buf = new byte[15];
               stream.read(buf);
               record.text = ByteCodec.readString(15, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kind = ByteCodec.readString(3, buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueA = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueB = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueC = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.countA = ByteCodec.readInt(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateA = new DateValue(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueD = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueE = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.countB = ByteCodec.readInt(buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeC = ByteCodec.readText(20, buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateB = new DateValue(buf);
               record.flag = (char)stream.read();
               ((ArrayList)panel.listView).add(record);
            }
         } else if (((String)panel.host).equals("21")) {
            // Each "21" entry consumes 260 bytes; its values are parsed but not set on the
            // StockItem, which is added to adapter as constructed.
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            for(int i = 0; i < count && stream.available() > 0; ++i) {
               StockItem item = new StockItem();
               buf = new byte[22];
               stream.read(buf);
               new TypeTRecord(buf);
               buf = new byte[2];
               stream.read(buf);
               ByteCodec.readString(2, buf);
               buf = new byte[20];
               stream.read(buf);
               ByteCodec.readString(20, buf);
               buf = new byte[200];
               stream.read(buf);
               ByteCodec.readText(200, buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readInt(buf);
               buf = new byte[8];
               stream.read(buf);
               ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               ((ArrayList)panel.adapter).add(item);
            }
         } else if (((String)panel.host).equals("05")) {
            // "05" records are 493 bytes and go to session; one 8-byte long between valueD and
            // countB and one 4-byte marker before valueG are read without being stored.
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            for(int i = 0; i < count && stream.available() > 0; ++i) {
               RecordTypeFour record = new RecordTypeFour();
               buf = new byte[22];
               stream.read(buf);
               record.key = new TypeTRecord(buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeA = ByteCodec.readString(20, buf);
               buf = new byte[200];
               stream.read(buf);
               record.title = ByteCodec.readText(200, buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeB = ByteCodec.readString(20, buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateA = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateB = new DateValue(buf);
               buf = new byte[3];
               stream.read(buf);
               record.kind = ByteCodec.readString(3, buf);
               buf = new byte[20];
               stream.read(buf);
               record.textA = ByteCodec.readText(20, buf);
               record.flag = (char)stream.read();
               buf = new byte[20];
               stream.read(buf);
               record.textB = ByteCodec.readText(20, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindA = ByteCodec.readString(3, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindB = ByteCodec.readString(3, buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateC = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.countA = ByteCodec.readInt(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueA = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueB = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueC = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueD = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.countB = ByteCodec.readInt(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueE = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueF = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               ByteCodec.readMarker(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueG = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateD = new DateValue(buf);
               buf = new byte[2];
               stream.read(buf);
               record.codeC = ByteCodec.readString(2, buf);
               buf = new byte[2];
               stream.read(buf);
               record.codeD = ByteCodec.readString(2, buf);
               buf = new byte[40];
               stream.read(buf);
               record.textC = ByteCodec.readText(40, buf);
               buf = new byte[20];
               stream.read(buf);
               record.textD = ByteCodec.readString(20, buf);
               stream.read();
               buf = new byte[4];
               stream.read(buf);
               record.countC = ByteCodec.readInt(buf);
               buf = new byte[20];
               stream.read(buf);
               record.textE = ByteCodec.readText(20, buf);
               ((ArrayList)panel.session).add(record);
            }
         } else if (((String)panel.host).equals("06")) {
            // "06" records are 486 bytes and go to rowMap; the 20-byte string after title is read
            // and discarded.
            buf = new byte[4];
            stream.read(buf);
            int count = ByteCodec.readInt(buf);

            for(int i = 0; i < count && stream.available() > 0; ++i) {
               RecordTypeFive record = new RecordTypeFive();
               buf = new byte[22];
               stream.read(buf);
               record.key = new TypeTRecord(buf);
               buf = new byte[20];
               stream.read(buf);
               record.codeA = ByteCodec.readString(20, buf);
               buf = new byte[200];
               stream.read(buf);
               record.title = ByteCodec.readText(200, buf);
               buf = new byte[20];
               stream.read(buf);
               ByteCodec.readString(20, buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateA = new DateValue(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateB = new DateValue(buf);
               buf = new byte[6];
               stream.read(buf);
               record.codeB = ByteCodec.readString(6, buf);
               buf = new byte[6];
               stream.read(buf);
               record.codeC = ByteCodec.readString(6, buf);
               buf = new byte[2];
               stream.read(buf);
               record.codeD = ByteCodec.readString(2, buf);
               buf = new byte[6];
               stream.read(buf);
               record.codeE = ByteCodec.readString(6, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindA = ByteCodec.readString(3, buf);
               buf = new byte[3];
               stream.read(buf);
               record.kindB = ByteCodec.readString(3, buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueA = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueB = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueC = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueD = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueE = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueF = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueG = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueH = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueI = ByteCodec.readLong(buf);
               buf = new byte[8];
               stream.read(buf);
               record.valueJ = ByteCodec.readLong(buf);
               buf = new byte[4];
               stream.read(buf);
               record.dateC = new DateValue(buf);
               buf = new byte[6];
               stream.read(buf);
               record.codeF = ByteCodec.readString(6, buf);
               buf = new byte[100];
               stream.read(buf);
               record.text = ByteCodec.readText(100, buf);
               ((ArrayList)panel.rowMap).add(record);
            }
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      return panel;
   }

   @Override
   public final int getMessageClass() {
      // Variants 1 through 6 report class 3; every other value, including those above 28 and
      // negatives, reports 1.
      switch(this.variant) {
      case 0:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
         return 1;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
         return 3;
      default:
         return 1;
      }
   }

   @Override
   public final int getFunctionCode() {
      // Each variant from 0 to 28 maps to a fixed code; any other variant, such as 29 or -1, gets
      // the default code at the end.
      switch(this.variant) {
      case 0:
         return 269484041;
      case 1:
         return -754974719;
      case 2:
         return -788529150;
      case 3:
         return -1610612727;
      case 4:
         return -1610612734;
      case 5:
         return -788529143;
      case 6:
         return -1610612731;
      case 7:
         return 571801623;
      case 8:
         return 571801606;
      case 9:
         return 571801611;
      case 10:
         return 571801610;
      case 11:
         return 571801612;
      case 12:
         return 571539460;
      case 13:
         return 571539459;
      case 14:
         return 571801617;
      case 15:
         return 621805581;
      case 16:
         return 621805576;
      case 17:
         return 622133253;
      case 18:
         return 621805613;
      case 19:
         return 621805620;
      case 20:
         return 806354945;
      case 21:
         return 806682628;
      case 22:
         return 806682626;
      case 23:
         return 806420483;
      case 24:
         return 806682640;
      case 25:
         return -1844445178;
      case 26:
         return 605356041;
      case 27:
         return 605356038;
      case 28:
         return 605356035;
      default:
         return 605356043;
      }
   }

   // The names the screens call these readers by.
   public static Quote parseQuote(byte[] buf) { return readFlag(buf); }
   /**
    * Delegates to SaveFileCodec.readRecordsB and returns its result unchanged.
    */
   public static ReplyList readRecordsB(byte[] data) { return SaveFileCodec.readRecordsB(data); }
   /** One stock as an array of one, what the variant-6 sessions send. */
   public static byte[] buildStockRequest(OrderKey info) { return encodeOne(info); }
}
