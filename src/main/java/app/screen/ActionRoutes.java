/*
 * Builds, once at class initialization, a static table from ActionCode to Screen and a static set
 * of grouped codes. The static block fills routes first and then assigns grouped, which as a blank
 * final must be set exactly once there. The class has no methods, so callers read the two public
 * collections directly. Both collections are raw-typed, so entries come back as Object and the
 * reader must cast them.
 */
package app.screen;

import text.StringUtils;
import java.util.HashMap;
import java.util.HashSet;

public abstract class ActionRoutes {

    /**
     * Keyed by ActionCode constants, whose equals and hashCode are identity-based, so each
     * constant finds only its own entry. The map is filled inside class initialization, which the
     * JVM completes before any other thread can use the class.
     */
    public final static HashMap routes = new HashMap();
    /**
     * Holds a subset of the routed codes. Each code added below also has a routes entry, while
     * codes such as Login, the Preview family, Open2000_Fund and Open3601_Tab1_Refresh are routed
     * but left out.
     */
    public final static HashSet grouped;

    static {
        // The puts are independent and no key repeats, so their order does not matter. A repeated
        // key would silently replace the earlier Screen.
        routes.put(ActionCode.Update, Screen.Update);
        routes.put(ActionCode.Login, Screen.Login);
        routes.put(ActionCode.LoginWM, Screen.LoginWM);
        routes.put(ActionCode.Preload, Screen.Preload);
        routes.put(ActionCode.PreloadWM, Screen.PreloadWM);
        routes.put(ActionCode.Open2001, Screen.S2001);
        routes.put(ActionCode.Open2002, Screen.S2002);
        routes.put(ActionCode.Open2000, Screen.S2000);
        routes.put(ActionCode.Open2600, Screen.S2600);
        routes.put(ActionCode.Open2700, Screen.S2700);
        routes.put(ActionCode.Open2031, Screen.S2031);
        // Weak variants share the Screen of their base code; for example, Open2031 and
        // Open2031_Weak both resolve to S2031. The difference between them lives in the
        // ActionCode, not in the route.
        routes.put(ActionCode.Open2031_Weak, Screen.S2031);
        routes.put(ActionCode.Open2601, Screen.S2601);
        routes.put(ActionCode.Open2601_Weak, Screen.S2601);
        // Open2032, Open5000 and Open2032_5000, together with their Weak forms, all resolve to the
        // single S2032_5000 screen. Only the two Setting codes get screens of their own.
        routes.put(ActionCode.Open2032, Screen.S2032_5000);
        routes.put(ActionCode.Open2032_Weak, Screen.S2032_5000);
        routes.put(ActionCode.Open2032_Setting, Screen.S2032_Setting);
        routes.put(ActionCode.Open2602, Screen.S2602);
        routes.put(ActionCode.Open2602_Weak, Screen.S2602);
        routes.put(ActionCode.Open5000, Screen.S2032_5000);
        routes.put(ActionCode.Open5000_Weak, Screen.S2032_5000);
        routes.put(ActionCode.Open5000_Setting, Screen.S5000_Setting);
        routes.put(ActionCode.Open5600, Screen.S5600);
        routes.put(ActionCode.Open5600_Weak, Screen.S5600);
        routes.put(ActionCode.Open2032_5000, Screen.S2032_5000);
        routes.put(ActionCode.Open2032_5000_Weak, Screen.S2032_5000);

        routes.put(ActionCode.Open6001, Screen.S6001);

        routes.put(ActionCode.OpenSearch, Screen.Search);

        routes.put(ActionCode.Open1000, Screen.S1000);
        routes.put(ActionCode.Open1000_Weak, Screen.S1000);
        routes.put(ActionCode.Open1601_Combined, Screen.S1601_Combined);
        routes.put(ActionCode.Open1601_Combined_Weak, Screen.S1601_Combined);
        routes.put(ActionCode.Open1601, Screen.S1601);
        routes.put(ActionCode.Open1601_Weak, Screen.S1601);
        routes.put(ActionCode.Open1602, Screen.S1602);
        routes.put(ActionCode.Open1602_Weak, Screen.S1602);
        routes.put(ActionCode.Open1603, Screen.S1603);
        routes.put(ActionCode.Open1603_Weak, Screen.S1603);
        routes.put(ActionCode.Open_Redeem_Specific, Screen.Redeem_Specific);
        routes.put(ActionCode.Open1050, Screen.S1050);
        routes.put(ActionCode.Open1050_Detail, Screen.S1050_Detail);
        routes.put(ActionCode.Open3000, Screen.S3000);
        routes.put(ActionCode.Open0001, Screen.S0001);
        routes.put(ActionCode.Open0002, Screen.S0002);
        routes.put(ActionCode.Open0003, Screen.S0003);
        routes.put(ActionCode.Open0004, Screen.S0004);
        routes.put(ActionCode.Open0004_EditStock, Screen.S0004_EditStock);

        routes.put(ActionCode.Open0005, Screen.S0005);

        routes.put(ActionCode.ShowOnFullScreen, Screen.FullScreenDisplay);
        routes.put(ActionCode.Preview, Screen.Preview);
        routes.put(ActionCode.PreviewQuote, Screen.PreviewQuote);
        routes.put(ActionCode.PreviewQuoteFund, Screen.PreviewQuoteFund);
        routes.put(ActionCode.PreviewQuoteBond, Screen.PreviewQuoteBond);
        routes.put(ActionCode.Open_FundNewsBoard_Detail, Screen.PreviewNewsBoardDetail);
        routes.put(ActionCode.Open_FundMessageBoard_Detail, Screen.PreviewMessageBoardDetail);
        routes.put(ActionCode.Preview_6601, Screen.Preview_6601);
        routes.put(ActionCode.Preview_6602, Screen.Preview_6602);

        routes.put(ActionCode.Open3101, Screen.S3101);
        routes.put(ActionCode.Open3101_Stk_Portfolio_Detail, Screen.S3101_Stk_Portfolio_Detail);
        routes.put(ActionCode.Open3101_Stk_Portfolio_Detail_Detail, Screen.S3101_Stk_Portfolio_Detail_Detail);
        routes.put(ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail, Screen.S3101_Stk_Trade_Amt_Calculator_Detail);
        routes.put(ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail2, Screen.S3101_Stk_Trade_Amt_Calculator_Detail2);

        routes.put(ActionCode.Open3201, Screen.S3201);
        routes.put(ActionCode.Open3201_Fut_Portfolio_Detail, Screen.S3201_Fut_Portfolio_Detail);
        routes.put(ActionCode.Open3601, Screen.S3601);
        // This refresh code reuses S3601, the same target as Open3601. The tab and refresh codes
        // for 3603, 1650, 2688, 1700 and 1605 likewise resolve to an already mapped screen, so the
        // route alone does not tell which tab was asked for.
        routes.put(ActionCode.Open3601_Tab1_Refresh, Screen.S3601);
        routes.put(ActionCode.Open3601_Fund_Portfolio_Detail, Screen.S3601_Fund_Portfolio_Detail);
        routes.put(ActionCode.Open3601_Fund_Portfolio_Summary, Screen.S3601_Fund_Portfolio_Summary);
        routes.put(ActionCode.Open3601_Fund_Realized_Detail, Screen.S3601_Fund_Realized_Detail);
        routes.put(ActionCode.Open3601_Fund_Realized_Summary, Screen.S3601_Fund_Realized_Summary);
        routes.put(ActionCode.Open3601_Fund_Dividend_Detail, Screen.S3601_Fund_Dividend_Detail);

        routes.put(ActionCode.Open3602, Screen.S3602);
        routes.put(ActionCode.Open3602_OnDetail, Screen.S3602_OnDetail);
        routes.put(ActionCode.Open3603, Screen.S3603);
        routes.put(ActionCode.Open3603_Tab1, Screen.S3603);
        routes.put(ActionCode.Open3603_Tab2, Screen.S3603);
        routes.put(ActionCode.Open3603_Tab3, Screen.S3603);
        routes.put(ActionCode.Open3603_Tab4, Screen.S3603);
        routes.put(ActionCode.Open3603_Rdm_Detail, Screen.S3603_Rdm_Detail);
        routes.put(ActionCode.Open3604, Screen.S3604);
        routes.put(ActionCode.Open3604_NHI_Detail, Screen.S3604_NHI_Detail);

        routes.put(ActionCode.Open1650, Screen.S1650);
        routes.put(ActionCode.Open1650_Tab1, Screen.S1650);
        routes.put(ActionCode.Open1650_Tab1_Refresh, Screen.S1650);
        routes.put(ActionCode.Open1650_Tab2, Screen.S1650);
        routes.put(ActionCode.Open1650_Tab2_Refresh, Screen.S1650);
        routes.put(ActionCode.Open1650_Tab2_Detail, Screen.S1650_Tab2_Detail);
        routes.put(ActionCode.Open5601, Screen.S5601);

        // The fund variants reuse the screens S2000 and S1000, but only Open1000_Fund is added to
        // grouped below.
        routes.put(ActionCode.Open2000_Fund, Screen.S2000);
        routes.put(ActionCode.Open1000_Fund, Screen.S1000);

        routes.put(ActionCode.Open8601, Screen.S8601);
        routes.put(ActionCode.Open8602, Screen.S8602);
        routes.put(ActionCode.Open8604, Screen.S8604);

        // Only the bare Open1012 is routed. Open1012_Tab1 and Open1012_Tab2 have no entry, and
        // HashMap.get returns null for them.
        routes.put(ActionCode.Open1012, Screen.S1012);

        routes.put(ActionCode.Open5602, Screen.S5602);
        routes.put(ActionCode.Open5602_Setting, Screen.S5602_Setting);

        routes.put(ActionCode.Open2688, Screen.S2688);
        routes.put(ActionCode.Open2688_Tab1, Screen.S2688);
        routes.put(ActionCode.Open2688_Tab2, Screen.S2688);
        routes.put(ActionCode.Open2688_Tab3, Screen.S2688);

        routes.put(ActionCode.Open0601, Screen.S0601);
        routes.put(ActionCode.Open0604, Screen.S0604);
        routes.put(ActionCode.Open0604_EditStock, Screen.S0604_EditStock);
        routes.put(ActionCode.Open0605, Screen.S0605);

        routes.put(ActionCode.Open6601, Screen.S6601);
        routes.put(ActionCode.Open6602, Screen.S6602);

        routes.put(ActionCode.Open8603, Screen.S8603);
        routes.put(ActionCode.Open8605, Screen.S8605);

        routes.put(ActionCode.Open3611, Screen.S3611);

        routes.put(ActionCode.Open3621, Screen.S3621);
        routes.put(ActionCode.Open3621_ETF_Transaction_Detail, Screen.S3621_ETF_Transaction_Detail);
        routes.put(ActionCode.Open3621_ETF_Paymentrecord_Detail, Screen.S3621_ETF_Paymentrecord_Detail);
        routes.put(ActionCode.Open6102, Screen.S6102);
        routes.put(ActionCode.Open6102_Weak, Screen.S6102);
        routes.put(ActionCode.Open5002, Screen.S5002);
        routes.put(ActionCode.Open1604, Screen.S1604);
        routes.put(ActionCode.Open1604_Weak, Screen.S1604);
        routes.put(ActionCode.Open3631, Screen.S3631);
        routes.put(ActionCode.Open0001_StartScreen_Setting, Screen.S0001_StartScreen_Setting);
        routes.put(ActionCode.Open0601_StartScreen_Setting, Screen.S0601_StartScreen_Setting);
        routes.put(ActionCode.Open3651, Screen.S3651);
        routes.put(ActionCode.Open3651_Portfolio_Detail, Screen.S3651_Portfolio_Detail);
        routes.put(ActionCode.Open3651_Portfolio_NoticeDetail, Screen.S3651_Portfolio_NoticeDetail);
        routes.put(ActionCode.Open3651_Bond_Dividend_Detail, Screen.S3651_Bond_Dividend_Detail);

        routes.put(ActionCode.Open2701, Screen.S2701);
        routes.put(ActionCode.Open2701_EditStock, Screen.S2701_EditStock);

        routes.put(ActionCode.Open1700, Screen.S1700);
        routes.put(ActionCode.Open1700_Tab1, Screen.S1700);
        routes.put(ActionCode.Open1700_Tab2, Screen.S1700);
        routes.put(ActionCode.Open1700_Tab3, Screen.S1700);


        routes.put(ActionCode.Open1605, Screen.S1605);
        routes.put(ActionCode.Open1605_Tab3, Screen.S1605);
        routes.put(ActionCode.Open1605_Tab2_Refresh, Screen.S1605);
        // Open1606_Tab2_Refresh, Open1605_Tab4_Refresh and Open1700_Tab3_Refresh are never put,
        // unlike Open1605_Tab2_Refresh, so looking them up yields null.
        routes.put(ActionCode.Open1606, Screen.S1606);

        routes.put(ActionCode.Open1999, Screen.S1999);

        // Because the map is keyed by constant, this entry stays separate from
        // Open3601_Fund_Dividend_Detail even though both carry code 1143.
        routes.put(ActionCode.Open1607, Screen.S1607);

        routes.put(ActionCode.Open1608, Screen.S1608);
        routes.put(ActionCode.Open1609, Screen.S1609);
        routes.put(ActionCode.Open1610, Screen.S1610);

        routes.put(ActionCode.Open3641, Screen.S3641);

        // Each call below hands the set and four codes to StringUtils.addAll. Membership is tested
        // by ActionCode identity, since HashSet relies on the enum's equals and hashCode.
        grouped = new HashSet();
        StringUtils.addAll(grouped, ActionCode.Open1000, ActionCode.Open1000_Weak, ActionCode.Open1601_Combined, ActionCode.Open1601_Combined_Weak);
        StringUtils.addAll(grouped, ActionCode.Open1601, ActionCode.Open1601_Weak, ActionCode.Open1602, ActionCode.Open1602_Weak);
        StringUtils.addAll(grouped, ActionCode.Open1603, ActionCode.Open1603_Weak, ActionCode.Open_Redeem_Specific, ActionCode.Open1604);
        StringUtils.addAll(grouped, ActionCode.Open1604_Weak, ActionCode.Open1050, ActionCode.Open3000, ActionCode.Open0001);
        StringUtils.addAll(grouped, ActionCode.Open0002, ActionCode.Open0003, ActionCode.Open0004, ActionCode.Open0004_EditStock);
        StringUtils.addAll(grouped, ActionCode.Open3101, ActionCode.Open3101_Stk_Portfolio_Detail, ActionCode.Open3101_Stk_Portfolio_Detail_Detail, ActionCode.Open3201);
        StringUtils.addAll(grouped, ActionCode.Open3201_Fut_Portfolio_Detail, ActionCode.Open3601, ActionCode.Open3601_Fund_Portfolio_Detail, ActionCode.Open3601_Fund_Portfolio_Summary);
        StringUtils.addAll(grouped, ActionCode.Open3601_Fund_Realized_Detail, ActionCode.Open3601_Fund_Realized_Summary, ActionCode.Open3602, ActionCode.Open3603);
        StringUtils.addAll(grouped, ActionCode.Open3603_Tab1, ActionCode.Open3603_Tab2, ActionCode.Open3603_Tab3, ActionCode.Open3603_Tab4);
        StringUtils.addAll(grouped, ActionCode.Open3603_Rdm_Detail, ActionCode.Open3604, ActionCode.Open3604_NHI_Detail, ActionCode.Open1650);
        StringUtils.addAll(grouped, ActionCode.Open1650_Tab1, ActionCode.Open1650_Tab1_Refresh, ActionCode.Open1650_Tab2, ActionCode.Open1650_Tab2_Refresh);
        StringUtils.addAll(grouped, ActionCode.Open1650_Tab2_Detail, ActionCode.Open1000_Fund, ActionCode.Open8602, ActionCode.Open8604);
        StringUtils.addAll(grouped, ActionCode.Open1012, ActionCode.Open2688, ActionCode.Open2688_Tab1, ActionCode.Open2688_Tab2);
        StringUtils.addAll(grouped, ActionCode.Open2688_Tab3, ActionCode.Open0601, ActionCode.Open0604, ActionCode.Open0604_EditStock);
        StringUtils.addAll(grouped, ActionCode.Open8603, ActionCode.Open8605, ActionCode.Open3611, ActionCode.Open3621);
        StringUtils.addAll(grouped, ActionCode.Open3621_ETF_Transaction_Detail, ActionCode.Open3631, ActionCode.Open3651, ActionCode.Open3651_Portfolio_Detail);
        StringUtils.addAll(grouped, ActionCode.Open3651_Portfolio_NoticeDetail, ActionCode.Open2701, ActionCode.Open2701_EditStock, ActionCode.Open1700);
        StringUtils.addAll(grouped, ActionCode.Open1700_Tab1, ActionCode.Open1700_Tab2, ActionCode.Open1700_Tab3, ActionCode.Open1605);
        StringUtils.addAll(grouped, ActionCode.Open1606, ActionCode.Open2700, ActionCode.Open1999, ActionCode.Open1607);
        // To keep grouped a subset of the routed codes, any code added to these calls also needs a
        // matching routes.put above.
        StringUtils.addAll(grouped, ActionCode.Open1608, ActionCode.Open1609, ActionCode.Open1610, ActionCode.Open3641);
    }

}
