package app.codec;

/** An id followed by five groups of two bytes, a char and two longs. */
public final class RecordLayout {
    /**
     * Every field starts at zero or the null character until a caller assigns it; nothing here
     * checks values.
     */
    public int id;
    public byte tier;
    public byte flag;
    public char code;
    public long start;
    public long end;
    public byte group;
    public byte rank;
    public char letter;
    public long amount;
    public long balance;
    public byte slot;
    public byte kind;
    public char initial;
    public long sum;
    public long total;
    public byte sign;
    public byte status;
    public char sep;
    public long lower;
    public long upper;
    public byte level;
    public byte mark;
    public char mode;
    public long limit;
    public long maximum;

   // Fields the screens read and write under these names.
   public long amount1;
   public long amount2;
   public long amount3;
   public long amount4;
   public long amount5;
   public char code1;
   public char code2;
   public char code3;
   public char code4;
   public char code5;
   public byte eighthKind;
   public long fifthA;
   public long fifthB;
   public char fifthFlag;
   public byte fifthKind;
   public byte fifthMode;
   public char fifthOperator;
   public double fifthTarget;
   public byte fifthType;
   public double fifthValue;
   public long firstA;
   public long firstB;
   public char firstFlag;
   public byte firstKind;
   public byte firstMode;
   public char firstOperator;
   public double firstTarget;
   public byte firstType;
   public double firstValue;
   public long fourthA;
   public long fourthB;
   public char fourthFlag;
   public byte fourthKind;
   public byte fourthMode;
   public char fourthOperator;
   public double fourthTarget;
   public byte fourthType;
   public double fourthValue;
   public int kind1;
   public int kind2;
   public int kind3;
   public int kind4;
   public int kind5;
   public byte ninthKind;
   public long secondA;
   public long secondB;
   public char secondFlag;
   public byte secondKind;
   public byte secondMode;
   public char secondOperator;
   public double secondTarget;
   public byte secondType;
   public double secondValue;
   public byte seventhKind;
   public byte sixthKind;
   public byte sub1;
   public byte sub2;
   public byte sub3;
   public byte sub4;
   public byte sub5;
   public byte tenthKind;
   public long thirdA;
   public long thirdB;
   public char thirdFlag;
   public byte thirdKind;
   public byte thirdMode;
   public char thirdOperator;
   public double thirdTarget;
   public byte thirdType;
   public double thirdValue;

    // The five conditions under the names the alert, order and cell screens read (type, mode, operator, values).
    public byte typeA, typeB, typeC, typeD, typeE, p1A, p1B, p1C, p1D, p1E, type1, type2, type3, type4, type5,
            param1a, param2a, param3a, param4a, param5a, flag1, flag2, flag3, flag4, flag5, firstUnit,
            secondUnit, thirdUnit, fourthUnit, fifthUnit, primaryType, primaryOperator, secondaryType,
            secondaryOperator;
    public char p2A, p2B, p2C, p2D, p2E, param1b, param2b, param3b, param4b, param5b;
    public long p3A, p3B, p3C, p3D, p3E, param1c, param2c, param3c, param4c, param5c;
    public long primaryValue, secondaryValue;
    public byte line1First, line1Second, line1Third, line2First, line2Second, line2Third, line3First,
            line3Second, line3Third, line4First, line4Second, line4Third, line5First, line5Second, line5Third;
    public long line1Value, line2Value, line3Value, line4Value, line5Value;

    /**
     * The stop-condition order (ActionTask 28) sends five slots of kind, operator, unit and value;
     * StopConditionScreen.fillOrderField fills them as kindN (profit 2, loss 3, NAV 1), subN (the
     * comparison: greater 3, less 4), codeN (the unit flag, 'N') and amountN (the scaled amount).
     * This copies each slot onto the names the request is written from.
     */
    public void fillOrderNames() {
        firstKind = (byte) kind1; firstOperator = (char) sub1; firstUnit = (byte) code1; firstValue = amount1;
        secondKind = (byte) kind2; secondOperator = (char) sub2; secondUnit = (byte) code2; secondValue = amount2;
        thirdKind = (byte) kind3; thirdOperator = (char) sub3; thirdUnit = (byte) code3; thirdValue = amount3;
        fourthKind = (byte) kind4; fourthOperator = (char) sub4; fourthUnit = (byte) code4; fourthValue = amount4;
        fifthKind = (byte) kind5; fifthOperator = (char) sub5; fifthUnit = (byte) code5; fifthValue = amount5;
    }

    /** The parsed slots (ResponseTask4: type, mode, operator, target) under the names the condition list reads (AlertRuleAdapter). */
    public RecordLayout fillAlertNames() {
        type1 = firstType; param1a = firstMode; param1b = firstOperator; param1c = (long) firstTarget;
        type2 = secondType; param2a = secondMode; param2b = secondOperator; param2c = (long) secondTarget;
        type3 = thirdType; param3a = thirdMode; param3b = thirdOperator; param3c = (long) thirdTarget;
        type4 = fourthType; param4a = fourthMode; param4b = fourthOperator; param4c = (long) fourthTarget;
        type5 = fifthType; param5a = fifthMode; param5b = fifthOperator; param5c = (long) fifthTarget;
        return this;
    }
}
