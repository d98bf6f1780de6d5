package app.codec;

import app.records.RecordBase;
import app.values.BuildDate;
import app.values.DateValue;
import java.util.ArrayList;

/** Filled by the codec. */
public final class Descriptor {
    public int version;
    public RecordBase base;
    public byte status;
    public BuildDate buildDate;
    public DateValue dateValue;
    public byte mode;
    public String code1;
    public String text1;
    public short count1;
    public short count2;
    public String code2;
    public String text2;
    public byte type;
    public final Second second = new Second();
    public final First first = new First();

    public static final class First {
        public char classCode;
        public char subCode;
        public int valueA;
        public int valueB;
        public char flag;
    }

    public static final class Second {
        public char classCode;
        public char subCode;
        public int valueA;
        public short valueB;
        public int valueC;
    }
    public final ArrayList timeFlags = new ArrayList();
}
