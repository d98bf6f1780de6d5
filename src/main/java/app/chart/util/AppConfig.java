/*
 * Keeps app-wide state in public static fields that other classes read and write directly: server
 * address, login and connection flags, counters, user preference values with their defaults, and
 * lists of watched, pinned and searched items. It also holds constants: screen codes and their
 * matching quote actions, index and futures OrderKeys, colours, and shared DecimalFormat
 * instances. The static block builds the final lists, keys and formats once at class load,
 * strictly in order, because each chained format call takes the format made on the line before it.
 * Many colour and format names are aliases of one value or one object.
 */
package app.chart.util;

import app.screen.ActionCode;
import app.screen.ActionTarget;
import app.screen.Screen;
import text.StringUtils;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Has only static members and is abstract, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class AppConfig {
    /**
     * The four debug names declared below hold copies of this primitive, so a later change here
     * reaches code that reads those names only after it is copied again.
     */
    public static boolean debugEnabled = false;
    /** debugEnabled under the names the screens read; the start-up step copies it here. */
    public static boolean debugMode, debug, isDebug, enabled;

    public static String language = "zh";
    /**
     * Host, port and path are separate fields; by default the host pairs with port 443 and an
     * empty path.
     */
    public static String serverHost = "trade.example";
    public static int serverPort = 443;
    public static String serverPath = "";
    public static String updateUrl = "https://update.example/app";
    public static int defaultSelection = -1;
    public static int maxRetries = 2;
    /**
     * loggedIn is independent of tradeLoggedIn and quoteConnected further down; setting one leaves
     * the others as they are.
     */
    public static boolean loggedIn = false;
    public static boolean offline = false;
    public static int retryCount = 0;
    public static int lastSelectedId = -1;
    public static int priceDigits = 1;
    public static int priceUnit = 1;
    public static int lotSize = 1;
    public static int tickUnit = 1;
    public static int marginUnit = 1;
    public static int sortMode = 0;
    public static String statusText = "";
    public static int refreshInterval = 1;
    public static int refreshMode = 1;
    public static int errorCount = 0;
    /**
     * A raw ArrayList: no element type is checked, so any object can be added and readers must
     * cast what they get back.
     */
    public static ArrayList watchList = new ArrayList<>();
    public static ArrayList recentList = new ArrayList<>();
    /**
     * Compile-time constants are copied into the classes that use them when those are compiled, so
     * a change here needs them recompiled. PagedList sets its own page size from the literal 20
     * and reads neither field.
     */
    public static final int defaultPageSize = 20;
    public static final int maxPageSize = 20;
    public static ArrayList favoriteStocks = new ArrayList<>();
    public static ArrayList pinnedStocks = new ArrayList<>();
    /**
     * final fixes only the reference, and the lists' contents can still change. allQuotes and
     * allTradeQuotes are not final, so they may be replaced by another list while their default
     * counterparts stay the same objects.
     */
    public static final ArrayList defaultCodes;
    public static final ArrayList allCodes;
    public static final ArrayList<ActionTarget> defaultQuotes;
    public static ArrayList<ActionTarget> allQuotes;
    public static final ArrayList<ActionTarget> tradeQuotes;
    public static ArrayList<ActionTarget> allTradeQuotes;
    /**
     * colorUnset, colorNeutral, colorWhite and the other fields equal to -1 hold the same value,
     * so code cannot tell an unset colour from white by comparing values.
     */
    public static final int colorUnset = -1;
    public static final int colorNeutral = -1;
    public static final int colorBlack = -16777216;
    public static final int colorWhite = -1;
    /**
     * colorGoldLight, colorAmber, colorAmberSoft, colorAmberDim, colorYellowSoft and
     * colorYellowDim all hold -255976, and the rise colours further down resolve to this one. Each
     * name is its own constant, so editing one literal changes only that name and its aliases.
     */
    public static final int colorGoldLight = -255976;
    public static final int colorAmber = -255976;
    /**
     * colorTealGreen, colorTealDim and colorTealSoft share one value; the fall colours further
     * down are aliases of colorTealGreen only.
     */
    public static final int colorTealGreen = -16724890;
    public static final int colorSlateGray = -16552657;
    public static final int colorWhiteSoft = -1;
    public static final int colorWhiteDim = -1;
    public static final int colorAmberSoft = -255976;
    public static final int colorGreenDeep = -16749520;
    public static final int colorBlueGray = -15324601;
    public static final int colorWhiteBg = -1;
    public static final int colorSteel = -16473090;
    public static final int colorRed = -1883488;
    public static final int colorAmberDim = -255976;
    public static final int colorTealDim = -16724890;
    public static final int colorOrangeRed = -16737980;
    public static final int colorPaper = -1;
    public static final int colorBlackSoft = -16777216;
    public static final int colorRedDim = -1883488;
    public static final int colorYellowSoft = -255976;
    public static final int colorYellowDim = -255976;
    public static final int colorSteelDim = -16473090;
    public static final int colorMagenta = -16744531;
    public static final int colorTealSoft = -16724890;
    /**
     * Built in the static block. The four market keys use market byte 0 with 131072, otcWeighted
     * uses byte 1 with 131072, the five futures keys use byte 3 with 262144, and developmentFund
     * uses byte 0 through the constructor that takes no int.
     */
    public static final OrderKey marketWeighted;
    public static final OrderKey marketElectronics;
    public static final OrderKey marketFinance;
    public static final OrderKey marketNonFinance;
    public static final OrderKey otcWeighted;
    public static final OrderKey futuresTaiex;
    public static final OrderKey futuresGold;
    public static final OrderKey futuresElectronics;
    public static final OrderKey futuresSmallTaiex;
    public static final OrderKey futuresTaiexOtc;
    public static final OrderKey developmentFund;
    /**
     * Locale.US symbols give '.' as the decimal point and ',' as the grouping separator whatever
     * the device locale, so 1234.5 through "#,##0.00" prints as "1,234.50".
     */
    public static final DecimalFormatSymbols decimalSymbols;
    /**
     * The plain formats from here to fourDecimalFormat print a fixed number of decimals and pad
     * with zeros: through "0.00", 2 gives "2.00" and 2.567 gives "2.57".
     */
    public static final DecimalFormat integerFormat;
    public static final DecimalFormat oneDecimalFormat;
    public static final DecimalFormat twoDecimalFormat;
    public static final DecimalFormat threeDecimalFormat;
    public static final DecimalFormat fourDecimalFormat;
    /**
     * The optional formats use '#' digits, which drop trailing zeros: "0.##" prints 2.0 as "2",
     * 2.5 as "2.5" and 2.567 as "2.57".
     */
    public static final DecimalFormat optionalOneDecimalFormat;
    public static final DecimalFormat optionalTwoDecimalFormat;
    public static final DecimalFormat optionalThreeDecimalFormat;
    public static final DecimalFormat optionalFourDecimalFormat;
    public static final DecimalFormat optionalFiveDecimalFormat;
    public static final DecimalFormat optionalSixDecimalFormat;
    /**
     * These mix fixed and optional decimals: "0.00#" keeps at least two and at most three, so 1.5
     * gives "1.50" and 1.2347 gives "1.235".
     */
    public static final DecimalFormat paddedTwoOptionalFormat;
    public static final DecimalFormat paddedTwoOptionalTwoFormat;
    public static final DecimalFormat paddedTwoOptionalThreeFormat;
    public static final DecimalFormat paddedTwoOptionalFourFormat;
    public static final DecimalFormat paddedTwoOptionalEightFormat;
    public static final DecimalFormat paddedFourOptionalTwoFormat;
    /**
     * The grouped formats insert a ',' every three integer digits: "#,##0" prints 1234567.8 as
     * "1,234,568".
     */
    public static final DecimalFormat groupedIntegerFormat;
    public static final DecimalFormat groupedOneDecimalFormat;
    public static final DecimalFormat groupedTwoDecimalFormat;
    public static final DecimalFormat groupedThreeDecimalFormat;
    public static final DecimalFormat groupedFourDecimalFormat;
    public static final DecimalFormat groupedFiveDecimalFormat;
    public static final DecimalFormat groupedSixDecimalFormat;
    public static final DecimalFormat groupedOptionalOneFormat;
    /** Label format of the count axis (RecentFundPanel's up/equal/down counts): whole counts print
     * plain, a fractional grid step keeps one digit, grouped by thousands. */
    public static final DecimalFormat YM1f;
    public static final DecimalFormat groupedOptionalTwoFormat;
    public static final DecimalFormat groupedOptionalSixFormat;
    public static final DecimalFormat groupedOptionalFiveFormat;
    public static final DecimalFormat groupedOptionalThreeFormat;
    public static final DecimalFormat groupedOptionalFourFormat;
    public static final DecimalFormat groupedOptionalFiveTwoFormat;
    public static final DecimalFormat groupedOptionalSixFourFormat;
    public static final DecimalFormat groupedOptionalSixThreeFormat;
    public static final DecimalFormat groupedOptionalSevenFormat;
    public static final DecimalFormat groupedOptionalEightFormat;
    /**
     * "00.###" pads the integer part to two digits: 5.5 prints as "05.5" and 123.4567 as
     * "123.457".
     */
    public static final DecimalFormat zeroPaddedThreeFormat;
    /**
     * Not a separate object: the static block assigns paddedTwoOptionalFourFormat here, and
     * several price aliases below point to the same instance.
     */
    public static final DecimalFormat defaultPriceFormat;
    public static final DecimalFormat wholeNumberFormat;
    /**
     * Same "#,##0.00" pattern as groupedTwoDecimalFormat and groupedTwoDecimalPlainFormat, but
     * each is a separate object, so a setting applied to one does not carry over to the others.
     */
    public static final DecimalFormat twoDecimalGroupedFormat;
    public static final DecimalFormat groupedOptionalEightDigitFormat;
    public static final DecimalFormat wholeGroupedFormat;
    public static final DecimalFormat groupedOptionalSixDigitFormat;
    public static final DecimalFormat groupedTwoDecimalPlainFormat;
    public static final DecimalFormat groupedOptionalFourTwoFormat;
    // Start-up settings that ComponentDispatcher sets from the preferences and setting.ini.
    public static int serverIndex = -1;
    public static int layoutMode = 2;
    public static boolean fullScreen = false;
    public static boolean autoLogin = false;
    public static boolean tradeLoggedIn = false;
    public static boolean quoteConnected = false;
    public static boolean pushRegistered = false;
    public static int fingerprintLoginEnable = 0;
    // User settings that AppUtils loads from the Common, Order and User preferences, with the
    // defaults used when nothing was saved. screenshotEnable -1 means not asked yet.
    public static int keepScreenOn = 0;
    public static int screenshotEnable = -1;
    public static int orderConfirm = 1;
    public static int lastOrder = 1;
    public static int nvdr = 0;
    public static int msgNotifyToast = 1;
    public static int msgNotifySound = 1;
    public static int msgNotifyVibrate = 1;
    public static int msgNotifyStatusBar = 1;
    public static ArrayList searchRecords = new ArrayList<>();
    public static ArrayList searchRecordsWm = new ArrayList<>();
    public static ArrayList recentWatchNormal = new ArrayList<>();
    public static ArrayList recentWatchFund = new ArrayList<>();
    /** Recently watched lists keep at most this many entries, like the 20 search records. */
    public static int recentWatchNormalMax = 20;
    public static int recentWatchFundMax = 20;
    public static boolean showAds = false;
    /**
     * The bond order form reads this before it sets the order's channel (ScreenUpdateTask4's
     * default case); the channel is "04" either way and nothing sets it.
     */
    public static boolean appFilter = false;
    public static boolean showBanner = false;
    public static boolean enableTrading = false;
    public static boolean enableAlerts = false;
    /**
     * A compile-time constant: javac inlines it into every class that reads it, so a change here
     * needs those classes recompiled.
     */
    public static final boolean isProduction = true;
    public static final String loginIntentAction = "kgi.intent.action.TRUST_LOGIN";
    public static final String sharedPrefsName = "kgiwmapp";
    /** The partner app takes the same trust-login action, with the same Token and UID extras. */
    public static final String ecLoginAction = loginIntentAction;

    static {
        // defaultCodes and defaultQuotes hold the same five screens in the same order, S2001 with
        // Open2001 through S1000 with Open1000, so the two lists line up index by index.
        defaultCodes = new ArrayList<>();
        defaultCodes.add(Screen.S2001);
        defaultCodes.add(Screen.S2000);
        defaultCodes.add(Screen.S2031);
        defaultCodes.add(Screen.S2032_5000);
        defaultCodes.add(Screen.S1000);
        // allCodes is a new list seeded with defaultCodes' entries, so adding to allCodes leaves
        // defaultCodes unchanged; allQuotes and allTradeQuotes are seeded the same way.
        allCodes = new ArrayList<>();
        allCodes.addAll(defaultCodes);
        defaultQuotes = new ArrayList<>();
        defaultQuotes.add(new ActionTarget(ActionCode.Open2001, null));
        defaultQuotes.add(new ActionTarget(ActionCode.Open2000, null));
        defaultQuotes.add(new ActionTarget(ActionCode.Open2031, null));
        defaultQuotes.add(new ActionTarget(ActionCode.Open2032_5000, null));
        defaultQuotes.add(new ActionTarget(ActionCode.Open1000, null));
        allQuotes = new ArrayList<>();
        allQuotes.addAll(defaultQuotes);
        tradeQuotes = new ArrayList<>();
        tradeQuotes.add(new ActionTarget(ActionCode.Open2600, null));
        tradeQuotes.add(new ActionTarget(ActionCode.Open2601, null));
        tradeQuotes.add(new ActionTarget(ActionCode.Open2602, null));
        tradeQuotes.add(new ActionTarget(ActionCode.Open1601, null));
        tradeQuotes.add(new ActionTarget(ActionCode.Open5601, null));
        allTradeQuotes = new ArrayList<>();
        allTradeQuotes.addAll(tradeQuotes);
        marketWeighted = new OrderKey((byte) 0, "I001", "\u5e02\u52a0\u6b0a", 131072);
        marketElectronics = new OrderKey((byte) 0, "I018", "\u5e02\u96fb\u5b50", 131072);
        marketFinance = new OrderKey((byte) 0, "I022", "\u5e02\u91d1\u878d", 131072);
        marketNonFinance = new OrderKey((byte) 0, "I025", "\u4e0d\u91d1\u96fb", 131072);
        otcWeighted = new OrderKey((byte) 1, "I101", "\u6ac3\u52a0\u6b0a", 131072);
        new OrderKey((byte) 1, "I109", "\u6ac3\u96fb\u5b50", 131072);
        new OrderKey((byte) 1, "I116", "\u6ac3\u751f\u6280", 131072);
        futuresTaiex = new OrderKey((byte) 3, "TXFND", "\u53f0\u6307\u8fd1", 262144);
        futuresGold = new OrderKey((byte) 3, "FXFND", "\u91d1\u6307\u8fd1", 262144);
        futuresElectronics = new OrderKey((byte) 3, "EXFND", "\u96fb\u6307\u8fd1", 262144);
        futuresSmallTaiex = new OrderKey((byte) 3, "MXFND", "\u5c0f\u6307\u8fd1", 262144);
        futuresTaiexOtc = new OrderKey((byte) 3, "TAXND", "\u6469\u53f0\u8fd1", 262144);
        developmentFund = new OrderKey((byte) 0, "2883", "\u958b\u767c\u91d1");
        // Must be created before any format, since every DecimalFormat below takes these symbols.
        decimalSymbols = new DecimalFormatSymbols(Locale.US);
        // "0" prints no decimals and no grouping: 1234.7 gives "1235".
        integerFormat = new DecimalFormat("0", decimalSymbols);
        // Each setRoundingAndCreate call receives the format made on the line before, HALF_UP, a
        // new pattern and decimalSymbols, so reordering these lines changes which format each call
        // is handed.
        oneDecimalFormat = StringUtils.setRoundingAndCreate(integerFormat, RoundingMode.HALF_UP, "0.0", decimalSymbols);
        twoDecimalFormat = StringUtils.setRoundingAndCreate(oneDecimalFormat, RoundingMode.HALF_UP, "0.00", decimalSymbols);
        threeDecimalFormat = StringUtils.setRoundingAndCreate(twoDecimalFormat, RoundingMode.HALF_UP, "0.000", decimalSymbols);
        fourDecimalFormat = StringUtils.setRoundingAndCreate(threeDecimalFormat, RoundingMode.HALF_UP, "0.0000", decimalSymbols);
        optionalOneDecimalFormat = StringUtils.setRoundingAndCreate(fourDecimalFormat, RoundingMode.HALF_UP, "0.#", decimalSymbols);
        optionalTwoDecimalFormat = StringUtils.setRoundingAndCreate(optionalOneDecimalFormat, RoundingMode.HALF_UP, "0.##", decimalSymbols);
        optionalThreeDecimalFormat = StringUtils.setRoundingAndCreate(optionalTwoDecimalFormat, RoundingMode.HALF_UP, "0.###", decimalSymbols);
        optionalFourDecimalFormat = StringUtils.setRoundingAndCreate(optionalThreeDecimalFormat, RoundingMode.HALF_UP, "0.####", decimalSymbols);
        optionalFiveDecimalFormat = StringUtils.setRoundingAndCreate(optionalFourDecimalFormat, RoundingMode.HALF_UP, "0.#####", decimalSymbols);
        optionalSixDecimalFormat = StringUtils.setRoundingAndCreate(optionalFiveDecimalFormat, RoundingMode.HALF_UP, "0.######", decimalSymbols);
        paddedTwoOptionalFormat = StringUtils.setRoundingAndCreate(optionalSixDecimalFormat, RoundingMode.HALF_UP, "0.00#", decimalSymbols);
        paddedTwoOptionalTwoFormat = StringUtils.setRoundingAndCreate(paddedTwoOptionalFormat, RoundingMode.HALF_UP, "0.00##", decimalSymbols);
        paddedTwoOptionalThreeFormat = StringUtils.setRoundingAndCreate(paddedTwoOptionalTwoFormat, RoundingMode.HALF_UP, "0.00###", decimalSymbols);
        paddedTwoOptionalFourFormat = StringUtils.setRoundingAndCreate(paddedTwoOptionalThreeFormat, RoundingMode.HALF_UP, "0.00####", decimalSymbols);
        // "0.00########" prints between two and ten decimals: 0.5 gives "0.50".
        paddedTwoOptionalEightFormat = StringUtils.setRoundingAndCreate(paddedTwoOptionalFourFormat, RoundingMode.HALF_UP, "0.00########", decimalSymbols);
        // "0.0000##" keeps four to six decimals: 0.5 gives "0.5000".
        paddedFourOptionalTwoFormat = StringUtils.setRoundingAndCreate(paddedTwoOptionalEightFormat, RoundingMode.HALF_UP, "0.0000##", decimalSymbols);
        groupedIntegerFormat = StringUtils.setRoundingAndCreate(paddedFourOptionalTwoFormat, RoundingMode.HALF_UP, "#,##0", decimalSymbols);
        groupedOneDecimalFormat = StringUtils.setRoundingAndCreate(groupedIntegerFormat, RoundingMode.HALF_UP, "#,##0.0", decimalSymbols);
        groupedTwoDecimalFormat = StringUtils.setRoundingAndCreate(groupedOneDecimalFormat, RoundingMode.HALF_UP, "#,##0.00", decimalSymbols);
        // DecimalFormat rounds HALF_EVEN unless told otherwise; with HALF_UP, 0.125 prints as
        // "0.13" where HALF_EVEN would give "0.12".
        groupedTwoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        (groupedThreeDecimalFormat = new DecimalFormat("#,##0.000", decimalSymbols)).setRoundingMode(RoundingMode.HALF_UP);
        groupedFourDecimalFormat = new DecimalFormat("#,##0.0000", decimalSymbols);
        groupedFourDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        (groupedFiveDecimalFormat = new DecimalFormat("#,##0.00000", decimalSymbols)).setRoundingMode(RoundingMode.HALF_UP);
        groupedSixDecimalFormat = new DecimalFormat("#,##0.000000", decimalSymbols);
        groupedOptionalOneFormat = StringUtils.setRoundingAndCreate(groupedSixDecimalFormat, RoundingMode.HALF_UP, "#,##0.#", decimalSymbols);
        // With HALF_UP set on the next line, a grid step of 12.25 prints as "12.3" and 1500 as
        // "1,500".
        YM1f = new DecimalFormat("#,##0.#", decimalSymbols);
        YM1f.setRoundingMode(RoundingMode.HALF_UP);
        // "#,##0.##" with HALF_UP, also used below as millionsFormat and hundredMillionFormat:
        // 1234.5 gives "1,234.5" and 0.125 gives "0.13".
        groupedOptionalTwoFormat = StringUtils.setRoundingAndCreate(groupedOptionalOneFormat, RoundingMode.HALF_UP, "#,##0.##", decimalSymbols);
        groupedOptionalTwoFormat.setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("#,##0.###", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("#,##0.####", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        // The first argument here is a fresh "#,##0.#####" format that is stored in no field.
        groupedOptionalSixFormat = StringUtils.setRoundingAndCreate(new DecimalFormat("#,##0.#####", decimalSymbols), RoundingMode.HALF_UP, "#,##0.######", decimalSymbols);
        // "#,##0.0#####" always shows at least one decimal: 3 prints as "3.0".
        groupedOptionalFiveFormat = StringUtils.setRoundingAndCreate(groupedOptionalSixFormat, RoundingMode.HALF_UP, "#,##0.0#####", decimalSymbols);
        groupedOptionalThreeFormat = StringUtils.setRoundingAndCreate(groupedOptionalFiveFormat, RoundingMode.HALF_UP, "#,##0.00#", decimalSymbols);
        groupedOptionalFourFormat = StringUtils.setRoundingAndCreate(groupedOptionalThreeFormat, RoundingMode.HALF_UP, "#,##0.00##", decimalSymbols);
        // The patterns from here to groupedOptionalEightFormat fix two to five decimals and allow
        // at most five or six: "#,##0.00###" prints 2.5 as "2.50" and 2.123456 as "2.12346".
        groupedOptionalFiveTwoFormat = StringUtils.setRoundingAndCreate(groupedOptionalFourFormat, RoundingMode.HALF_UP, "#,##0.00###", decimalSymbols);
        groupedOptionalSixFourFormat = StringUtils.setRoundingAndCreate(groupedOptionalFiveTwoFormat, RoundingMode.HALF_UP, "#,##0.00####", decimalSymbols);
        groupedOptionalSixThreeFormat = StringUtils.setRoundingAndCreate(groupedOptionalSixFourFormat, RoundingMode.HALF_UP, "#,##0.000###", decimalSymbols);
        groupedOptionalSevenFormat = StringUtils.setRoundingAndCreate(groupedOptionalSixThreeFormat, RoundingMode.HALF_UP, "#,##0.0000##", decimalSymbols);
        groupedOptionalEightFormat = StringUtils.setRoundingAndCreate(groupedOptionalSevenFormat, RoundingMode.HALF_UP, "#,##0.00000#", decimalSymbols);
        groupedOptionalEightFormat.setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("00.##", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        zeroPaddedThreeFormat = new DecimalFormat("00.###", decimalSymbols);
        zeroPaddedThreeFormat.setRoundingMode(RoundingMode.HALF_UP);
        // defaultPriceFormat, and through it priceFormat and differenceFormat, is the same object
        // as paddedTwoOptionalFourFormat, so a setter called through any of these names changes
        // all of them.
        defaultPriceFormat = paddedTwoOptionalFourFormat;
        // "#,###" prints whole numbers with grouping and no decimals: 1234567.4 gives "1,234,567".
        // volumeFormat and thousandsFormat below are this same object.
        wholeNumberFormat = new DecimalFormat("#,###", decimalSymbols);
        wholeNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("#,##0.0", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        twoDecimalGroupedFormat = new DecimalFormat("#,##0.00", decimalSymbols);
        // "#,##0.########" keeps up to eight decimals and drops trailing zeros: 1234.5 gives
        // "1,234.5".
        groupedOptionalEightDigitFormat = StringUtils.setRoundingAndCreate(twoDecimalGroupedFormat, RoundingMode.HALF_UP, "#,##0.########", decimalSymbols);
        // A separate object from wholeNumberFormat with the same "#,###" pattern.
        wholeGroupedFormat = StringUtils.setRoundingAndCreate(groupedOptionalEightDigitFormat, RoundingMode.HALF_UP, "#,###", decimalSymbols);
        wholeGroupedFormat.setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("#,##0.##", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        // Same pattern as groupedOptionalSixFormat but a separate object.
        groupedOptionalSixDigitFormat = new DecimalFormat("#,##0.######", decimalSymbols);
        groupedOptionalSixDigitFormat.setRoundingMode(RoundingMode.HALF_UP);
        new DecimalFormat("#,##0.0", decimalSymbols).setRoundingMode(RoundingMode.HALF_UP);
        groupedTwoDecimalPlainFormat = new DecimalFormat("#,##0.00", decimalSymbols);
        // Same "#,##0.00##" pattern as groupedOptionalFourFormat but a separate object;
        // quantityFormat and its neighbours below use groupedOptionalFourFormat, not this one.
        groupedOptionalFourTwoFormat = StringUtils.setRoundingAndCreate(groupedTwoDecimalPlainFormat, RoundingMode.HALF_UP, "#,##0.00##", decimalSymbols);
        groupedOptionalFourTwoFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * The colours under the names the screens use. Prices follow the Taiwan convention: a rise is
     * red, a fall green and an unchanged price white; limit prices show white on the rise or fall
     * colour. Bid and buy go with the rise colour, ask and sell with the fall colour.
     */
    public static final int upColor = colorGoldLight, riseColor = upColor, colorUp = upColor, positiveColor = upColor,
            upTextColor = upColor, volumeUpColor = upColor, buyColor = upColor, colorBuy = upColor, colorBuyTick = upColor,
            bidBarColor = upColor, colorBidBackground = upColor, colorLimitUpBackground = upColor,
            limitUpBackgroundColor = upColor, CHART_UPPER = upColor;
    /**
     * colorTealGreen is a constant, so every name here is a compile-time constant too and is
     * inlined into the classes that read it; changing colorTealGreen needs those classes
     * recompiled to take effect.
     */
    public static final int downColor = colorTealGreen, fallColor = downColor, colorDown = downColor,
            negativeColor = downColor, downTextColor = downColor, volumeDownColor = downColor, sellColor = downColor,
            colorSell = downColor, colorSellTick = downColor, askBarColor = downColor, colorAskBackground = downColor,
            colorLimitDownBackground = downColor, limitDownBackgroundColor = downColor, CHART_LOWER = downColor;
    /**
     * Bid, ask and limit text use colorWhite directly rather than flatColor, so changing
     * flatColor's initializer leaves them white.
     */
    public static final int flatColor = colorWhite, colorFlat = flatColor, colorEven = flatColor, colorUnchanged = flatColor,
            flatTextColor = flatColor, colorBidText = colorWhite, colorAskText = colorWhite, colorLimitUpText = colorWhite,
            limitUpTextColor = colorWhite, colorLimitDownText = colorWhite, limitDownTextColor = colorWhite,
            CHART_UPPER_LABEL = colorWhite, CHART_LOWER_LABEL = colorWhite;
    /** A price with no reference price to compare with is grey. */
    public static final int noRefColor = 0xFF9E9E9E, colorNoReference = noRefColor, noReferenceColor = noRefColor,
            colorNone = noRefColor;
    /**
     * colorAuction and highlightColor both resolve to colorSteel, and alertColor to colorRed, so
     * changing colorSteel's value moves both of the first two.
     */
    public static final int colorVolume = 0xFFFFCC00, colorGoldDeep = 0xFFD4A017, colorAuction = colorSteel,
            highlightColor = colorSteel, alertColor = colorRed;

    /**
     * The formats under the names the screens use; priceFormatN and groupedFormatN print exactly
     * N decimals.
     */
    public static final DecimalFormat priceFormat0 = integerFormat, priceFormat1 = oneDecimalFormat,
            priceFormat2 = twoDecimalFormat, priceFormat3 = threeDecimalFormat, priceFormat4 = fourDecimalFormat,
            priceFormat5 = new DecimalFormat("0.00000", decimalSymbols), optionalZeroDecimalFormat = integerFormat;
    /**
     * These alias fields are initialized after the static block because static initializers run in
     * textual order; moved above the block, they would copy null. groupedFormatMax prints six
     * decimals and plainPriceFormat prints two with grouping, 1234.5 as "1,234.50".
     */
    public static final DecimalFormat groupedFormat0 = groupedIntegerFormat, groupedFormat1 = groupedOneDecimalFormat,
            groupedFormat3 = groupedThreeDecimalFormat, groupedFormat4 = groupedFourDecimalFormat,
            groupedFormat5 = groupedFiveDecimalFormat, groupedFormatMax = groupedSixDecimalFormat,
            plainPriceFormat = groupedTwoDecimalPlainFormat;
    /**
     * priceFormat and differenceFormat print two to four decimals (12.5 as "12.50", 12.123456 as
     * "12.1235"). percentFormat, yieldFormat and returnRateFormat print exactly two (3.456 as
     * "3.46"), rateFormat up to three, and exchangeRateFormat exactly four.
     */
    public static final DecimalFormat priceFormat = defaultPriceFormat, differenceFormat = defaultPriceFormat,
            percentFormat = twoDecimalFormat, yieldFormat = twoDecimalFormat, returnRateFormat = twoDecimalFormat,
            labelPercentFormat = oneDecimalFormat, rateFormat = optionalThreeDecimalFormat,
            exchangeRateFormat = fourDecimalFormat, amountFormat = groupedTwoDecimalFormat,
            costFormat = groupedTwoDecimalFormat, foreignFormat = groupedTwoDecimalFormat,
            decimalFormat = groupedTwoDecimalFormat, twdFormat = groupedIntegerFormat, numberFormat = groupedIntegerFormat,
            unitFormat = groupedIntegerFormat, volumeFormat = wholeNumberFormat, thousandsFormat = wholeNumberFormat,
            quantityFormat = groupedOptionalFourFormat, unitsFormat = groupedOptionalFourFormat,
            valueFormat = groupedOptionalFourFormat, millionsFormat = groupedOptionalTwoFormat,
            hundredMillionFormat = groupedOptionalTwoFormat, paddedTwoPaddedFourOptionalFourFormat = paddedTwoOptionalFourFormat;
}
