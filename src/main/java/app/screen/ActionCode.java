/*
 * Enumerates the actions the screen layer can request, and each constant carries a fixed integer
 * in its code field. The numbers fall into bands: 0 and 1, then 100 to 107, then 201 to 214, then
 * 1000 upward for most Open and preview actions. ActionRoutes keys its screen map and its grouped
 * set by these constants, and ActionTarget pairs one with a payload. Neither of them reads the
 * integer, so lookups there go by constant identity.
 */
package app.screen;

public enum ActionCode {
    NULL(0),

    OpenNearScreen(1),

    /**
     * Codes 100 to 107 have no entry in ActionRoutes, so a route lookup for them yields null.
     */
    OnStock(100),
    SaveStock(101),
    OnCategory(102),
    OnOrderStock(103),
    OnIndex(104),
    OnAccount(105),
    OnBond(106),
    OnOrderBond(107),

    // Setting Changed
    WatchlistSettingChanged(201),
    /**
     * Like the 100 band, codes 201 to 214 are absent from ActionRoutes.
     */
    WatchlistCountChanged(202),
    OrderSettingChanged(203),
    SettingsChanged(204),
    TASettingChanged(205),
    MinTickSettingChanged(206),
    MyFavoriteGroupChanged(207),
    MyFavoriteStockChanged(208),
    NVDRSettingChanged(209),
    PinCodeLockChanged(210),
    DefaultAccountChanged(211),
    MainIndexChanged(212),
    FundCompareChanged(213),
    KYCChanged(214),

    /**
     * From here the codes mostly rise by one, but some numbers are unused (1011, 1034, 1044, 1045)
     * and one constant sits out of order. Neither ordinal() nor arithmetic on code converts one
     * into the other.
     */
    Update(1000),
    Login(1001),
    Preload(1002),

    Open2001(1003),
    Open2002(1004),
    Open2000(1005),

    Open2031(1006),
    Open2031_Weak(1007),

    Open2032(1008),
    Open2032_Weak(1009),
    Open2032_Setting(1010),

    Open5000(1012),
    Open5000_Weak(1013),
    Open5000_Setting(1014),

    Open2032_5000(1015),
    Open2032_5000_Weak(1016),

    Open6001(1017),
    Open6104(1018),

    Open1000(1019),
    Open1050(1020),

    Open3000(1021),
    Open3001(1022),

    OpenSearch(1023),

    Open0001(1024),
    Open0002(1025),
    Open0003(1026),
    Open0004(1027),
    Open0004_EditStock(1028),
    Open0005(1029),

    ShowOnFullScreen(1030),
    Preview(1031),
    PreviewQuote(1032),

    Open3601(1033),

    Open1650(1035),
    Open1650_Tab2_Detail(1036),
    Open3601_Fund_Portfolio_Detail(1037),
    Open3601_Fund_Realized_Detail(1038),
    Open5601(1039),

    Open2000_Fund(1040),
    Open1000_Fund(1041),

    Open8601(1042),
    PreviewQuoteFund(1043),

    Open3201(1046),
    Open3201_Fut_Portfolio_Detail(1047),

    Open1000_Weak(1048),

    Open1012(1049),
    Open1012_Tab1(1050),
    Open1012_Tab2(1051),

    LoginWM(1052),
    PreloadWM(1053),

    Open2600(1054),

    Open1601_Combined(1055),

    Open5600(1056),

    Open2602(1057),

    Open2601(1058),
    Open3602(1059),
    /**
     * Carries 1152 although it is declared between 1059 and 1060, so sorting by code and sorting
     * by declaration order differ here.
     */
    Open3603(1152),
    Open3604(1060),
    Open3604_NHI_Detail(1061),
    Open1601_Combined_Weak(1062),
    Open8602(1063),
    Open8604(1064),
    Open5602(1065),
    Open5602_Setting(1066),

    Open2688(1067),

    Open1601(1068),
    Open1602(1069),
    Open1603(1070),
    Open1601_Weak(1071),
    Open1602_Weak(1072),
    Open1603_Weak(1073),
    Open1650_Tab1_Refresh(1074),
    Open1650_Tab2_Refresh(1075),

    Open2688_Tab1(1076),
    Open2688_Tab2(1077),
    Open2688_Tab3(1078),

    Open0601(1079),
    Open0604(1080),
    Open0604_EditStock(1081),

    Open0605(1082),

    Open5600_Weak(1083),
    Open2602_Weak(1084),
    Open2601_Weak(1085),

    Open3603_Rdm_Detail(1086),
    Open_FundNewsBoard_Detail(1087),
    Open_Redeem_Specific(1088),

    Open6601(1089),
    Open6602(1090),

    Open3603_Tab1(1091),
    Open3603_Tab2(1092),
    Open3603_Tab3(1093),

    Open1650_Tab1(1094),
    Open1650_Tab2(1095),

    Open8603(1096),
    Open3601_Tab1_Refresh(1097),

    Preview_6601(1098),
    Preview_6602(1099),
    Open_FundMessageBoard_Detail(1100),

    Open3101(1101),
    Open3101_Stk_Portfolio_Detail(1102),
    Open3101_Stk_Portfolio_Detail_Detail(1103),
    Open3101_Stk_Trade_Amt_Calculator_Detail(1104),
    Open3101_Stk_Trade_Amt_Calculator_Detail2(1105),
    Open1050_Detail(1106),
    Open8605(1107),
    Open3611(1108),

    Open3621(1109),
    Open3621_ETF_Transaction_Detail(1110),

    Open6102(1111),
    Open6102_Weak(1112),
    Open5002(1113),

    Open3601_Fund_Portfolio_Summary(1114),
    Open3601_Fund_Realized_Summary(1115),

    Open1604(1116),
    Open1604_Weak(1117),

    Open3631(1118),
    Open3631_Portfolio_Detail(1119),
    Open0001_StartScreen_Setting(1120),
    Open0601_StartScreen_Setting(1121),
    Open3651(1122),
    Open3651_Portfolio_Detail(1123),
    Open3602_OnDetail(1124),
    Open2701(1125),
    Open2701_Info(1126),
    Open2701_EditStock(1127),
    OpenSearch_Bond(1128),

    Open1700(1129),
    Open1700_Tab1(1130),
    Open1700_Tab2(1131),
    Open1700_Tab3(1132),
    Open1700_Tab3_Refresh(1133),

    Open3603_Tab4(1134),

    Open1605(1135),
    Open1605_Tab2_Refresh(1136),
    Open1606(1137),
    Open1606_Tab2_Refresh(1138),

    Open3621_ETF_Paymentrecord_Detail(1139),

    Open2700(1140),
    PreviewQuoteBond(1141),
    Open1999(1142),

    Open1607(1143),
    /**
     * Open1607 and this constant both carry 1143. Enum identity still keeps them apart as map
     * keys, but the int alone cannot distinguish them.
     */
    Open3601_Fund_Dividend_Detail(1143),
    Open3651_Bond_Dividend_Detail(1144),

    Open1605_Tab3(1145),
    Open3651_Portfolio_NoticeDetail(1146),

    Open1605_Tab4_Refresh(1147),

    Open1608(1148),
    Open1609(1149),
    Open1610(1150),

    Open3641(1151);

    /**
     * Fixed per constant when the enum class loads; as a final int it can neither change nor be
     * null.
     */
    public final int code;

    ActionCode(int code) {
        this.code = code;
    }
}
