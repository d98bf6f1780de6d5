/*
 * Builds a fixed lookup table from each Screen value to its ScreenDefinition when the class is
 * first initialised. Each entry gives a numeric code, the page class, an optional ActionCode and
 * further int arguments. getEntry, find and from all perform the same map lookup, returning null
 * for an unregistered Screen. A second table, filled after the first, maps four start-up and
 * preview screens to a list built from Screen.All.
 */
package app.screen;

import app.pages.AlertPanelPage;
import app.pages.AutoLoadPage;
import app.pages.ChartPanelPage;
import app.pages.ChildPanelPage;
import app.pages.ConfigurablePanel;
import app.pages.DualPanelA;
import app.pages.DualPanelB;
import app.pages.DualPanelC;
import app.pages.DualPanelD;
import app.pages.DualPanelE;
import app.pages.DualPanelF;
import app.pages.DualPanelPage;
import app.pages.ExpandableListPage;
import app.pages.ExpandablePage;
import app.pages.FormPage;
import app.pages.FundCardPage;
import app.pages.FundPreviewPage;
import app.pages.FundSplitPage;
import app.pages.FunctionAlertPanel;
import app.pages.FunctionChartPanel;
import app.pages.FunctionChartPanelFixed;
import app.pages.FunctionDetailPanel;
import app.pages.FunctionGridPanel;
import app.pages.FunctionGridPanelFixed;
import app.pages.FunctionListPanel;
import app.pages.FunctionListPanelFixed;
import app.pages.FunctionOrderPanel;
import app.pages.FunctionQuotePanel;
import app.pages.FunctionSidePanel;
import app.pages.FunctionSummaryPanel;
import app.pages.FunctionTabPanel;
import app.pages.FunctionTabPanelFixed;
import app.pages.FunctionWatchPanel;
import app.pages.FunctionWatchPanelAlt;
import app.pages.GroupItem;
import app.pages.GroupedViewPage;
import app.pages.HeaderAlertPage;
import app.pages.HeaderChartPage;
import app.pages.HeaderDetailPage;
import app.pages.HeaderFooterPage;
import app.pages.HeaderListPage;
import app.pages.HeaderOrderPage;
import app.pages.HeaderOrderPanelPage;
import app.pages.HeaderPanelPage;
import app.pages.HeaderPricePage;
import app.pages.HeaderSearchPage;
import app.pages.HeaderTablePage;
import app.pages.HeaderViewPage;
import app.pages.LinearPanelPageOne;
import app.pages.LinearPanelPageThree;
import app.pages.LinearPanelPageTwo;
import app.pages.MenuPage;
import app.pages.MultiPanelPageEight;
import app.pages.MultiPanelPageFive;
import app.pages.MultiPanelPageFour;
import app.pages.MultiPanelPageOne;
import app.pages.MultiPanelPageSeven;
import app.pages.MultiPanelPageSix;
import app.pages.MultiPanelPageThree;
import app.pages.MultiPanelPageTwo;
import app.pages.NewsPanelPage;
import app.pages.OneViewPage;
import app.pages.OrderPanelPage;
import app.pages.PanelWithHeaderFixed;
import app.pages.QuoteBondPage;
import app.pages.QuotePreviewPage;
import app.pages.ReleasingItemPanel;
import app.pages.ReportPanelPage;
import app.pages.SaveStockHeaderPage;
import app.pages.SaveStockListPage;
import app.pages.SingleFunctionPanel;
import app.pages.SingleItemBarePanel;
import app.pages.SingleItemPanel;
import app.pages.SinglePanelA;
import app.pages.SinglePanelB;
import app.pages.SinglePanelC;
import app.pages.SinglePanelD;
import app.pages.SinglePanelE;
import app.pages.SinglePanelPage;
import app.pages.SinglePanelPageFive;
import app.pages.SinglePanelPageFour;
import app.pages.SinglePanelPageOne;
import app.pages.SinglePanelPageThree;
import app.pages.SinglePanelPageTwo;
import app.pages.TabbedPanelPage;
import app.pages.TradePageEight;
import app.pages.TradePageEighteen;
import app.pages.TradePageEleven;
import app.pages.TradePageFifteen;
import app.pages.TradePageFour;
import app.pages.TradePageFourteen;
import app.pages.TradePageMainSwitch;
import app.pages.TradePageNine;
import app.pages.TradePageNineteen;
import app.pages.TradePageOne;
import app.pages.TradePageSeven;
import app.pages.TradePageSeventeen;
import app.pages.TradePageSix;
import app.pages.TradePageSixteen;
import app.pages.TradePageTen;
import app.pages.TradePageThirteen;
import app.pages.TradePageThree;
import app.pages.TradePageTwelve;
import app.pages.TradePageTwenty;
import app.pages.TradePageTwentyOne;
import app.pages.TradePageTwentyThree;
import app.pages.TradePageTwentyTwo;
import app.pages.TradePageTwo;
import app.pages.TradePageFive;
import app.pages.TwoPanelPage;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Declared abstract and holds only static members, so it is used entirely through its static
 * fields and methods.
 */
public abstract class ScreenRegistry {

    /**
     * Raw map whose keys are Screen and whose values are ScreenDefinition. put replaces any
     * earlier value for the same key, so if a Screen is registered twice, the later line silently
     * wins. It iterates in the order of the lines below, so a push's ScreenID (MainActivity
     * parseIntentTarget) finds a function's main screen before its detail screens.
     */
    public static final HashMap screens = new java.util.LinkedHashMap();

    static {
        // The first ten entries use the six-argument form with a null ActionCode, 0 as the fifth
        // argument and -1 as the last.
        screens.put(Screen.Update, new ScreenDefinition(Screen.Update, 0, GroupItem.class, null, 0, -1));
        // Login, LoginWM, Preload and PreloadWM all pass 9999 as their code. Keys are Screen
        // values, not codes, so a shared code never replaces another entry.
        screens.put(Screen.Login, new ScreenDefinition(Screen.Login, 9999, SinglePanelPageTwo.class, null, 0, -1));
        screens.put(Screen.LoginWM, new ScreenDefinition(Screen.LoginWM, 9999, SinglePanelPageThree.class, null, 0, -1));
        screens.put(Screen.Preload, new ScreenDefinition(Screen.Preload, 9999, SinglePanelPageFour.class, null, 0, -1));
        screens.put(Screen.PreloadWM, new ScreenDefinition(Screen.PreloadWM, 9999, SinglePanelPageFive.class, null, 0, -1));
        screens.put(Screen.Icon, new ScreenDefinition(Screen.Icon, 0, SinglePanelPageOne.class, null, 0, -1));
        screens.put(Screen.Icon2, new ScreenDefinition(Screen.Icon2, 0, FormPage.class, null, 0, -1));
        screens.put(Screen.Icon3, new ScreenDefinition(Screen.Icon3, 0, ExpandablePage.class, null, 0, -1));
        screens.put(Screen.Icon3_WM, new ScreenDefinition(Screen.Icon3_WM, 0, ExpandableListPage.class, null, 0, -1));
        screens.put(Screen.Tab, new ScreenDefinition(Screen.Tab, 0, TabbedPanelPage.class, null, 0, -1));
        // From here on, the second argument repeats the digits of the Screen name as an int. For
        // example, S2001 gives 2001, and S0601 below gives 601 because an int literal keeps no
        // leading zeros. The seven-argument form passes two large ints before the trailing small
        // int; the six-argument form passes one large int or 0.
        screens.put(Screen.S2001, new ScreenDefinition(Screen.S2001, 2001, HeaderPricePage.class, ActionCode.Open2001, 2131692180, 2131692153, 0));
        screens.put(Screen.S2002, new ScreenDefinition(Screen.S2002, 2002, MenuPage.class, ActionCode.Open2002, 2131692187, 2131692156, 0));
        screens.put(Screen.S2000, new ScreenDefinition(Screen.S2000, 2000, HeaderTablePage.class, ActionCode.Open2000, 2131692192, 2131692158, 0));
        screens.put(Screen.S2600, new ScreenDefinition(Screen.S2600, 2600, MultiPanelPageFive.class, ActionCode.Open2600, 2131692234, 2131692174, 7));
        screens.put(Screen.S2700, new ScreenDefinition(Screen.S2700, 2700, MultiPanelPageEight.class, ActionCode.Open2700, 2131692235, 2131692175, 7));
        screens.put(Screen.S2031, new ScreenDefinition(Screen.S2031, 2031, SaveStockListPage.class, ActionCode.Open2031, 2131692186, 2131692155, 0));
        screens.put(Screen.S2601, new ScreenDefinition(Screen.S2601, 2601, MultiPanelPageSix.class, ActionCode.Open2601, 2131692221, 2131692169, 7));
        // S2032 and S2602 share MultiPanelPageOne, so the page class alone does not identify a
        // screen; lookups always go by the Screen key.
        screens.put(Screen.S2032, new ScreenDefinition(Screen.S2032, 2032, MultiPanelPageOne.class, ActionCode.Open2032, 2131692177, 0));
        // Has a null ActionCode, passes 0 where S2032 passes a large int, and shares code 2032 and
        // trailing 0 with S2032. It is inserted after S2032, so a scan in insertion order that
        // matches 2032 reaches S2032 first.
        screens.put(Screen.S2032_Setting, new ScreenDefinition(Screen.S2032_Setting, 2032, LinearPanelPageOne.class, null, 0, 0));
        screens.put(Screen.S2602, new ScreenDefinition(Screen.S2602, 2602, MultiPanelPageOne.class, ActionCode.Open2602, 2131692203, 2131692162, 7));
        // S5000, S5000_Setting and S2032_5000 all carry code 5000, and S5000 is inserted first.
        // S2032, S5000 and S2032_5000 pass the same first large int.
        screens.put(Screen.S5000, new ScreenDefinition(Screen.S5000, 5000, ConfigurablePanel.class, ActionCode.Open5000, 2131692177, 2131692152, 6));
        // Reuses ConfigurablePanel from S5000 but uses the six-argument form, with code 5600 and
        // trailing 7.
        screens.put(Screen.S5600, new ScreenDefinition(Screen.S5600, 5600, ConfigurablePanel.class, ActionCode.Open5600, 2131692202, 7));
        screens.put(Screen.S5000_Setting, new ScreenDefinition(Screen.S5000_Setting, 5000, ReleasingItemPanel.class, null, 0, 0));
        screens.put(Screen.S2032_5000, new ScreenDefinition(Screen.S2032_5000, 5000, MultiPanelPageThree.class, ActionCode.Open2032_5000, 2131692177, 0));
        screens.put(Screen.S6001, new ScreenDefinition(Screen.S6001, 6001, HeaderViewPage.class, ActionCode.Open6001, 2131692182, 1));
        screens.put(Screen.S1000, new ScreenDefinition(Screen.S1000, 1000, TradePageFifteen.class, ActionCode.Open1000, 2131692176, 2131692151, 2));
        // S1601_Combined is put before S1601, and both carry 1601. A scan in insertion order that
        // matches on 1601 therefore meets S1601_Combined first, and swapping these two lines would
        // change that.
        screens.put(Screen.S1601_Combined, new ScreenDefinition(Screen.S1601_Combined, 1601, FunctionTabPanelFixed.class, ActionCode.Open1601_Combined, 2131692200, 8));
        screens.put(Screen.S1601, new ScreenDefinition(Screen.S1601, 1601, TradePageTwentyThree.class, ActionCode.Open1601, 2131692220, 2131692168, 8));
        screens.put(Screen.S1602, new ScreenDefinition(Screen.S1602, 1602, FunctionListPanelFixed.class, ActionCode.Open1602, 2131692222, 2131692170, 8));
        screens.put(Screen.S1603, new ScreenDefinition(Screen.S1603, 1603, FunctionGridPanelFixed.class, ActionCode.Open1603, 2131692231, 2131692173, 8));
        // Carries an ActionCode yet passes 0 both as its code and as its large int.
        screens.put(Screen.Redeem_Specific, new ScreenDefinition(Screen.Redeem_Specific, 0, LinearPanelPageTwo.class, ActionCode.Open_Redeem_Specific, 0, 8));
        screens.put(Screen.S1050, new ScreenDefinition(Screen.S1050, 1050, TradePageNineteen.class, ActionCode.Open1050, 2131692183, 2131692154, 2));
        // Repeats S1050's code 1050 and trailing 2, but passes 0 instead of a large int. The
        // S3101, S3201, S3601, S3621 and S3651 sub-entries below follow the same pattern with
        // their own main screen's values.
        screens.put(Screen.S1050_Detail, new ScreenDefinition(Screen.S1050_Detail, 1050, TradePageTwentyOne.class, ActionCode.Open1050_Detail, 0, 2));
        // S3000 and S3101 pass the same large int and the same trailing 3.
        screens.put(Screen.S3000, new ScreenDefinition(Screen.S3000, 3000, TwoPanelPage.class, ActionCode.Open3000, 2131692189, 3));
        screens.put(Screen.S3101, new ScreenDefinition(Screen.S3101, 3101, DualPanelPage.class, ActionCode.Open3101, 2131692189, 3));
        // The four S3101 sub-entries follow S3101 directly, keeping the main screen ahead of its
        // detail screens in iteration order.
        screens.put(Screen.S3101_Stk_Portfolio_Detail, new ScreenDefinition(Screen.S3101_Stk_Portfolio_Detail, 3101, ChildPanelPage.class, ActionCode.Open3101_Stk_Portfolio_Detail, 0, 3));
        screens.put(Screen.S3101_Stk_Portfolio_Detail_Detail, new ScreenDefinition(Screen.S3101_Stk_Portfolio_Detail_Detail, 3101, ChartPanelPage.class, ActionCode.Open3101_Stk_Portfolio_Detail_Detail, 0, 3));
        screens.put(Screen.S3101_Stk_Trade_Amt_Calculator_Detail, new ScreenDefinition(Screen.S3101_Stk_Trade_Amt_Calculator_Detail, 3101, OrderPanelPage.class, ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail, 0, 3));
        screens.put(Screen.S3101_Stk_Trade_Amt_Calculator_Detail2, new ScreenDefinition(Screen.S3101_Stk_Trade_Amt_Calculator_Detail2, 3101, NewsPanelPage.class, ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail2, 0, 3));
        screens.put(Screen.S3201, new ScreenDefinition(Screen.S3201, 3201, DualPanelA.class, ActionCode.Open3201, 2131692179, 3));
        screens.put(Screen.S3201_Fut_Portfolio_Detail, new ScreenDefinition(Screen.S3201_Fut_Portfolio_Detail, 3201, SinglePanelA.class, ActionCode.Open3201_Fut_Portfolio_Detail, 0, 3));
        // Uses code 0 and -1 like the opening entries even though it sits among function screens;
        // its position only affects iteration order.
        screens.put(Screen.Search, new ScreenDefinition(Screen.Search, 0, LinearPanelPageThree.class, null, 0, -1));
        // S0001 to S0005 carry codes 1 to 5 and all end with 5.
        screens.put(Screen.S0001, new ScreenDefinition(Screen.S0001, 1, DualPanelB.class, ActionCode.Open0001, 2131692188, 5));
        screens.put(Screen.S0002, new ScreenDefinition(Screen.S0002, 2, DualPanelD.class, ActionCode.Open0002, 2131692184, 5));
        screens.put(Screen.S0003, new ScreenDefinition(Screen.S0003, 3, DualPanelE.class, ActionCode.Open0003, 2131692185, 5));
        screens.put(Screen.S0004, new ScreenDefinition(Screen.S0004, 4, DualPanelF.class, ActionCode.Open0004, 2131692181, 5));
        // Has no ActionCode of its own, unlike S0004, but matches its code 4 and trailing 5.
        screens.put(Screen.S0004_EditStock, new ScreenDefinition(Screen.S0004_EditStock, 4, TradePageMainSwitch.class, null, 0, 5));
        screens.put(Screen.S0005, new ScreenDefinition(Screen.S0005, 5, TradePageThree.class, ActionCode.Open0005, 2131692193, 5));
        screens.put(Screen.FullScreenDisplay, new ScreenDefinition(Screen.FullScreenDisplay, 0, AutoLoadPage.class, null, 0, -1));
        // The six Preview entries from here through PreviewMessageBoardDetail share code 9998, a
        // null ActionCode and -1.
        screens.put(Screen.Preview, new ScreenDefinition(Screen.Preview, 9998, FundCardPage.class, null, 0, -1));
        screens.put(Screen.PreviewQuote, new ScreenDefinition(Screen.PreviewQuote, 9998, QuotePreviewPage.class, null, 0, -1));
        screens.put(Screen.PreviewQuoteFund, new ScreenDefinition(Screen.PreviewQuoteFund, 9998, FundPreviewPage.class, null, 0, -1));
        screens.put(Screen.PreviewQuoteBond, new ScreenDefinition(Screen.PreviewQuoteBond, 9998, QuoteBondPage.class, null, 0, -1));
        screens.put(Screen.PreviewNewsBoardDetail, new ScreenDefinition(Screen.PreviewNewsBoardDetail, 9998, AlertPanelPage.class, null, 0, -1));
        screens.put(Screen.PreviewMessageBoardDetail, new ScreenDefinition(Screen.PreviewMessageBoardDetail, 9998, ReportPanelPage.class, null, 0, -1));
        // Carries ActionCode.Preview_6601 but keeps 9998 and -1, while S6601 below is registered
        // with 6601 and 13.
        screens.put(Screen.Preview_6601, new ScreenDefinition(Screen.Preview_6601, 9998, HeaderPanelPage.class, ActionCode.Preview_6601, 0, -1));
        screens.put(Screen.Preview_6602, new ScreenDefinition(Screen.Preview_6602, 9998, HeaderOrderPanelPage.class, ActionCode.Preview_6602, 0, -1));
        screens.put(Screen.S3601, new ScreenDefinition(Screen.S3601, 3601, DualPanelC.class, ActionCode.Open3601, 2131692207, 9));
        screens.put(Screen.S3601_Fund_Portfolio_Detail, new ScreenDefinition(Screen.S3601_Fund_Portfolio_Detail, 3601, SinglePanelC.class, ActionCode.Open3601_Fund_Portfolio_Detail, 0, 9));
        screens.put(Screen.S3601_Fund_Portfolio_Summary, new ScreenDefinition(Screen.S3601_Fund_Portfolio_Summary, 3601, SinglePanelD.class, ActionCode.Open3601_Fund_Portfolio_Summary, 0, 9));
        screens.put(Screen.S3601_Fund_Realized_Detail, new ScreenDefinition(Screen.S3601_Fund_Realized_Detail, 3601, SinglePanelE.class, ActionCode.Open3601_Fund_Realized_Detail, 0, 9));
        screens.put(Screen.S3601_Fund_Realized_Summary, new ScreenDefinition(Screen.S3601_Fund_Realized_Summary, 3601, TradePageOne.class, ActionCode.Open3601_Fund_Realized_Summary, 0, 9));
        screens.put(Screen.S3601_Fund_Dividend_Detail, new ScreenDefinition(Screen.S3601_Fund_Dividend_Detail, 3601, TradePageTwo.class, ActionCode.Open3601_Fund_Dividend_Detail, 0, 9));
        // S3602 and S3604 end with 10, while S3603 between them ends with 14.
        screens.put(Screen.S3602, new ScreenDefinition(Screen.S3602, 3602, TradePageFour.class, ActionCode.Open3602, 2131692196, 10));
        screens.put(Screen.S3602_OnDetail, new ScreenDefinition(Screen.S3602_OnDetail, 3602, TradePageSix.class, ActionCode.Open3602_OnDetail, 0, 10));
        screens.put(Screen.S3603, new ScreenDefinition(Screen.S3603, 3603, TradePageEight.class, ActionCode.Open3603, 2131692201, 2131692161, 14));
        screens.put(Screen.S3603_Rdm_Detail, new ScreenDefinition(Screen.S3603_Rdm_Detail, 3603, TradePageTen.class, ActionCode.Open3603_Rdm_Detail, 0, 14));
        screens.put(Screen.S3604, new ScreenDefinition(Screen.S3604, 3604, TradePageTwelve.class, ActionCode.Open3604, 2131692195, 2131692159, 10));
        screens.put(Screen.S3604_NHI_Detail, new ScreenDefinition(Screen.S3604_NHI_Detail, 3604, TradePageFourteen.class, ActionCode.Open3604_NHI_Detail, 0, 10));
        screens.put(Screen.S1650, new ScreenDefinition(Screen.S1650, 1650, FunctionOrderPanel.class, ActionCode.Open1650, 2131692218, 8));
        screens.put(Screen.S1650_Tab2_Detail, new ScreenDefinition(Screen.S1650_Tab2_Detail, 1650, GroupedViewPage.class, ActionCode.Open1650_Tab2_Detail, 0, 8));
        screens.put(Screen.S5601, new ScreenDefinition(Screen.S5601, 5601, FunctionChartPanelFixed.class, ActionCode.Open5601, 2131692223, 7));
        screens.put(Screen.S5602, new ScreenDefinition(Screen.S5602, 5602, FunctionWatchPanelAlt.class, ActionCode.Open5602, 2131692208, 7));
        // Follows the S2032_Setting pattern: null ActionCode, 0, and code 5602 and trailing 7
        // shared with S5602.
        screens.put(Screen.S5602_Setting, new ScreenDefinition(Screen.S5602_Setting, 5602, OneViewPage.class, null, 0, 7));
        screens.put(Screen.S8601, new ScreenDefinition(Screen.S8601, 8601, HeaderSearchPage.class, ActionCode.Open8601, 2131692212, 2131692164, 11));
        screens.put(Screen.S8602, new ScreenDefinition(Screen.S8602, 8602, HeaderListPage.class, ActionCode.Open8602, 2131692219, 11));
        screens.put(Screen.S8604, new ScreenDefinition(Screen.S8604, 8604, MultiPanelPageTwo.class, ActionCode.Open8604, 2131692232, 11));
        screens.put(Screen.S1012, new ScreenDefinition(Screen.S1012, 1012, TradePageSeventeen.class, ActionCode.Open1012, 2131692178, 2));
        screens.put(Screen.S2688, new ScreenDefinition(Screen.S2688, 2688, MultiPanelPageSeven.class, ActionCode.Open2688, 2131692209, 7));
        // S0601, S0604 and S0605 carry codes 601, 604 and 605 and all end with 12.
        screens.put(Screen.S0601, new ScreenDefinition(Screen.S0601, 601, TradePageFive.class, ActionCode.Open0601, 2131692225, 12));
        screens.put(Screen.S0604, new ScreenDefinition(Screen.S0604, 604, TradePageNine.class, ActionCode.Open0604, 2131692215, 12));
        // Mirrors S0004_EditStock: null ActionCode, with code 604 and trailing 12 taken from
        // S0604.
        screens.put(Screen.S0604_EditStock, new ScreenDefinition(Screen.S0604_EditStock, 604, TradePageEleven.class, null, 0, 12));
        screens.put(Screen.S0605, new ScreenDefinition(Screen.S0605, 605, TradePageThirteen.class, ActionCode.Open0605, 2131692236, 12));
        screens.put(Screen.S6601, new ScreenDefinition(Screen.S6601, 6601, HeaderChartPage.class, ActionCode.Open6601, 2131692210, 13));
        screens.put(Screen.S6602, new ScreenDefinition(Screen.S6602, 6602, HeaderAlertPage.class, ActionCode.Open6602, 2131692216, 13));
        // S8603 and S8605 come after S8604, so the 86xx entries iterate as 8601, 8602, 8604, 8603,
        // 8605 rather than in numeric order.
        screens.put(Screen.S8603, new ScreenDefinition(Screen.S8603, 8603, HeaderOrderPage.class, ActionCode.Open8603, 2131692211, 11));
        screens.put(Screen.S8605, new ScreenDefinition(Screen.S8605, 8605, MultiPanelPageFour.class, ActionCode.Open8605, 2131692233, 11));
        screens.put(Screen.S3611, new ScreenDefinition(Screen.S3611, 3611, TradePageSixteen.class, ActionCode.Open3611, 2131692230, 9));
        screens.put(Screen.S3621, new ScreenDefinition(Screen.S3621, 3621, TradePageEighteen.class, ActionCode.Open3621, 2131692205, 2131692163, 9));
        screens.put(Screen.S3621_ETF_Transaction_Detail, new ScreenDefinition(Screen.S3621_ETF_Transaction_Detail, 3621, TradePageTwenty.class, ActionCode.Open3621_ETF_Transaction_Detail, 0, 9));
        screens.put(Screen.S3621_ETF_Paymentrecord_Detail, new ScreenDefinition(Screen.S3621_ETF_Paymentrecord_Detail, 3621, TradePageTwentyTwo.class, ActionCode.Open3621_ETF_Paymentrecord_Detail, 0, 9));
        screens.put(Screen.S6102, new ScreenDefinition(Screen.S6102, 6102, SaveStockHeaderPage.class, ActionCode.Open6102, 2131692191, 1));
        screens.put(Screen.S5002, new ScreenDefinition(Screen.S5002, 5002, FunctionWatchPanel.class, ActionCode.Open5002, 2131692190, 2131692157, 6));
        screens.put(Screen.S1604, new ScreenDefinition(Screen.S1604, 1604, PanelWithHeaderFixed.class, ActionCode.Open1604, 2131692227, 2131692172, 8));
        screens.put(Screen.S3631, new ScreenDefinition(Screen.S3631, 3631, FunctionTabPanel.class, ActionCode.Open3631, 2131692224, 2131692171, 9));
        // Carries code 1 like S0001, but its trailing value is 12 (the S0601 group's value) rather
        // than S0001's 5.
        screens.put(Screen.S0001_StartScreen_Setting, new ScreenDefinition(Screen.S0001_StartScreen_Setting, 1, SinglePanelB.class, null, 0, 12));
        screens.put(Screen.S0601_StartScreen_Setting, new ScreenDefinition(Screen.S0601_StartScreen_Setting, 601, TradePageSeven.class, null, 0, 12));
        screens.put(Screen.S3651, new ScreenDefinition(Screen.S3651, 3651, FunctionGridPanel.class, ActionCode.Open3651, 2131692197, 9));
        screens.put(Screen.S3651_Portfolio_Detail, new ScreenDefinition(Screen.S3651_Portfolio_Detail, 3651, SingleItemPanel.class, ActionCode.Open3651_Portfolio_Detail, 0, 9));
        screens.put(Screen.S3651_Portfolio_NoticeDetail, new ScreenDefinition(Screen.S3651_Portfolio_NoticeDetail, 3651, SingleItemBarePanel.class, ActionCode.Open3651_Portfolio_NoticeDetail, 0, 9));
        screens.put(Screen.S3651_Bond_Dividend_Detail, new ScreenDefinition(Screen.S3651_Bond_Dividend_Detail, 3651, SingleFunctionPanel.class, ActionCode.Open3651_Bond_Dividend_Detail, 0, 9));
        screens.put(Screen.S2701, new ScreenDefinition(Screen.S2701, 2701, FundSplitPage.class, ActionCode.Open2701, 2131692198, 7));
        screens.put(Screen.S2701_EditStock, new ScreenDefinition(Screen.S2701_EditStock, 2701, SinglePanelPage.class, null, 0, 7));
        screens.put(Screen.S1700, new ScreenDefinition(Screen.S1700, 1700, HeaderDetailPage.class, ActionCode.Open1700, 2131692199, 2131692160, 8));
        // S1605, S1606, S1999, S1607 and S1608 pass the same large int twice in the seven-argument
        // form.
        screens.put(Screen.S1605, new ScreenDefinition(Screen.S1605, 1605, FunctionSidePanel.class, ActionCode.Open1605, 2131692228, 2131692228, 8));
        screens.put(Screen.S1606, new ScreenDefinition(Screen.S1606, 1606, FunctionSummaryPanel.class, ActionCode.Open1606, 2131692229, 2131692229, 8));
        screens.put(Screen.S1999, new ScreenDefinition(Screen.S1999, 1999, HeaderFooterPage.class, ActionCode.Open1999, 2131692226, 2131692226, 8));
        screens.put(Screen.S1607, new ScreenDefinition(Screen.S1607, 1607, FunctionDetailPanel.class, ActionCode.Open1607, 2131692206, 2131692206, 8));
        screens.put(Screen.S1608, new ScreenDefinition(Screen.S1608, 1608, FunctionQuotePanel.class, ActionCode.Open1608, 2131692204, 2131692204, 8));
        screens.put(Screen.S1609, new ScreenDefinition(Screen.S1609, 1609, FunctionChartPanel.class, ActionCode.Open1609, 2131692214, 2131692166, 8));
        screens.put(Screen.S1610, new ScreenDefinition(Screen.S1610, 1610, FunctionAlertPanel.class, ActionCode.Open1610, 2131692213, 2131692165, 8));
        // Last registration. Any Screen without a put in this block gets null from getEntry.
        screens.put(Screen.S3641, new ScreenDefinition(Screen.S3641, 3641, FunctionListPanel.class, ActionCode.Open3641, 2131692217, 2131692167, 9));
    }
    /**
     * The cast is needed because the map is raw; every stored value is a ScreenDefinition, so it
     * succeeds. Returns null when s is not a key, including a null s, since HashMap accepts a null
     * key in get.
     */
    public static ScreenDefinition getEntry(Screen s) { return (ScreenDefinition) screens.get(s); }

    /**
     * find and from perform the same lookup as getEntry, typed as ItemInfo. This compiles only
     * because ScreenDefinition is assignable to ItemInfo, and unregistered screens still give
     * null.
     */
    public static ItemInfo find(Screen s) { return getEntry(s); }

    public static ItemInfo from(Screen s) { return getEntry(s); }

    /**
     * A plain HashMap, so its iteration order is unspecified. It is a blank final assigned exactly
     * once in the static block below.
     */
    public static final HashMap allowedScreens;

    static {
        // Static initialisers run in source order, so this block fills allowedScreens only after
        // every entry in screens has been put.
        allowedScreens = new HashMap();
        // Each of the four keys maps to a fixed-size list from Arrays.asList, so add or remove on
        // it throws UnsupportedOperationException. Any other Screen gets null from get, and
        // callers must handle that.
        allowedScreens.put(Screen.Update, Arrays.asList(Screen.All));
        allowedScreens.put(Screen.Preview, Arrays.asList(Screen.All));
        allowedScreens.put(Screen.Preload, Arrays.asList(Screen.All));
        allowedScreens.put(Screen.PreloadWM, Arrays.asList(Screen.All));
    }
}
