/*
 * Maps numeric action ids to screen entries and runs the action for an id chosen on a screen.
 * dispatchAction looks up the entry in the static actionsById table and blocks a few ids when the
 * stored account id matches a fixed value. It opens the entry's screen when the opener code is
 * 1000 or more, and builds a menu list first for entries 74, 75 and 76. Other ids have their own
 * branches: some open a web page, some encode a request from the stock items and send it through a
 * codec session with a reply step, and the rest show a not-supported toast.
 */
package app.screen;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;
import app.codec.TreeNode;
import app.common.ToastHelper;
import app.core.ComponentDispatcher;
import model.CopyItem;
import app.records.RecordBase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PagedListLoader;
import com.teltanor.etrade.tw.screen.function.RecommendPage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only static tables and one static method. It is abstract and has no instance members, so
 * callers use it without creating an instance.
 */
public abstract class ActionDispatcher {
    /**
     * Keyed by action id, and each ScreenEntry is built with that same id, a label string resource
     * and the ActionCode to open. Several ids share one code: 74 and 75 both map to Open2600, and
     * 18 and 29 both map to Open5601. For such entries the id, not the code, tells them apart.
     */
    public static final SparseArray<ScreenEntry> actionsById;

    /**
     * An empty id list, created once and shared.
     */
    public static final int[] noIds;
    /**
     * Each group array lists action ids, and every id in these arrays is a key of actionsById. The
     * arrays keep their written order and are not sorted. zeroGroup and groupT both end with 0,
     * the idle entry.
     */
    public static final int[] firstGroup;
    public static final int[] singleSixty;
    public static final int[] pairGroupE;
    public static final int[] singleSix;
    public static final int[] sevenGroup;
    public static final int[] nineGroup;
    public static final int[] zeroGroup;
    public static final int[] urlGroup74;
    public static final int[] largeGroup;
    public static final int[] pairGroup48;
    public static final int[] weekGroup;
    public static final int[] groupN;
    public static final int[] groupO;
    public static final int[] groupP;
    public static final int[] groupQ;
    public static final int[] groupR;
    public static final int[] groupS;
    public static final int[] groupT;

    static {
        // Filled once when the class loads. SparseArray.put replaces any earlier value for the
        // same key, so if an id were repeated only its last entry would remain.
        actionsById = new SparseArray<>();
        actionsById.put(0, new ScreenEntry(0, R.string.screen_action_idle, ActionCode.NULL));
        actionsById.put(1, new ScreenEntry(1, R.string.screen_item_calendar, ActionCode.Open2001));
        actionsById.put(2, new ScreenEntry(2, R.string.screen_order_strategy, ActionCode.Open2000));
        actionsById.put(3, new ScreenEntry(3, R.string.screen_degraded_a1, ActionCode.Open2031_Weak));
        actionsById.put(33, new ScreenEntry(33, R.string.screen_order_report, ActionCode.Open2601));
        actionsById.put(4, new ScreenEntry(4, R.string.screen_degraded_a2, ActionCode.Open2032_5000_Weak));
        actionsById.put(23, new ScreenEntry(23, R.string.screen_degraded_a3, ActionCode.Open2032_Weak));
        actionsById.put(32, new ScreenEntry(32, R.string.screen_open_position, ActionCode.Open2602));
        actionsById.put(22, new ScreenEntry(22, R.string.screen_degraded_a4, ActionCode.Open5000_Weak));
        actionsById.put(31, new ScreenEntry(31, R.string.screen_settlement, ActionCode.Open5600));
        actionsById.put(5, new ScreenEntry(5, R.string.screen_stock_watchlist, ActionCode.Open2002));
        actionsById.put(6, new ScreenEntry(6, R.string.screen_history_query, ActionCode.Open6001));
        actionsById.put(7, new ScreenEntry(7, R.string.screen_quote_query, ActionCode.Open1000_Weak));
        actionsById.put(8, new ScreenEntry(8, R.string.screen_other_market, ActionCode.Open1050));
        actionsById.put(9, new ScreenEntry(9, R.string.screen_ranking, ActionCode.Open3101));
        actionsById.put(24, new ScreenEntry(24, R.string.screen_favorite_v1, ActionCode.Open3201));
        actionsById.put(10, new ScreenEntry(10, R.string.screen_combo_query, ActionCode.Open0001));
        actionsById.put(11, new ScreenEntry(11, R.string.screen_stock_chart_or_combo, ActionCode.Open0004));
        actionsById.put(12, new ScreenEntry(12, R.string.screen_ma_query, ActionCode.Open0005));
        actionsById.put(13, new ScreenEntry(13, R.string.screen_order_book, ActionCode.Open0002));
        actionsById.put(14, new ScreenEntry(14, R.string.screen_trade_record, ActionCode.Open0003));
        actionsById.put(15, new ScreenEntry(15, R.string.screen_virtual_account, ActionCode.Open3601));
        actionsById.put(17, new ScreenEntry(17, R.string.screen_watchlist_edit, ActionCode.Open1650));
        actionsById.put(18, new ScreenEntry(18, R.string.screen_trade_query, ActionCode.Open5601));
        actionsById.put(19, new ScreenEntry(19, R.string.screen_index_list, ActionCode.Open2000_Fund));
        actionsById.put(20, new ScreenEntry(20, R.string.screen_fund_watchlist, ActionCode.Open1000_Fund));
        actionsById.put(21, new ScreenEntry(21, R.string.screen_fund_htm, ActionCode.Open8601));
        actionsById.put(25, new ScreenEntry(25, R.string.screen_intl_index, ActionCode.Open1012));
        actionsById.put(26, new ScreenEntry(26, R.string.screen_news, ActionCode.Open2600));
        actionsById.put(27, new ScreenEntry(27, R.string.screen_stock_detail, ActionCode.Open1601_Combined_Weak));
        actionsById.put(42, new ScreenEntry(42, R.string.screen_stock_intro, ActionCode.Open1601_Weak));
        actionsById.put(43, new ScreenEntry(43, R.string.screen_price5_weak, ActionCode.Open1602_Weak));
        actionsById.put(44, new ScreenEntry(44, R.string.screen_price5_and_table, ActionCode.Open1603_Weak));
        actionsById.put(50, new ScreenEntry(50, R.string.screen_chip_distribution, ActionCode.Open1650_Tab2));
        actionsById.put(28, new ScreenEntry(28, R.string.screen_tab_stock_fin, ActionCode.Open1650_Tab1));
        actionsById.put(29, new ScreenEntry(29, R.string.screen_trade_detail, ActionCode.Open5601));
        actionsById.put(30, new ScreenEntry(30, R.string.screen_fund_info, ActionCode.Open8601));
        actionsById.put(34, new ScreenEntry(34, 2131691667, ActionCode.Open3601));
        actionsById.put(35, new ScreenEntry(35, R.string.screen_bank_cash_advance, ActionCode.Open3602));
        actionsById.put(36, new ScreenEntry(36, R.string.screen_transfer_intro, ActionCode.Open3603));
        actionsById.put(51, new ScreenEntry(51, R.string.screen_deposit, ActionCode.Open3603_Tab1));
        actionsById.put(52, new ScreenEntry(52, R.string.screen_withdraw, ActionCode.Open3603_Tab2));
        actionsById.put(53, new ScreenEntry(53, R.string.screen_red_withdraw, ActionCode.Open3603_Tab3));
        actionsById.put(69, new ScreenEntry(69, R.string.screen_red_deposit, ActionCode.Open3603_Tab4));
        actionsById.put(37, new ScreenEntry(37, R.string.screen_bank_account_binding, ActionCode.Open3604));
        actionsById.put(38, new ScreenEntry(38, R.string.screen_etf_simple_intro, ActionCode.Open8602));
        actionsById.put(39, new ScreenEntry(39, R.string.screen_etf_intro, ActionCode.Open8604));
        actionsById.put(40, new ScreenEntry(40, R.string.screen_stock_query, ActionCode.Open5602));
        actionsById.put(41, new ScreenEntry(41, R.string.screen_query_result, ActionCode.Open2688));
        actionsById.put(45, new ScreenEntry(45, R.string.screen_season_buy_compare, ActionCode.Open0601));
        actionsById.put(46, new ScreenEntry(46, R.string.screen_accumulate_cost, ActionCode.Open0604));
        actionsById.put(47, new ScreenEntry(47, R.string.screen_etf_ytm_compare, ActionCode.Open0605));
        actionsById.put(48, new ScreenEntry(48, R.string.screen_foreign_fixed_income_holdings, ActionCode.Open6601));
        actionsById.put(49, new ScreenEntry(49, R.string.screen_foreign_fixed_income_query, ActionCode.Open6602));
        actionsById.put(54, new ScreenEntry(54, R.string.screen_trade_applying, ActionCode.Open8603));
        // Entries with ActionCode.NULL have no screen code of their own in this table. Id 56 has
        // its own branch below that opens a web page. Ids such as 55, if the opener check does not
        // take them, reach the final else.
        actionsById.put(55, new ScreenEntry(55, R.string.screen_etf_list, ActionCode.NULL));
        actionsById.put(56, new ScreenEntry(56, R.string.screen_ipo, ActionCode.NULL));
        actionsById.put(57, new ScreenEntry(57, R.string.screen_bond_query, ActionCode.Open8605));
        actionsById.put(58, new ScreenEntry(58, R.string.screen_foreign_balance, ActionCode.Open3611));
        actionsById.put(59, new ScreenEntry(59, R.string.screen_forex_estimate, ActionCode.Open3621));
        actionsById.put(60, new ScreenEntry(60, R.string.screen_plan_transactions, ActionCode.Open6102));
        actionsById.put(61, new ScreenEntry(61, R.string.screen_day1_query, ActionCode.Open5002));
        actionsById.put(62, new ScreenEntry(62, R.string.screen_multi_display, ActionCode.Open1604_Weak));
        actionsById.put(63, new ScreenEntry(63, R.string.screen_handicap_query, ActionCode.NULL));
        actionsById.put(64, new ScreenEntry(64, R.string.screen_foreign_balance_query, ActionCode.Open3631));
        actionsById.put(65, new ScreenEntry(65, R.string.screen_cash_flow_query, ActionCode.Open3651));
        actionsById.put(66, new ScreenEntry(66, R.string.screen_cash_pre_settlement, ActionCode.Open2701));
        actionsById.put(67, new ScreenEntry(67, R.string.screen_monitoring, ActionCode.Open1700));
        actionsById.put(68, new ScreenEntry(68, R.string.screen_fund_trade_query, ActionCode.NULL));
        actionsById.put(70, new ScreenEntry(70, R.string.screen_block_trade_brokers, ActionCode.NULL));
        actionsById.put(71, new ScreenEntry(71, R.string.screen_advance_decline_trend, ActionCode.Open1605));
        actionsById.put(72, new ScreenEntry(72, R.string.screen_continuous_limit, ActionCode.Open1606));
        actionsById.put(73, new ScreenEntry(73, R.string.screen_einstruction, ActionCode.NULL));
        actionsById.put(74, new ScreenEntry(74, R.string.screen_favorite_v2, ActionCode.Open2600));
        actionsById.put(75, new ScreenEntry(75, R.string.screen_favorite_builtin, ActionCode.Open2600));
        actionsById.put(76, new ScreenEntry(76, R.string.screen_business_report, ActionCode.Open2700));
        actionsById.put(77, new ScreenEntry(77, R.string.screen_market_data, ActionCode.Open2700));
        actionsById.put(78, new ScreenEntry(78, R.string.screen_pwd_forget, ActionCode.NULL));
        actionsById.put(79, new ScreenEntry(79, R.string.screen_price_limit_query, ActionCode.NULL));
        actionsById.put(80, new ScreenEntry(80, R.string.screen_after_hours, ActionCode.Open1607));
        actionsById.put(81, new ScreenEntry(81, R.string.screen_margin_trading, ActionCode.NULL));
        actionsById.put(82, new ScreenEntry(82, R.string.screen_online_cus_service, ActionCode.NULL));
        actionsById.put(83, new ScreenEntry(83, R.string.screen_stock_dashboard, ActionCode.NULL));
        actionsById.put(84, new ScreenEntry(84, R.string.screen_financial_statements, ActionCode.NULL));
        actionsById.put(85, new ScreenEntry(85, R.string.screen_reading, ActionCode.Open1608));
        actionsById.put(86, new ScreenEntry(86, R.string.screen_stock_esg, ActionCode.NULL));
        actionsById.put(87, new ScreenEntry(87, R.string.screen_risk_warning, ActionCode.NULL));
        actionsById.put(88, new ScreenEntry(88, R.string.screen_edm, ActionCode.Open3641));

        noIds = new int[0];
        firstGroup = new int[]{1, 2, 3, 23, 5};
        singleSixty = new int[]{60};
        pairGroupE = new int[]{22, 61};
        singleSix = new int[]{6};
        sevenGroup = new int[]{7, 25, 8};
        nineGroup = new int[]{9, 24};
        zeroGroup = new int[]{10, 11, 12, 0};
        urlGroup74 = new int[]{74, 75, 76};
        largeGroup = new int[]{26, 29, 33, 32, 31, 40, 41, 77, 66};
        pairGroup48 = new int[]{48, 49};
        weekGroup = new int[]{42, 43, 44, 86, 87, 28};
        groupN = new int[]{62, 72, 50, 85};
        groupO = new int[]{71, 79, 67, 81};
        groupP = new int[]{70, 34, 59, 65, 58, 64, 88};
        groupQ = new int[]{35, 37};
        groupR = new int[]{51, 84, 52, 53, 69};
        groupS = new int[]{30, 38, 83, 54, 39, 63, 78, 73, 82, 56};
        groupT = new int[]{45, 46, 47, 0};
    }

    /**
     * Runs the action for one id from the calling screen. Table-driven screens are opened through
     * fragment.openScreen. Browser intents and codec sessions use fragment.host.activity and
     * fragment.host.pageId.
     */
    public static void dispatchAction(BaseScreen fragment, int переход) {
        ScreenEntry action = actionsById.get(переход);
        // These actions are unavailable while the account id is all zeros
        if ((переход == 74 || переход == 75 || переход == 76 || переход == 77
                || переход == 63 || переход == 68 || переход == 70)
                && "00000000000000".equals(AppState.getInstance().accountId)) {
            ((MainActivity) AppState.getInstance().activity).showConfirmDialog(null);
            // Returning here stops every branch below for a blocked id. The check must come before
            // the opener test, because 74 to 77 have screen codes and would otherwise open.
            return;
        }
        // Opener codes of 1000 and above open a screen directly. Anything else, including a null
        // opener, goes on to the per-id branches after this block.
        if (action.opener != null && action.opener.code >= 1000) {
            int screenCode = action.screenCode;
            // Stays null unless one of the three branches below builds a list. openScreen then
            // receives null, as it does for all other table entries such as 77.
            PagedList data = null;
            if (screenCode == 74) {
                // Entry 74 gets a favorites menu that AppUtils builds from the current activity.
                data = AppUtils.buildFavoriteMenu(AppState.getInstance().activity);
            } else if (screenCode == 75) {
                Activity activity = AppState.getInstance().activity;
                ArrayList items = new ArrayList<>();
                // Entry 75 reads node 1010 from the event bus and makes one menu item per child.
                // Each item is named after its child and has a loader for 2600 with the child's id
                // and -1.
                TreeNode folder = (TreeNode) AppState.getInstance().eventBus.nodes.get(1010);
                // A missing or childless node leaves items empty. The isEmpty check after the loop
                // then keeps data null rather than passing an empty list.
                if (folder != null && !folder.children.isEmpty()) {
                    Iterator<TreeNode> iterator = folder.children.iterator();
                    while (iterator.hasNext()) {
                        TreeNode child = iterator.next();
                        PagedListLoader loader = new PagedListLoader(
                                activity,
                                2600,
                                child.id,
                                -1
                        );
                        // Each item carries the child's name as its label, its loader, and the
                        // type byte 5.
                        CopyItem item = new CopyItem(
                                child.name,
                                loader,
                                (byte) 5
                        );
                        items.add(item);
                    }
                }

                if (!items.isEmpty()) {
                    data = new PagedList(items, 0);
                }
            } else if (screenCode == 76) {
                // Entry 76 gets a list that RecommendPage builds for 2700, wrapped in a PagedList
                // starting at 0.
                data = new PagedList(RecommendPage.buildItems(AppState.getInstance().activity, 2700), 0);
            }

            // The opener and the optional list go to the fragment in one call. The return stops
            // the id branches below from also running for this entry.
            fragment.openScreen(fragment, action.opener, data);
            return;
        }

        // Id 0 opens ToastHelper's default view. Ids 78, 73, 82 and 56 open fixed pages under
        // AppConfig.updateUrl in whatever app handles ACTION_VIEW.
        if (переход == 0) {
            ToastHelper.openDefault(fragment.host.activity);
        } else if (переход == 78) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?key=50&AnyMId=FORGETMIMA"))
            );
            fragment.host.activity.startActivity(intent);
        } else if (переход == 73) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=20"))
            );
            fragment.host.activity.startActivity(intent);
        } else if (переход == 82) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=50&AnyMId=ONLINECUSSVC"))
            );
            fragment.host.activity.startActivity(intent);
        } else if (переход == 56) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=18"))
            );
            fragment.host.activity.startActivity(intent);
        } else if (переход == 63) {
            // Ids 63, 79, 81, 83, 86 and 87 build the same request. It holds the stock items from
            // AppUtils, encoded with the account id and "22", and is sent through a RecordCodec2
            // session on the host page with 17. Only the ScreenAction index differs (0, 1, 3, 4, 5
            // and 6), so the same kind of reply reaches ScreenAction with a different index.
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            // toArray with an empty RecordBase array returns a RecordBase[] sized to the list. The
            // cast therefore holds as long as every item is a RecordBase.
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 0);
            helper.send(request, step);
        } else if (переход == 79) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 1);
            helper.send(request, step);
        } else if (переход == 68) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            // Id 68 differs from that group only in using "32" instead of "22" and index 2.
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "32", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 2);
            helper.send(request, step);
        } else if (переход == 70) {
            // Id 70 uses a BinaryRecordCodec with 18 and builds its payload by hand instead of
            // through encodeItems.
            ScreenSession helper = new BinaryRecordCodec(fragment.host.activity, fragment.host.pageId, 18);
            String accountId = AppState.getInstance().accountId;
            String brokerCode = "91";
            String type = "E";
            String side = "NA";

            // Fixed-width fields of 14, 2 and 2 bytes, then a length-prefixed value
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                // Copying at most 14 bytes truncates a longer id and leaves trailing zero bytes
                // after a shorter one. For example, an 8-byte id fills bytes 0 to 7 and leaves
                // bytes 8 to 13 at zero.
                byte[] accountBytes = new byte[14];
                // getBytes uses the platform default charset, so for non-ASCII text the byte
                // length can be larger than the character count.
                byte[] raw = accountId.getBytes();
                System.arraycopy(raw, 0, accountBytes, 0, Math.min(raw.length, 14));
                AppUtils.writeBytes(buffer, accountBytes);

                byte[] brokerBytes = new byte[2];
                raw = brokerCode.getBytes();
                System.arraycopy(raw, 0, brokerBytes, 0, Math.min(raw.length, 2));
                AppUtils.writeBytes(buffer, brokerBytes);

                // "E" is one byte, so typeBytes ends up as 'E' followed by a zero byte. "91" fills
                // brokerBytes exactly.
                byte[] typeBytes = new byte[2];
                raw = type.getBytes();
                System.arraycopy(raw, 0, typeBytes, 0, Math.min(raw.length, 2));
                AppUtils.writeBytes(buffer, typeBytes);

                raw = side.getBytes();
                // The side value is length-prefixed instead of padded. "NA" gives a prefix that
                // encodes 2, followed by its 2 bytes, so a longer side value needs no size change
                // here.
                AppUtils.writeBytes(buffer, ToastHelper.intToBytes(raw.length));
                AppUtils.writeBytes(buffer, raw);
            } catch (Exception ignore) {
            } finally {
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns everything that was written.
                try {
                    buffer.close();
                } catch (Exception ignore) {
                }
            }
            // If a write threw inside the try, the payload holds only the bytes written before the
            // failure.
            byte[] payload = buffer.toByteArray();

            // The reply for id 70 goes to a ComponentDispatcher with 15 instead of to a
            // ScreenAction.
            ComponentDispatcher step = new ComponentDispatcher(fragment, helper, 15);
            helper.send(payload, step);
        } else if (переход == 81) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 3);
            helper.send(request, step);
        } else if (переход == 83) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 4);
            helper.send(request, step);
        } else if (переход == 84) {
            // Unlike the other browser branches, this one catches any failure from startActivity,
            // such as no app able to open the link, and then does nothing.
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=29&Channel=26"))
                );
                fragment.host.activity.startActivity(intent);
            } catch (Exception ignore) {
            }
        } else if (переход == 86) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 5);
            helper.send(request, step);
        } else if (переход == 87) {
            RecordCodec2 helper = new RecordCodec2(fragment.host.activity, fragment.host.pageId, 17);
            ArrayList items = AppUtils.getStockItems();
            byte[] request = RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", (RecordBase[]) items.toArray(new RecordBase[0]));
            ScreenAction step = new ScreenAction(fragment, helper, 6);
            helper.send(request, step);
        } else {
            // Any id not handled above shows the not-yet-supported toast. This includes an id
            // whose entry has no opener of 1000 or more and no branch of its own.
            ToastHelper.makeToast(fragment.host.activity, R.string.expression_not_yet_supported).show();
        }
    }
}
