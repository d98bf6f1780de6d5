/*
 * Static helpers shared by the trading screens. They read the session held in AppState (accounts,
 * product tables, tick tables, watchlist groups, the function tree) and the formats, colours and
 * saved settings in AppConfig, and turn them into text, colours, menus and dialogs. Prices travel
 * as scaled ints: decodePrice and formatEncodedPrice turn them into numbers and text, encodePrice
 * goes the other way, and nextTickUp, nextTickDown and isValidTick step and check them against the
 * tick table. The load methods read SharedPreferences into AppConfig and the column fields here,
 * and the add methods write the search and recent lists back in the same form.
 */
package app.chart.util;

import app.codec.AgreementNotice;
import model.AccountEntry;
import app.codec.Label2;
import app.codec.ProductListQuery;
import app.codec.TreeNode;
import app.codec.OptionItem;
import model.TickRange;
import model.TickSizeResult;
import app.codec.WatchlistGroup;
import app.codec.ReplyListPair;
import app.codec.RecordCodec2;

import app.records.RecordBase;
import app.records.TypeTRecord;
import app.records.TypeFRecord;
import app.records.TypeSRecord;
import app.records.TypeCRecord;
import app.dispatch.MultiBinder;
import app.pages.BasePage;
import fund.CompareItem;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import market.MarketRules;
import app.tree.UiThread;
import permission.PermissionCheck;
import text.StringUtils;
import app.values.DateValue;
import time.TimeText;
import app.screen.ActionTarget;
import app.screen.ActionCode;
import app.screen.ClickHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teltanor.component.AutoResizeTextView2;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PagedListLoader;
import com.teltanor.etrade.tw.screen.function.ViewUtils;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppUtils {
    /**
     * Column ids a stock watchlist may choose from, in the order they are offered. These are the
     * ids that getColumnTitle, getColumnWidth and styleColumnCell switch on.
     * defaultColumnsWatchlist is exactly the first 13 entries of this array.
     */
    public static final int[] availableColumnsWatchlist = {19, 2, 3, 4, 5, 6, 17, 13, 14, 18, 24, 27, 1, 21, 52, 53, 8,
            20, 9, 10, 23, 12, 11, 22, 25, 26, 30, 28, 29};
    /**
     * Futures columns on offer. defaultColumnsFutures is exactly its first 15 entries, ending at
     * 28 and 29.
     */
    public static final int[] availableColumnsFutures = {19, 2, 3, 4, 5, 6, 17, 13, 14, 18, 20, 9, 10, 28, 29, 1, 21, 52,
            53, 8, 23, 12, 11, 22, 24, 27, 30};
    /**
     * Leads with column 1 rather than 19. The optionColumns alias near the end points at this
     * array, although defaultColumnsOption is not a prefix of it.
     */
    public static final int[] availableColumnsAlternate = {1, 19, 17, 13, 14, 18, 5, 2, 3, 4, 6, 28, 29, 21, 52, 53, 8,
            20, 9, 10, 23, 12, 11, 22, 24, 30, 27};
    /**
     * Fund columns on offer. defaultColumnsFund keeps the same order but leaves out 39, 42, 44 and
     * 45.
     */
    public static final int[] availableColumnsFund = {19, 32, 3, 4, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
            46, 54, 47, 49, 48, 50, 51, 1};
    /**
     * The four default arrays are what loadWatchlistSettings falls back to for a layout that was
     * never saved or whose saved entries all fail to parse.
     */
    public static final int[] defaultColumnsWatchlist = {19, 2, 3, 4, 5, 6, 17, 13, 14, 18, 24, 27, 1};
    public static final int[] defaultColumnsFutures = {19, 2, 3, 4, 5, 6, 17, 13, 14, 18, 20, 9, 10, 28, 29};
    public static final int[] defaultColumnsOption = {13, 14, 2, 3, 4, 6, 28};
    public static final int[] defaultColumnsFund = {19, 32, 3, 4, 33, 34, 35, 36, 37, 38, 40, 41, 43, 46, 54, 47, 49,
            48, 50, 51, 1};
    /**
     * The live layouts for stocks, futures and funds, plus columnIdsOption below. They start as
     * the default arrays themselves and can become them again after a reload, so writing into
     * their elements would change the defaults as well. loadWatchlistSettings only ever replaces
     * them whole.
     */
    public static int[] columnIdsWatchlist = AppUtils.defaultColumnsWatchlist;
    public static int[] columnIdsFutures = AppUtils.defaultColumnsFutures;
    public static int[] columnIdsFund = AppUtils.defaultColumnsFund;
    /**
     * The fixed 22-column layout, ids 1000 to 1021, that getColumnIdsByType returns for type 6.
     * These ids also get their own titles, widths and gravity.
     */
    public static final int[] allColumnIds = {1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011,
            1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021};
    public static int[] columnIdsOption = AppUtils.defaultColumnsOption;
    /**
     * Freeze counts per layout group, read by getFreezeCount. Each starts at 1 and is replaced
     * from the "Watchlist" preferences by loadWatchlistSettings. Type 6 ignores these fields and
     * always gets 1.
     */
    public static int freezeCount = 1;
    public static int freezeCountFutures = 1;
    public static int freezeCountFund = 1;
    /**
     * Loaded from the "Watchlist" preferences key AddInfoPos by loadUserSettings, with 0 as the
     * default when nothing is saved.
     */
    public static int addInfoPos = 0;

    /**
     * Collects the account record of every AccountEntry in AppState, in entry order. The list is
     * new, so adding to or removing from it does not touch AppState, although the records in it
     * are shared. An empty entry list gives an empty list, never null.
     */
    public static ArrayList getAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            list.add(((AccountEntry) o).account);
        }
        return list;
    }

    /**
     * AES/ECB encryption under the key that getDeviceKey derives for this install, so
     * decryptWithDeviceKey on the same install reads the data back. Any exception, from key
     * derivation or from the cipher, yields null instead of propagating.
     */
    public static byte[] encryptWithDeviceKey(Context context, byte[] data) {
        try {
            return aesEcbEncrypt(getDeviceKey(context), data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the device's android_id from Settings.Secure. getDeviceKey reads the same setting to
     * seed its key.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static void styleColumnCell(TextView view, int index, byte type) {
        // index is a position in the type's visible column array, not a column id. An index past
        // the end of that array throws ArrayIndexOutOfBoundsException.
        int columnId = getColumnIdsByType(type)[index];
        // The values are Android Gravity flags: 19 is CENTER_VERTICAL|LEFT, 17 is CENTER and 21 is
        // CENTER_VERTICAL|RIGHT. Traced through the branches, columns 1, 19, 1000 and 1015 stay
        // left-aligned. Columns 54, 30, 31, 36, 37, 46, 47, 50, 51, 1005, 1008, 1009, 1011 to 1014
        // and 1016 to 1021 are centred. Every other id, such as 2 or 1001, is right-aligned.
        int gravity = 19;
        if (columnId != 1 && columnId != 19) {
            if (columnId != 54) {
                if (columnId != 1000) {
                    if (columnId != 1005 && columnId != 30 && columnId != 31 && columnId != 36 && columnId != 37
                            && columnId != 46 && columnId != 47 && columnId != 50 && columnId != 51
                            && columnId != 1008 && columnId != 1009) {
                        switch (columnId) {
                            case 1011:
                            case 1012:
                            case 1013:
                            case 1014:
                            case 1016:
                            case 1017:
                            case 1018:
                            case 1019:
                            case 1020:
                            case 1021:
                                gravity = 17;
                                break;
                            case 1015:
                                break;
                            default:
                                gravity = 21;
                                break;
                        }
                    } else {
                        gravity = 17;
                    }
                }
            } else {
                gravity = 17;
            }
        }
        // A Button is centred whatever its column and keeps its own colours and padding. Every
        // other view gets white text (-1 is 0xFFFFFFFF), 5dp of side padding and the computed
        // gravity. The first column also gets a background drawable.
        if (view instanceof Button) {
            ((Button) view).setGravity(17);
        } else {
            if (index == 0) {
                view.setBackgroundResource(2131231065);
            }
            view.setGravity(gravity);
            view.setTextColor(-1);
            int padding = dpToPx(view.getContext(), 5);
            view.setPadding(padding, 0, padding, 0);
        }
        // A separate check, so a resizing view is also given a floor: its text may shrink to fit
        // but not below 10dp. That size is computed from the AppState activity's display metrics,
        // not the view's own context.
        if (view instanceof AutoResizeTextView2) {
            ((AutoResizeTextView2) view).setMinTextSize(dpToPx(AppState.getInstance().activity, 10));
        }
    }

    public static Calendar getServerCalendar() {
        Calendar instance = Calendar.getInstance();
        // lastUpdateTime is treated as an offset in milliseconds and subtracted from the device
        // clock. A value of 2000 gives a time two seconds behind the device, and a negative value
        // gives one ahead.
        instance.setTimeInMillis(instance.getTimeInMillis() - AppState.getInstance().lastUpdateTime);
        return instance;
    }

    /**
     * Builds, shows and sizes an AlertDialog around a view the caller supplies. A button appears
     * only when its text is non-null, so null text drops the button even if a listener is given. A
     * null title means no title bar at all, not an empty one. Touching outside cancels the dialog,
     * which fires cancelListener. The returned holder wraps both the dialog and the content view.
     */
    public static DialogHolder showDialog(Context context, CharSequence title, int iconRes, View view,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, String neutralText, DialogInterface.OnClickListener neutralListener,
            DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView titleView;
        if (title != null) {
            titleView = createTitleView(context, title, iconRes);
        } else {
            titleView = null;
        }
        builder.setCustomTitle(titleView);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        builder.setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        // Zero spacing on every side lets the content view fill the body of the dialog edge to
        // edge.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Sizing comes after show because the custom title only receives layout params once the
        // shown dialog has placed it, and resizeDialog sets the title's height through those
        // params.
        resizeDialog(dialog, titleView);
        return new DialogHolder(dialog, view, 23);
    }

    /**
     * Returns a one-item menu whose entry opens a LocalPager for a query of type 'C' with primary
     * 'Y'. filterType sets the rest: 0 clears accent, 1 sets it to 'N', 2 sets it to 'Y', and 3
     * sets text to 'Y' while leaving accent as the new query holds it. Any other filterType
     * returns null, so callers must cope with a missing menu.
     */
    public static PagedList buildFundFilterMenu(Activity activity, int functionId, int filterType) {
        ArrayList list = new ArrayList<>();
        ProductListQuery filter = new ProductListQuery();
        filter.type = 'C';
        filter.primary = 'Y';
        String title;
        if (filterType == 0) {
            filter.accent = '\0';
            title = "ACME\u7cbe\u9078:\u5168\u90e8";
        } else if (filterType == 1) {
            filter.accent = 'N';
            title = "ACME\u7cbe\u9078:\u4e00\u822c\u5ba2\u6236\u6295\u8cc7";
        } else if (filterType == 2) {
            filter.accent = 'Y';
            title = "ACME\u7cbe\u9078:\u9650PI\u6295\u8cc7";
        } else {
            if (filterType != 3) {
                return null;
            }
            filter.text = 'Y';
            title = "ACME\u7cbe\u9078:\u9650\u9ad8\u8cc7\u7522\u6295\u8cc7";
        }
        LocalPager action = new LocalPager(activity, functionId, filter);
        list.add(new CopyItem(title, action, (byte) 6));
        return new PagedList(list, 0);
    }

    /**
     * showMessageDialog with a list of lines instead of one message (UiTaskRunnable's pre-order
     * check lists every notice the server returned); each item is shown by its toString.
     */
    public static DialogHolder showListDialog(Context context, CharSequence title, int iconRes, List items,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        android.widget.ListView listView = new android.widget.ListView(context);
        // simple_list_item_1 shows each item's toString in a single-line row. ArrayAdapter keeps
        // the caller's list as its backing store rather than copying it. The dialog has no neutral
        // button.
        listView.setAdapter(new android.widget.ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, items));
        return showDialog(context, title, iconRes, listView, positiveText, positiveListener, negativeText,
                negativeListener, null, null, cancelListener);
    }

    /**
     * Wraps the message in createMessageView's scrolling text view and shows it through showDialog
     * without a neutral button. The null rules for the title and for each button's text still
     * apply.
     */
    public static DialogHolder showMessageDialog(Context context, CharSequence title, int iconRes,
            CharSequence message, String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, iconRes, createMessageView(context, message), positiveText, positiveListener,
                negativeText, negativeListener, null, null, cancelListener);
    }

    /**
     * Lists the children of function-tree node 1000, each entry opening its node under the fixed
     * function id 2600; buildFunctionMenu does the same with an id the caller chooses. Unlike
     * buildFunctionMenu, this method reads eventBus without a null check, so the tree must already
     * be loaded. A missing root or no children returns null, not an empty menu.
     */
    public static PagedList buildDefaultFunctionMenu(Activity activity) {
        ArrayList list = new ArrayList<>();
        TreeNode root = (TreeNode) AppState.getInstance().eventBus.nodes.get(1000);
        if (root != null) {
            ArrayList children = root.children;
            if (children.size() > 0) {
                int size = children.size();
                int i = 0;
                while (i < size) {
                    Object o = children.get(i);
                    i++;
                    TreeNode node = (TreeNode) o;
                    PagedListLoader launcher = new PagedListLoader(activity, 2600, node.id, -1);
                    list.add(new CopyItem(node.name, launcher, (byte) 5));
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return new PagedList(list, 0);
    }

    /**
     * The short form of showDialog: no icon, no neutral button and no cancel listener. The
     * negative button has no listener, so it only dismisses the dialog.
     */
    public static DialogHolder showViewDialog(Context context, String title, View view, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText) {
        return showDialog(context, title, 0, view, positiveText, positiveListener, negativeText, null, null, null, null);
    }

    /**
     * Maps a product type to the column ids it shows. Types 2 and 4 share the futures layout, 5 is
     * the fund layout and 6 is the fixed allColumnIds. Every other type, 3 included, falls to the
     * stock watchlist layout, so columnIdsOption is never returned here. The arrays come back as
     * held, not copied.
     */
    public static int[] getColumnIdsByType(byte type) {
        if (type != 4 && type != 2) {
            if (type == 5) {
                return columnIdsFund;
            }
            if (type == 6) {
                return allColumnIds;
            }
            return columnIdsWatchlist;
        }
        return columnIdsFutures;
    }

    public static DialogHolder showAlert(Context context, String title, CharSequence message, Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title falls back to a string resource, and the warning icon is fixed. Unlike
        // showDialog, touching outside does not close this alert.
        TextView titleView = createTitleView(context, title == null ? context.getString(2131692689) : title,
                2131231010);
        builder.setCustomTitle(titleView);
        // The same runnable goes to both the OK listener object and the cancel listener object,
        // each with mode 1. The runnable may be null, as showAlertMessage passes.
        builder.setPositiveButton(2131691852, new RunnableClickListener(1, runnable));
        builder.setOnCancelListener(new RunnableCancelListener(1, runnable));
        AlertDialog dialog = builder.create();
        TextView messageView = createMessageView(context, message);
        dialog.setView(messageView, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        resizeDialog(dialog, titleView);
        return new DialogHolder(dialog, messageView, 23);
    }

    /**
     * Width per column id, with 90 as the default. Column 19 is the only one whose width depends
     * on the type: 110 for funds (type 5) and 90 otherwise. Example: column 1001 gives 140, and
     * column 2 falls through to 90.
     */
    public static int getColumnWidth(byte type, int column) {
        switch (column) {
            case 1:
                return 80;
            case 6:
            case 22:
                return 100;
            case 15:
                return 110;
            case 19:
                if (type == 5) {
                    return 110;
                }
                return 90;
            case 26:
                return 110;
            case 27:
            case 32:
            case 36:
                return 100;
            case 48:
                return 110;
            case 49:
                return 100;
            case 54:
                return 110;
            case 1000:
            case 1015:
            case 1017:
            case 1021:
                return 130;
            case 1001:
                return 140;
            case 1003:
            case 1004:
            case 1006:
                return 110;
            case 1013:
                return 100;
            default:
                return 90;
        }
    }

    public static void showAlertMessage(Context context, int messageRes) {
        // showAlert with the default title, no runnable and the message read from the given string
        // resource.
        showAlert(context, null, context.getString(messageRes), null);
    }

    /**
     * Looks the code up in the session's product table for the market, falls back to allMap, and
     * returns the OptionItem's category as the count of decimals. Markets 13 and 99 share map13,
     * and markets 1, 2, 3, 11, 12, 14 and 15 each have their own table. Any other market returns
     * -1 without consulting allMap. A code missing from both tables also returns -1, which the
     * format pickers treat as the plain format. The session must be non-null here, unlike in
     * getProductName.
     */
    public static byte getProductDecimals(byte market, String code) {
        Map products;
        if (market == 1) {
            products = AppState.getInstance().session.map1;
        } else if (market == 2) {
            products = AppState.getInstance().session.map2;
        } else if (market == 3) {
            products = AppState.getInstance().session.map3;
        } else if (market == 11) {
            products = AppState.getInstance().session.map11;
        } else if (market == 12) {
            products = AppState.getInstance().session.map12;
        } else if (market != 13 && market != 99) {
            if (market == 14) {
                products = AppState.getInstance().session.map14;
            } else if (market == 15) {
                products = AppState.getInstance().session.map15;
            } else {
                products = null;
            }
        } else {
            products = AppState.getInstance().session.map13;
        }
        if (products != null) {
            OptionItem info = (OptionItem) products.get(code);
            if (info != null) {
                return info.category;
            }
            OptionItem shared = (OptionItem) AppState.getInstance().session.allMap.get(code);
            if (shared != null) {
                return shared.category;
            }
        }
        return -1;
    }

    /**
     * Like showAlert, but with the caller's icon and an optional title: a null title gives no
     * title bar. It passes 0 to both listener objects where showAlert passes 1.
     */
    public static DialogHolder showIconAlert(Context context, int iconRes, String title, CharSequence message,
            Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView titleView;
        if (title != null) {
            titleView = createTitleView(context, title, iconRes);
        } else {
            titleView = null;
        }
        builder.setCustomTitle(titleView);
        builder.setPositiveButton(2131691852, new RunnableClickListener(0, runnable));
        builder.setOnCancelListener(new RunnableCancelListener(0, runnable));
        AlertDialog dialog = builder.create();
        TextView messageView = createMessageView(context, message);
        dialog.setView(messageView, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        resizeDialog(dialog, titleView);
        return new DialogHolder(dialog, messageView, 23);
    }

    /**
     * Chooses the table by market the same way getProductDecimals does, but returns the product's
     * name. It falls back to the code itself when the session is null, the market is unknown or
     * neither table lists the code.
     */
    public static String getProductName(byte market, String code) {
        if (AppState.getInstance().session != null) {
            Map products;
            if (market == 1) {
                products = AppState.getInstance().session.map1;
            } else if (market == 2) {
                products = AppState.getInstance().session.map2;
            } else if (market == 3) {
                products = AppState.getInstance().session.map3;
            } else if (market == 11) {
                products = AppState.getInstance().session.map11;
            } else if (market == 12) {
                products = AppState.getInstance().session.map12;
            } else if (market != 13 && market != 99) {
                if (market == 14) {
                    products = AppState.getInstance().session.map14;
                } else if (market == 15) {
                    products = AppState.getInstance().session.map15;
                } else {
                    products = null;
                }
            } else {
                products = AppState.getInstance().session.map13;
            }
            if (products != null) {
                OptionItem info = (OptionItem) products.get(code);
                if (info != null) {
                    return info.name;
                }
                OptionItem shared = (OptionItem) AppState.getInstance().session.allMap
                        .get(code);
                if (shared != null) {
                    return shared.name;
                }
            }
        }
        return code;
    }

    /**
     * Starts a fingerprint scan only when PermissionCheck reports 0 and the fingerprint service
     * exists. The returned CancellationSignal is the caller's handle to stop the scan, and null
     * means nothing was started. Scan results reach the caller's callback through
     * CompatApi.authenticateFingerprint.
     */
    public static CancellationSignal startFingerprintAuth(Context context,
            FingerprintManager.AuthenticationCallback callback) {
        if (PermissionCheck.checkFingerprint(context) == 0) {
            Object systemService = context.getSystemService("fingerprint");
            if (systemService != null) {
                FingerprintManager manager = (FingerprintManager) systemService;
                CancellationSignal signal = new CancellationSignal();
                CompatApi.authenticateFingerprint(manager, signal, callback);
                return signal;
            }
        }
        return null;
    }

    public static PagedList buildWatchlistMenu(Activity activity, int functionId, byte type) {
        ArrayList list = new ArrayList<>();
        // connector's routes list holds the WatchlistGroups offered here and in
        // showAddToWatchlistDialog, while findObservationList searches the stops list instead.
        ReplyListPair group = AppState.getInstance().connector;
        if (group != null) {
            int index = 0;
            while (true) {
                ArrayList lists = group.routes;
                if (index >= lists.size()) {
                    break;
                }
                WatchlistGroup watchlist = (WatchlistGroup) lists.get(index);
                byte id = watchlist.code;
                // WatchlistGroup id 1 gets the edit action and item kind 0. Every other list gets a
                // selection action and kind 1. A null group or no lists returns null.
                PageLoader action = id != 1 ? new SourcePager(watchlist)
                        : new ItemPager(activity, functionId, type);
                list.add(new CopyItem(watchlist.label, action, (byte) (watchlist.code == 1 ? 0 : 1)));
                index++;
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return new PagedList(list, 0);
    }

    public static String formatProductPrice(byte market, String code, double value) {
        // Formats a value with the decimals the product table holds for the code. A code listed
        // with category 2 formats 12.5 through priceFormat2. An unknown product gets -1 and so the
        // plain format.
        return formatByDecimals(value, getProductDecimals(market, code));
    }

    public static int dpToPx(Context context, int dp) {
        // Converts with the context's display metrics, then truncates. At density 2.0, 5dp gives
        // 10; at density 1.5, 5dp gives 7.5, truncated to 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Picks a shared AppConfig format by the count of decimals. Counts 0 to 5 each have their own
     * format, while negative counts, 6 and anything larger all use plainPriceFormat.
     */
    public static String formatByDecimals(double value, byte decimals) {
        if (decimals < 0) {
            return AppConfig.plainPriceFormat.format(value);
        }
        if (decimals == 0) {
            return AppConfig.priceFormat0.format(value);
        }
        if (decimals == 1) {
            return AppConfig.priceFormat1.format(value);
        }
        if (decimals == 2) {
            return AppConfig.priceFormat2.format(value);
        }
        if (decimals == 3) {
            return AppConfig.priceFormat3.format(value);
        }
        if (decimals == 4) {
            return AppConfig.priceFormat4.format(value);
        }
        if (decimals == 5) {
            return AppConfig.priceFormat5.format(value);
        }
        if (decimals == 6) {
            return AppConfig.plainPriceFormat.format(value);
        }
        return AppConfig.plainPriceFormat.format(value);
    }

    /**
     * Builds a DecimalFormat pattern with exactly that many fraction digits. 3 gives "0.000",
     * while 0 or any negative count gives "0".
     */
    public static String getDecimalPattern(int decimals) {
        if (decimals > 0) {
            String pattern = "0.";
            for (int i = 0; i < decimals; i++) {
                pattern = StringUtils.concat(pattern, "0");
            }
            return pattern;
        }
        return "0";
    }

    public static String formatHundredMillion(double value) {
        StringBuilder builder = new StringBuilder();
        // Divides by 1E08 and hands the quotient, the builder and a one-character suffix to
        // StringUtils.appendFormat. For example, 250,000,000 becomes 2.5 before
        // hundredMillionFormat formats it.
        return StringUtils.appendFormat(AppConfig.hundredMillionFormat, value / 1E08, builder, "\u5104");
    }

    /**
     * Uses the same type tests as getColumnIdsByType, so a layout and its freeze count come from
     * the same group. Types 2 and 4 read the futures count, 5 the fund count, 6 a fixed 1, and
     * anything else the stock count.
     */
    public static int getFreezeCount(byte type) {
        if (type != 4 && type != 2) {
            if (type == 5) {
                return freezeCountFund;
            }
            if (type == 6) {
                return 1;
            }
            return freezeCount;
        }
        return freezeCountFutures;
    }

    /**
     * Chooses a format by count the way formatByDecimals does, but from the grouped formats.
     * Counts 0, 1, 3, 4 and 5 have grouped formats, negatives and 2 use plainPriceFormat, and
     * anything above 5 uses groupedFormatMax.
     */
    public static String formatGroupedByDecimals(double value, byte decimals) {
        return (decimals < 0 ? AppConfig.plainPriceFormat
                : decimals == 0 ? AppConfig.groupedFormat0
                : decimals == 1 ? AppConfig.groupedFormat1
                : decimals == 2 ? AppConfig.plainPriceFormat
                : decimals == 3 ? AppConfig.groupedFormat3
                : decimals == 4 ? AppConfig.groupedFormat4
                : decimals == 5 ? AppConfig.groupedFormat5 : AppConfig.groupedFormatMax)
                .format(value);
    }

    /**
     * Keeps only entries whose account is a TypeSRecord, in entry order. getType01StockAccounts
     * and getType02StockAccounts narrow the same set by the first two characters of the account
     * number.
     */
    public static ArrayList getStockAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            if (account instanceof TypeSRecord) {
                list.add((TypeSRecord) entry.account);
            }
        }
        return list;
    }

    /**
     * The same dispatch by count, over the optional-decimal formats. A negative count uses the
     * three-decimal format and any count above 5 uses the six-decimal one.
     */
    public static String formatOptionalByDecimals(double value, byte decimals) {
        return (decimals < 0 ? AppConfig.optionalThreeDecimalFormat
                : decimals == 0 ? AppConfig.optionalZeroDecimalFormat
                : decimals == 1 ? AppConfig.optionalOneDecimalFormat
                : decimals == 2 ? AppConfig.optionalTwoDecimalFormat
                : decimals == 3 ? AppConfig.optionalThreeDecimalFormat
                : decimals == 4 ? AppConfig.optionalFourDecimalFormat
                : decimals == 5 ? AppConfig.optionalFiveDecimalFormat : AppConfig.optionalSixDecimalFormat)
                .format(value);
    }

    public static ArrayList getType01StockAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            // The account text must start with "01", so "0123" is kept and "1012" is not.
            if (account instanceof TypeSRecord && ((TypeSRecord) entry.account).account.startsWith("01")) {
                list.add((TypeSRecord) entry.account);
            }
        }
        return list;
    }

    /**
     * Negative decimals mean a fractional price packed as whole (upper 16 bits), numerator and fraction digits.
     */
    public static double decodePrice(int value, short decimals) {
        // For non-negative decimals the value is divided by a power of ten: 12345 with 2 gives
        // 123.45. In the packed form the low byte is joined as text after the numerator's point,
        // so numerator 3 with low byte 5 reads as 3.5. With decimals -32, whole part 100,
        // numerator 5 and low byte 0, the result is 100 + 5.0 / 32 = 100.15625.
        if (decimals >= 0) {
            double d = value;
            double pow = Math.pow(10.0, decimals);
            return d / pow;
        }
        double fraction = Double.parseDouble(((0xff00 & value) >> 8 & 0xff) + "." + (value & 0xff));
        double whole = (~0xffff & value) >> 16 & 0xffff;
        double denominator = -decimals;
        return fraction / denominator + whole;
    }

    /**
     * The same filter as getType01StockAccounts, with the prefix "02".
     */
    public static ArrayList getType02StockAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            if (account instanceof TypeSRecord && ((TypeSRecord) entry.account).account.startsWith("02")) {
                list.add((TypeSRecord) entry.account);
            }
        }
        return list;
    }

    public static int encodePrice(double price, short decimals) {
        // For non-negative decimals this inverts decodePrice: the price is scaled and rounded with
        // Math.round, so 123.456 with 2 gives 12346.
        if (decimals >= 0) {
            return (int) Math.round(Math.pow(10.0, decimals) * price);
        }
        // The negative branch builds the packed layout that decodePrice reads. The integer part of
        // the formatted price goes into bits 16 to 31. The digits after its point are multiplied
        // by the denominator and formatted again, and that result's two parts fill bits 8 to 15
        // and 0 to 7.
        String[] parts = AppConfig.paddedTwoOptionalTwoFormat.format(price).split("\\.");
        int packed = Integer.parseInt(parts[0]) << 16;
        double fraction = Double.parseDouble(parts[1]);
        double denominator = -decimals;
        String[] fractionParts = AppConfig.paddedTwoOptionalThreeFormat.format(fraction * denominator).split("\\.");
        int packedNumerator = Integer.parseInt(fractionParts[0]) << 8 | packed;
        return Integer.parseInt(fractionParts[1]) | packedNumerator;
    }

    /**
     * Keeps entries whose account is a TypeFRecord. getOptionAndOtherItems is its complement over
     * getAccounts.
     */
    public static ArrayList getFuturesAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            if (account instanceof TypeFRecord) {
                list.add((TypeFRecord) entry.account);
            }
        }
        return list;
    }

    public static String formatEncodedPrice(int value, short decimals, int market) {
        // Two sentinel values stand for auction orders and become text instead of numbers:
        // Integer.MAX_VALUE gives "ATO" and the value one below it gives "ATC". applyPriceColor
        // and applyQuoteColors treat the same two values as auction prices.
        if (value == Integer.MAX_VALUE) {
            return "ATO";
        }
        if (value == 2147483646) {
            return "ATC";
        }
        if (decimals >= 0) {
            // Markets that MarketRules flags for optional decimals use the six-decimal optional
            // format. Every other market uses defaultPriceFormat, so decimals here only set the
            // scale, not the digits shown.
            NumberFormat format = MarketRules.usesOptionalDecimals(market) ? AppConfig.optionalSixDecimalFormat
                    : AppConfig.defaultPriceFormat;
            double d = value;
            double pow = Math.pow(10.0, decimals);
            return format.format(d / pow);
        }
        // The packed form prints the whole part, an apostrophe, then the fraction in 1/denominator
        // units, and a numerator of one full denominator or more carries into the whole part.
        // Example: denominator 32, whole 100, numerator 35 and low byte 0 give carry 1 and
        // remainder 3. The text starts "101'", and zeroPaddedThreeFormat formats 3.0 after it.
        DecimalFormat format = AppConfig.zeroPaddedThreeFormat;
        int numerator = (0xff00 & value) >> 8 & 0xff;
        int denominator = -decimals;
        int carry = numerator / denominator;
        return ViewUtils.appendFormatted(format,
                Float.parseFloat(numerator % denominator + "." + (value & 0xff)),
                new StringBuilder().append(((~0xffff & value) >> 16 & 0xffff) + carry).append("'"));
    }

    /**
     * Renders an alert condition as the field label, the comparison sign and the value, joined by
     * spaces. Kind 2 knows fields 1 to 3; every other kind knows fields 3 to 10 and -36. An
     * unknown field or operator becomes an empty piece, but the spaces around it stay. Operators 1
     * to 6 map to >, <, the Unicode greater-or-equal and less-or-equal signs, = and the not-equal
     * sign.
     */
    public static String describeAlertCondition(int kind, short decimals, byte field, byte operator, char mark,
            long value) {
        String valueText = "";
        String fieldText;
        if (kind == 2) {
            if (field == 1) {
                fieldText = "\u6de8\u503c";
            } else if (field == 2) {
                fieldText = "\u7372\u5229\u7387";
            } else if (field == 3) {
                fieldText = "\u8667\u640d\u7387";
            } else {
                fieldText = "";
            }
        } else if (field == 3) {
            fieldText = "\u7b2c\u4e00\u8cb7\u50f9";
        } else if (field == 4) {
            fieldText = "\u7b2c\u4e00\u8ce3\u50f9";
        } else if (field == 5) {
            fieldText = "\u7b2c\u4e00\u8cb7\u91cf";
        } else if (field == 6) {
            fieldText = "\u7b2c\u4e00\u8ce3\u91cf";
        } else if (field == 7) {
            fieldText = "\u6210\u4ea4\u50f9";
        } else if (field == 8) {
            fieldText = "\u7e3d\u6210\u4ea4\u91d1\u984d";
        } else if (field == 9) {
            fieldText = "\u55ae\u91cf";
        } else if (field == 10) {
            fieldText = "\u7e3d\u6210\u4ea4\u91cf";
        } else if (field == -36) {
            fieldText = "\u6f32\u8dcc\u5e45";
        } else {
            fieldText = "";
        }
        String operatorText = operator == 1 ? ">"
                : operator == 2 ? "<"
                : operator == 3 ? "\u2267"
                : operator == 4 ? "\u2266" : operator == 5 ? "=" : operator == 6 ? "\u2260" : "";
        // Marks 'U', 'D' and '-' replace the number with a fixed word, whatever the field. Any
        // other mark formats the value according to the field.
        if (mark == 'U') {
            valueText = "\u6f32\u505c";
        } else if (mark == 'D') {
            valueText = "\u8dcc\u505c";
        } else if (mark == '-') {
            valueText = "\u5e73\u76e4";
        } else {
            StringBuilder builder;
            DecimalFormat format;
            double d;
            // For kind 2, field 1 is a scaled price, and fields 2 and 3 hold hundredths of a
            // percent: 1234 is shown as 12.34 followed by "%".
            if (kind == 2) {
                if (field == 1) {
                    valueText = formatEncodedPrice((int) value, decimals, 0);
                } else if (field == 2 || field == 3) {
                    builder = new StringBuilder();
                    format = AppConfig.optionalTwoDecimalFormat;
                    d = value;
                    valueText = StringUtils.appendFormat(format, d / 100.0, builder, "%");
                }
            } else if (field == 3 || field == 4 || field == 7) {
                valueText = formatEncodedPrice((int) value, decimals, 0);
            } else if (field == 5 || field == 6 || field == 8 || field == 9 || field == 10) {
                valueText = AppConfig.volumeFormat.format(value);
            } else if (field == -36) {
                builder = new StringBuilder();
                format = AppConfig.optionalTwoDecimalFormat;
                d = value;
                valueText = StringUtils.appendFormat(format, d / 100.0, builder, "%");
            }
        }
        return StringUtils.join(fieldText, " ", operatorText, " ", valueText);
    }

    public static String getCodeText(String table, String code) {
        // A two-level lookup: cacheStore.secondary maps a table name to a map from codes to Label2
        // entries. A missing table or code gives "", never null.
        Map map = (Map) ((HashMap) AppState.getInstance().cacheStore.secondary).get(table);
        if (map != null) {
            Label2 entry = (Label2) map.get(code);
            if (entry != null) {
                return entry.text;
            }
        }
        return "";
    }

    /**
     * Searches connector.stops, not routes, for a group of kind 4 whose code read unsigned is 201.
     * Code -55 is that same byte (-55 & 0xff = 201), so a group created here passes the same test.
     * The created group gets index 0 and a fixed label and is not added to stops. Without
     * createIfMissing a miss returns null, and a null connector throws NullPointerException.
     */
    public static WatchlistGroup findObservationList(boolean createIfMissing) {
        ArrayList lists = AppState.getInstance().connector.stops;
        int size = lists.size();
        int i = 0;
        WatchlistGroup watchlist;
        do {
            if (i >= size) {
                watchlist = null;
                break;
            }
            Object o = lists.get(i);
            i++;
            watchlist = (WatchlistGroup) o;
        } while (watchlist.kind != 4 || (watchlist.code & 0xff) != 201);
        if (watchlist == null && createIfMissing) {
            WatchlistGroup created = new WatchlistGroup();
            created.kind = 4;
            created.code = -55;
            created.label = "\u89c0\u5bdf\u6e05\u55ae";
            created.index = 0;
            return created;
        }
        return watchlist;
    }

    /**
     * Maps each column id to a string resource. Ids 1 to 54 (with 16 checked out of order) and
     * 1000 to 1021 each have a title. Any other id returns "", so an unknown column shows a blank
     * header.
     */
    public static String getColumnTitle(Context context, int column) {
        if (column == 1) {
            return context.getString(2131692801);
        }
        if (column == 2) {
            return context.getString(2131692804);
        }
        if (column == 3) {
            return context.getString(2131692790);
        }
        if (column == 4) {
            return context.getString(2131692792);
        }
        if (column == 5) {
            return context.getString(2131692830);
        }
        if (column == 6) {
            return context.getString(2131692828);
        }
        if (column == 7) {
            return context.getString(2131692817);
        }
        if (column == 8) {
            return context.getString(2131692831);
        }
        if (column == 9) {
            return context.getString(2131692808);
        }
        if (column == 10) {
            return context.getString(2131692811);
        }
        if (column == 11) {
            return context.getString(2131692829);
        }
        if (column == 12) {
            return context.getString(2131692806);
        }
        if (column == 13) {
            return context.getString(2131692764);
        }
        if (column == 14) {
            return context.getString(2131692758);
        }
        if (column == 15) {
            return context.getString(2131692757);
        }
        if (column == 17) {
            return context.getString(2131692765);
        }
        if (column == 18) {
            return context.getString(2131692759);
        }
        if (column == 16) {
            return context.getString(2131692825);
        }
        if (column == 19) {
            return context.getString(2131692813);
        }
        if (column == 20) {
            return context.getString(2131692816);
        }
        if (column == 21) {
            return context.getString(2131692760);
        }
        if (column == 22) {
            return context.getString(2131692819);
        }
        if (column == 23) {
            return context.getString(2131692818);
        }
        if (column == 24) {
            return context.getString(2131692826);
        }
        if (column == 25) {
            return context.getString(2131692812);
        }
        if (column == 26) {
            return context.getString(2131692809);
        }
        if (column == 27) {
            return context.getString(2131692791);
        }
        if (column == 28) {
            return context.getString(2131692814);
        }
        if (column == 29) {
            return context.getString(2131692815);
        }
        if (column == 30) {
            return context.getString(2131692827);
        }
        if (column == 31) {
            return context.getString(2131692803);
        }
        if (column == 32) {
            return context.getString(2131692807);
        }
        if (column == 33) {
            return context.getString(2131692824);
        }
        if (column == 34) {
            return context.getString(2131692763);
        }
        if (column == 35) {
            return context.getString(2131692823);
        }
        if (column == 36) {
            return context.getString(2131692822);
        }
        if (column == 37) {
            return context.getString(2131692802);
        }
        if (column == 38) {
            return context.getString(2131692793);
        }
        if (column == 39) {
            return context.getString(2131692796);
        }
        if (column == 40) {
            return context.getString(2131692799);
        }
        if (column == 41) {
            return context.getString(2131692794);
        }
        if (column == 42) {
            return context.getString(2131692795);
        }
        if (column == 43) {
            return context.getString(2131692797);
        }
        if (column == 44) {
            return context.getString(2131692798);
        }
        if (column == 45) {
            return context.getString(2131692800);
        }
        if (column == 46) {
            return context.getString(2131692756);
        }
        if (column == 54) {
            return context.getString(2131692755);
        }
        if (column == 47) {
            return context.getString(2131692810);
        }
        if (column == 48) {
            return context.getString(2131692820);
        }
        if (column == 49) {
            return context.getString(2131692789);
        }
        if (column == 50) {
            return context.getString(2131692788);
        }
        if (column == 51) {
            return context.getString(2131692805);
        }
        if (column == 52) {
            return context.getString(2131692761);
        }
        if (column == 53) {
            return context.getString(2131692762);
        }
        if (column == 1000) {
            return context.getString(2131692780);
        }
        if (column == 1001) {
            return context.getString(2131692785);
        }
        if (column == 1002) {
            return context.getString(2131692769);
        }
        if (column == 1003) {
            return context.getString(2131692787);
        }
        if (column == 1004) {
            return context.getString(2131692786);
        }
        if (column == 1005) {
            return context.getString(2131692773);
        }
        if (column == 1006) {
            return context.getString(2131692779);
        }
        if (column == 1007) {
            return context.getString(2131692766);
        }
        if (column == 1008) {
            return context.getString(2131692782);
        }
        if (column == 1009) {
            return context.getString(2131692777);
        }
        if (column == 1010) {
            return context.getString(2131692783);
        }
        if (column == 1011) {
            return context.getString(2131692771);
        }
        if (column == 1012) {
            return context.getString(2131692781);
        }
        if (column == 1013) {
            return context.getString(2131692784);
        }
        if (column == 1014) {
            return context.getString(2131692775);
        }
        if (column == 1015) {
            return context.getString(2131692778);
        }
        if (column == 1016) {
            return context.getString(2131692770);
        }
        if (column == 1017) {
            return context.getString(2131692772);
        }
        if (column == 1018) {
            return context.getString(2131692774);
        }
        if (column == 1019) {
            return context.getString(2131692767);
        }
        if (column == 1020) {
            return context.getString(2131692768);
        }
        if (column == 1021) {
            return context.getString(2131692776);
        }
        return "";
    }

    public static String getAcceptTimeKey(AgreementNotice key) {
        // The preference key an agreement's accept time is stored under: a fixed prefix, the id,
        // then both dates' key strings. Id 7 gives "ActiveAcceptTime_7" followed by the two date
        // keys, so every distinct id and date range gets its own key.
        return "ActiveAcceptTime_" + Integer.toString(key.id) + key.start.toKeyString() + key.end.toKeyString();
    }

    /**
     * Derives a 32-byte key from the install time and the Android id; all zeros on failure.
     */
    public static byte[] getDeviceKey(Context context) {
        byte[] fallback = new byte[32];
        try {
            // The install time comes from the package manager, so a reinstall changes the text
            // being encrypted. That time is rendered as DateValue and TimeText joined by a space.
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(firstInstallTime);
            DateValue date = new DateValue(instance);
            TimeText time = new TimeText(instance);
            byte[] bytes = (date.toString() + " " + time.toString()).getBytes();
            String seed;
            // "K" plus the Android id is doubled until it reaches at least 32 characters, and the
            // first 32 bytes of its encoding become the AES key. Example: a 16-character id gives
            // a 17-character seed, which doubles to 34 and is cut to 32 bytes.
            for (seed = "K" + Settings.Secure.getString(context.getContentResolver(), "android_id"); seed.length() < 32;
                    seed = seed + seed) {}
            byte[] key = new byte[32];
            System.arraycopy(seed.getBytes(), 0, key, 0, 32);
            // The ciphertext itself is returned as the key. ECB with a fixed key and fixed input
            // always gives the same bytes, so every call for the same install time and id returns
            // the same key.
            return aesEcbEncrypt(key, bytes);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static int spToPx(Context context, int sp) {
        // Like dpToPx but in scaled pixels, so the user's font scale applies as well; the result
        // is truncated too.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static ArrayList getFundAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            if (account instanceof TypeTRecord) {
                list.add((TypeTRecord) entry.account);
            }
        }
        return list;
    }

    /**
     * Keeps accounts that are a TypeTRecord or a TypeCRecord, in entry order. getFundAccounts
     * keeps only the TypeTRecord ones.
     */
    public static ArrayList getAllFundAccounts() {
        ArrayList list = new ArrayList<>();
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            RecordBase account = entry.account;
            if (!(account instanceof TypeTRecord)) {
                RecordBase other = entry.account;
                if (!(other instanceof TypeCRecord)) {
                    continue;
                }
            }
            list.add(entry.account);
        }
        return list;
    }

    /**
     * AES/CBC decryption with PKCS#7 padding; mode 2 is Cipher.DECRYPT_MODE. A null iv initialises
     * the cipher without an IvParameterSpec. Data is pulled through the CipherInputStream in reads
     * of up to 1024 bytes, and only the bytes each read fills are copied on. The stream removes
     * the padding when it reaches the end of the input.
     */
    public static byte[] aesCbcDecrypt(byte[] key, byte[] iv, byte[] data) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        if (iv == null) {
            instance.init(2, spec);
        } else {
            instance.init(2, spec, new IvParameterSpec(iv));
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        CipherInputStream cipherInput = new CipherInputStream(input, instance);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = cipherInput.read(buffer);
            if (read < 0) {
                break;
            }
            writeBytesRange(output, buffer, read);
        }
        cipherInput.close();
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }

    public static String getTechnicalAnalysisName() {
        // Chooses between two names by MainActivity's wmMode flag. The AppState activity must be a
        // MainActivity, or the cast throws ClassCastException.
        if (!((MainActivity) AppState.getInstance().activity).wmMode) {
            return "TechnicalAnalysis";
        }
        return "TechnicalAnalysis2";
    }

    /**
     * The ECB counterpart of aesCbcDecrypt, with the same read loop and no IV;
     * decryptWithDeviceKey calls it with getDeviceKey's key.
     */
    public static byte[] aesEcbDecrypt(byte[] key, byte[] data) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS7Padding");
        instance.init(2, spec);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        CipherInputStream cipherInput = new CipherInputStream(input, instance);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = cipherInput.read(buffer);
            if (read < 0) {
                break;
            }
            writeBytesRange(output, buffer, read);
        }
        cipherInput.close();
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }

    /**
     * Returns the name of the first entry whose account equals the given record, by the record's
     * equals. No match, or an empty entry list, gives "".
     */
    public static String getAccountDisplayName(RecordBase account) {
        ArrayList entries = AppState.getInstance().accountEntries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object o = entries.get(i);
            i++;
            AccountEntry entry = (AccountEntry) o;
            if (entry.account.equals(account)) {
                return entry.name;
            }
        }
        return "";
    }

    /**
     * AES/CBC encryption with PKCS#7 padding; mode 1 is Cipher.ENCRYPT_MODE. The
     * CipherOutputStream must be closed before toByteArray, because close runs the final step that
     * writes the last, padded block; reading the buffer earlier would miss it.
     */
    public static byte[] aesCbcEncrypt(byte[] key, byte[] iv, byte[] data) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        if (iv == null) {
            instance.init(1, spec);
        } else {
            instance.init(1, spec, new IvParameterSpec(iv));
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        CipherOutputStream cipherOutput = new CipherOutputStream(output, instance);
        cipherOutput.write(data);
        cipherOutput.flush();
        cipherOutput.close();
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure returns "", so callers can show the version without checking for an
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The ECB form of aesCbcEncrypt, with the same close-before-read order. 16 bytes of input come
     * out as 32, because PKCS#7 adds a full block of padding when the input already fills its
     * blocks.
     */
    public static byte[] aesEcbEncrypt(byte[] key, byte[] data) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/ECB/PKCS7Padding");
        instance.init(1, spec);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        CipherOutputStream cipherOutput = new CipherOutputStream(output, instance);
        cipherOutput.write(data);
        cipherOutput.flush();
        cipherOutput.close();
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }

    /**
     * Like buildDefaultFunctionMenu but with the caller's function id and a null check on
     * eventBus, so a missing tree returns null instead of throwing.
     */
    public static PagedList buildFunctionMenu(Activity activity, int functionId) {
        ArrayList list = new ArrayList<>();
        UiThread tree = AppState.getInstance().eventBus;
        if (tree != null) {
            TreeNode root = (TreeNode) tree.nodes.get(1000);
            if (root != null) {
                ArrayList children = root.children;
                int size = children.size();
                int i = 0;
                while (i < size) {
                    Object o = children.get(i);
                    i++;
                    TreeNode node = (TreeNode) o;
                    PagedListLoader launcher = new PagedListLoader(activity, functionId, node.id, -1);
                    list.add(new CopyItem(node.name, launcher, (byte) 5));
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return new PagedList(list, 0);
    }

    public static void writeByte(ByteArrayOutputStream stream, int value) {
        try {
            // Calls ByteArrayOutputStream.write(int) through reflection, so only the low 8 bits of
            // value are stored. Any failure is printed and swallowed, never passed to the caller.
            ByteArrayOutputStream.class.getMethod("write", int.class).invoke(stream, value);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static boolean isOption(byte type) {
        return type == 3;
    }

    public static void writeBytes(ByteArrayOutputStream stream, byte[] buf) {
        try {
            // Appends the whole array through reflection. A null buf fails inside write, and the
            // wrapped exception is caught and printed like any other.
            ByteArrayOutputStream.class.getMethod("write", byte[].class).invoke(stream, new Object[]{buf});
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static boolean isStockType(byte type) {
        // True for types 0, 1 and 2. The non-short-circuit | evaluates every comparison but gives
        // the same result as ||.
        return type == 0 | type == 1 | type == 2;
    }

    public static void writeBytesRange(ByteArrayOutputStream stream, byte[] buf, int length) {
        try {
            Class<ByteArrayOutputStream> streamClass = ByteArrayOutputStream.class;
            Class[] types = new Class[3];
            types[0] = byte[].class;
            types[2] = types[1] = int.class;
            // Writes buf[0..length) through reflection. length must lie between 0 and buf.length;
            // otherwise the call fails, and the failure is printed and swallowed.
            streamClass.getMethod("write", types).invoke(stream, buf, 0, length);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns true only when the fingerprint service exists, PermissionCheck reports 0, hardware
     * is detected and at least one fingerprint is enrolled. With showMessage set, a missing
     * service, permission or hardware shows one message and no enrolled fingerprint shows another.
     * Without showMessage every failure returns false silently. NoClassDefFoundError is caught
     * where the platform cannot load FingerprintManager.
     */
    public static boolean isFingerprintAvailable(Context context, boolean showMessage) {
        try {
            Object systemService = context.getSystemService("fingerprint");
            if (systemService == null) {
                if (showMessage) {
                    showAlert(context, null, context.getString(2131692327), null);
                    return false;
                }
            } else {
                FingerprintManager manager = (FingerprintManager) systemService;
                if (PermissionCheck.checkFingerprint(context) == 0) {
                    if (!manager.isHardwareDetected()) {
                        if (showMessage) {
                            showAlert(context, null, context.getString(2131692327), null);
                            return false;
                        }
                    } else {
                        if (manager.hasEnrolledFingerprints()) {
                            return true;
                        }
                        if (showMessage) {
                            showAlert(context, null, context.getString(2131692328), null);
                            return false;
                        }
                    }
                } else if (showMessage) {
                    showAlert(context, null, context.getString(2131692327), null);
                    return false;
                }
            }
        } catch (NoClassDefFoundError e) {
            if (showMessage) {
                showAlertMessage(context, 2131692327);
            }
        }
        return false;
    }

    public static void writeFileBytes(FileOutputStream stream, byte[] buf) {
        try {
            // Calls FileOutputStream.write(byte[]) through reflection. An IOException from the
            // file arrives wrapped and is printed, not passed to the caller.
            FileOutputStream.class.getMethod("write", byte[].class).invoke(stream, new Object[]{buf});
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static boolean isFund(byte type) {
        // Fund types are the bytes -32 and -31, which are 224 and 225 read unsigned; isWealthType
        // adds -30.
        return type == -32 | type == -31;
    }

    public static byte[] md5Bytes(String content) {
        try {
            // The 16-byte MD5 digest of the text's bytes in the default charset. A null content or
            // a failing digest prints the error and returns null.
            return digestBytes(MessageDigest.getInstance("MD5"), content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isOptionWithFlag18(byte type, int flags) {
        // Type 3 with bit 18 (0x40000) of flags set. isOptionWithFlag19 tests bit 19 (0x80000) the
        // same way.
        return type == 3 && (0x40000 & flags) != 0;
    }

    public static byte[] digestBytes(MessageDigest md, byte[] bytes) {
        try {
            // Runs MessageDigest.digest(byte[]) through reflection, which finishes and resets md.
            // A failure prints the error and yields null, which md5Hex turns into "" through its
            // own catch.
            return (byte[]) MessageDigest.class.getMethod("digest", byte[].class).invoke(md, new Object[]{bytes});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isSecondaryType(byte type) {
        // True for types 32 to 63 and 96 to 127, the non-negative bytes with bit 5 set. 40 passes,
        // 64 does not, and a negative byte never does.
        return type >= 32 && type <= 63 || type >= 96 && type <= 127;
    }

    public static byte[] sha256Bytes(String content) {
        try {
            // The 32-byte SHA-256 digest of the text, or null on failure; deriveKey uses it as an
            // AES-256 key.
            return digestBytes(MessageDigest.getInstance("SHA-256"), content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isExtendedWithFlag18(byte type, int flags) {
        // The type is read unsigned, so the range 128 to 159 covers the bytes -128 to -97. Those
        // types pass only when bit 18 of flags is also set.
        int unsigned = type & 0xff;
        return unsigned >= 128 && unsigned <= 159 && (0x40000 & flags) != 0;
    }

    public static double nextTickUp(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        // Negative infinity means no price has been entered yet. The step then returns the decoded
        // reference price as it is, without adding a tick.
        if (price == Double.NEGATIVE_INFINITY) {
            return decodePrice(encodedPrice, decimals);
        }
        // The table key is the two numbers written as text and run together: market 1 with kind 2
        // gives "12". If there is no table for that key, the price comes back unchanged.
        String key = Byte.toString(market) + Byte.toString(kind);
        List list = (List) AppState.getInstance().tickTable.ranges.get(key);
        if (list == null) {
            return price;
        }
        int size = list.size();
        int tick = 0;
        // Takes the tick of the first range whose threshold, in 1/10000 units, is above the price,
        // or the last range's tick if none is. Because the test is <, a price on a boundary uses
        // the band above it: with ranges (10.00, 0.01) and (50.00, 0.05), 10.00 steps up to 10.05.
        // An empty list leaves the tick at 0.
        for (int i = 0; i < size; i++) {
            TickRange range = (TickRange) list.get(i);
            tick = range.tick;
            double threshold = range.threshold;
            if (price < threshold / 10000.0) {
                break;
            }
        }
        double tickValue = tick;
        double result = tickValue / 10000.0 + price;
        // A limit of 0 means none. The result is raised to the lower limit before it is capped at
        // the upper limit, so when both apply the upper limit wins.
        if (lowerLimit != 0) {
            double limit = decodePrice(lowerLimit, decimals);
            if (result < limit) {
                result = limit;
            }
        }
        if (upperLimit != 0) {
            double limit = decodePrice(upperLimit, decimals);
            if (result > limit) {
                return limit;
            }
        }
        return result;
    }

    public static boolean isExtendedWithFlag19(byte type, int flags) {
        // The same unsigned range of 128 to 159, tested with bit 19 (0x80000).
        int unsigned = type & 0xff;
        return unsigned >= 128 && unsigned <= 159 && (0x80000 & flags) != 0;
    }

    public static void showAddToWatchlistDialog(BaseScreen screen, OrderKey stock) {
        ArrayList lists = new ArrayList<>();
        ArrayList names = new ArrayList<>();
        ReplyListPair group = AppState.getInstance().connector;
        // Offers every group in routes except code 1. lists and names are filled in the same loop,
        // so the index tapped in the dialog picks the matching group in lists, which ClickHandler
        // receives along with the stock.
        if (group != null) {
            int i = 0;
            while (true) {
                ArrayList all = group.routes;
                if (i >= all.size()) {
                    break;
                }
                WatchlistGroup watchlist = (WatchlistGroup) all.get(i);
                if (watchlist.code != 1) {
                    lists.add(watchlist);
                    names.add(watchlist.label);
                }
                i++;
            }
        }
        // With no group to offer, an icon alert replaces the chooser and nothing is sent.
        if (names.isEmpty()) {
            Context context = screen.host.context;
            showIconAlert(context, 2131231010, context.getString(2131692689), screen.host.context.getString(2131691838),
                    null);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.host.context);
        // Options and wealth types are titled by name alone; every other product shows its code
        // and name.
        String title = !isOption(stock.market) && !isWealthType(stock.market) ? stock.code + " " + stock.name : stock.name;
        builder.setTitle(screen.host.context.getString(2131689503, title));
        builder.setItems((CharSequence[]) names.toArray(new String[0]), new ClickHandler(stock, lists, screen, 3));
        // The positive button has no listener, so it only closes the dialog.
        builder.setPositiveButton(2131689517, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static boolean isOptionWithFlag19(byte type, int flags) {
        return type == 3 && (0x80000 & flags) != 0;
    }

    /**
     * Keeps only the stocks not already in the group, using contains and so OrderKey.equals, then
     * caps the group at 200 items after adding. Example: 195 items plus 10 requested, 3 of them
     * new, gives 198 and goes ahead. The over-cap message counts every requested stock, not just
     * the new ones.
     */
    public static void addToWatchlist(BaseScreen screen, OrderKey[] stocks, WatchlistGroup watchlist,
            CallbackDispatcher2 listener) {
        ArrayList list = new ArrayList<>();
        int length = stocks.length;
        for (int i = 0; i < length; i++) {
            if (!watchlist.items.contains(stocks[i])) {
                list.add(stocks[i]);
            }
        }
        int size = watchlist.items.size();
        int total = list.size() + size;
        boolean loaded = AppConfig.loggedIn;
        if (total > 200) {
            Context context = screen.host.context;
            showAlert(context, null,
                    context.getString(2131689499, Integer.valueOf(stocks.length),
                            Integer.valueOf(watchlist.items.size() + stocks.length), Integer.valueOf(200)), null);
            return;
        }
        if (list.isEmpty()) {
            showAlertMessage(screen.host.context, 2131689500);
            return;
        }
        // The clone carries the added items in the request with operation "U". The original group
        // and the list of new items go to MultiBinder along with the request, the screen and the
        // listener.
        WatchlistGroup updated = watchlist.clone();
        updated.items.addAll(list);
        BasePage host = screen.host;
        RecordCodec2 request = new RecordCodec2(host.context, host.dispatcher, 16);
        request.send(RecordCodec2.encodeGroups(AppState.getInstance().accountId, "U", new WatchlistGroup[]{updated}, 2),
                new MultiBinder(request, screen, watchlist, list, listener, 6));
    }

    /**
     * Returns true when no table exists, when the price equals a threshold, or when it is a whole
     * number of ticks above the previous threshold. On false, result.tickUnit receives the tick in
     * 1/10000 units.
     */
    public static boolean isValidTick(byte market, byte kind, String price, TickSizeResult result) {
        String key = Byte.toString(market) + Byte.toString(kind);
        List list = (List) AppState.getInstance().tickTable.ranges.get(key);
        if (list != null) {
            // A price text that is not a number throws NumberFormatException before any range is
            // read.
            double parsed = Double.parseDouble(price);
            int size = list.size();
            int i = 0;
            int tick = 0;
            int base = 0;
            // Walks to the band that holds the price: base is the threshold below it and tick is
            // that band's step. With ranges (10.00, 0.01) and (50.00, 0.05) and price "10.03", the
            // first threshold is passed, so base becomes 100000 and tick becomes 500. Since 100300
            // - 100000 = 300 is not a multiple of 500, tickUnit is set to 500 and the method
            // returns false; "10.05" passes.
            while (i < size) {
                TickRange range = (TickRange) list.get(i);
                int threshold = range.threshold;
                double d = threshold;
                double thresholdValue = d / 10000.0;
                if (parsed == thresholdValue) {
                    return true;
                }
                tick = range.tick;
                if (parsed < thresholdValue || i == size - 1) {
                    break;
                }
                i++;
                base = threshold;
            }
            double scaled = parsed * 10000.0;
            long round = Math.round(scaled);
            // Whatever the band, more than four digits after the point that do not scale to a
            // whole number of 1/10000 units fail; "10.00001" is rejected this way.
            if (scaled % 1.0 != 0.0 && price.lastIndexOf(".") >= 0 && price.length() - price.lastIndexOf(".") - 1 > 4
                    || (round - base) % tick != 0L) {
                result.tickUnit = tick;
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Sets the dialog to 85% of the screen's shorter side, so its width is the same in portrait
     * and landscape, with height -2 (WRAP_CONTENT). A 1080 by 1920 screen gives 918 pixels. The
     * screen size comes from the AppState activity, not the dialog's context. A given title is set
     * to 50dp high.
     */
    public static void resizeDialog(AlertDialog dialog, TextView titleView) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        Activity activity = AppState.getInstance().activity;
        int[] size = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        double shortSide = Math.min(size[0], size[1]);
        params.width = (int) (shortSide * 0.85);
        params.height = -2;
        dialog.getWindow().setAttributes(params);
        if (titleView != null) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.height = dpToPx(dialog.getContext(), 50);
            titleView.setLayoutParams(layoutParams);
        }
    }

    public static boolean isWealthType(byte type) {
        // Fund types plus -30, which is 226 read unsigned.
        return type == -30 | isFund(type);
    }

    /**
     * The body view shared by the dialogs: 16sp text (unit 2 is COMPLEX_UNIT_SP) on white, 10dp of
     * padding, at least 100dp high and vertically centred (gravity 16). ScrollingMovementMethod
     * lets a long message scroll inside the view.
     */
    public static TextView createMessageView(Context context, CharSequence message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextSize(2, 16.0F);
        view.setTextColor(-15000805);
        view.setBackgroundColor(-1);
        int padding = dpToPx(context, 10);
        view.setPadding(padding, padding, padding, padding);
        view.setMinimumHeight(dpToPx(context, 100));
        view.setGravity(16);
        view.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }

    /** The fund order form's name for md5Hex: its security code is sent as the MD5 hex digest. */
    public static String encodeInput(String content) {
        return md5Hex(content);
    }

    /**
     * The forex order's name for md5Hex (OrderScreenClickListener 8): the confirmation panel's
     * password goes out as its MD5 hex digest, length-prefixed, as the other order screens send
     * theirs.
     */
    public static String normalizeText(String content) {
        return md5Hex(content);
    }

    /** The bond order's name for md5Hex (BondOrderView.submitOrder): its password goes out the same way. */
    public static String normalizeInput(String content) {
        return md5Hex(content);
    }

    public static String md5Hex(String content) {
        try {
            // Writes two lowercase hex digits per byte: it prefixes a "0" and keeps the last two
            // characters, so 0x0a gives "0a" and 0xff gives "ff". Any failure, such as a null
            // content, returns "" rather than null.
            byte[] bytes = digestBytes(MessageDigest.getInstance("MD5"), content.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String hex = "0" + Integer.toHexString(bytes[i] & 0xff);
                buffer.append(hex.substring(hex.length() - 2));
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * White 18sp text on a grey background, with 5dp of left padding. An icon is drawn at its
     * intrinsic size to the left of the text only when iconRes is positive, so 0 means no icon.
     */
    public static TextView createTitleView(Context context, CharSequence title, int iconRes) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(-1);
        view.setBackgroundColor(-8947849);
        view.setTextSize(2, 18.0F);
        if (iconRes > 0) {
            Drawable drawable = context.getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setCompoundDrawablePadding(dpToPx(context, 5));
        }
        view.setGravity(16);
        view.setPadding(dpToPx(context, 5), 0, 0, 0);
        return view;
    }

    public static void putStringPref(SharedPreferences.Editor editor, String key, String value) {
        try {
            // Calls Editor.putString through reflection. The value is only staged, so callers
            // still commit, as addRecentWatch and addSearchRecords do. Failures are printed and
            // swallowed.
            SharedPreferences.Editor.class.getMethod("putString", String.class, String.class).invoke(editor, key, value);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static double nextTickDown(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        if (price == Double.NEGATIVE_INFINITY) {
            return decodePrice(encodedPrice, decimals);
        }
        String key = Byte.toString(market) + Byte.toString(kind);
        List list = (List) AppState.getInstance().tickTable.ranges.get(key);
        if (list == null) {
            return price;
        }
        int size = list.size();
        int tick = 0;
        // Mirrors nextTickUp but uses <=, so a price on a boundary takes the band below it. With
        // ranges (10.00, 0.01) and (50.00, 0.05), 10.00 steps down to 9.99 while 10.05 steps down
        // to 10.00.
        for (int i = 0; i < size; i++) {
            TickRange range = (TickRange) list.get(i);
            tick = range.tick;
            double threshold = range.threshold;
            if (price <= threshold / 10000.0) {
                break;
            }
        }
        double tickValue = tick;
        double result = price - tickValue / 10000.0;
        // Limits apply as in nextTickUp: the result is raised to the lower limit, then capped at
        // the upper. A limit of 0 is skipped.
        if (lowerLimit != 0) {
            double limit = decodePrice(lowerLimit, decimals);
            if (result < limit) {
                result = limit;
            }
        }
        if (upperLimit != 0) {
            double limit = decodePrice(upperLimit, decimals);
            if (result > limit) {
                return limit;
            }
        }
        return result;
    }

    public static void loadCommonSettings(Context context) {
        // Copies KeepScreenOn (default 0) and ScreenshotEnable (default -1) from the "Common"
        // preferences into AppConfig; mode 0 is MODE_PRIVATE. The comparisons only skip writing a
        // value that is already equal.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Common", 0);
        int keepScreenOn = sharedPreferences.getInt("KeepScreenOn", 0);
        if (AppConfig.keepScreenOn != keepScreenOn) {
            AppConfig.keepScreenOn = keepScreenOn;
        }
        int screenshotEnable = sharedPreferences.getInt("ScreenshotEnable", -1);
        if (AppConfig.screenshotEnable != screenshotEnable) {
            AppConfig.screenshotEnable = screenshotEnable;
        }
    }

    /**
     * Chooses one text colour. A zero reference gives the no-reference colour, and that test comes
     * first, so it wins even for an auction price. A zero price keeps the unchanged colour. The
     * two auction sentinels get the auction colour. Otherwise a price above the reference gets the
     * up colour and one below gets the down colour.
     */
    public static void applyPriceColor(TextView view, int price, int reference) {
        int color = AppConfig.colorUnchanged;
        if (reference == 0) {
            color = AppConfig.colorNoReference;
        } else if (price != 0) {
            if (price != Integer.MAX_VALUE && price != 2147483646) {
                if (price > reference) {
                    color = AppConfig.colorUp;
                } else if (price < reference) {
                    color = AppConfig.colorDown;
                }
            } else {
                color = AppConfig.colorAuction;
            }
        }
        view.setTextColor(color);
    }

    public static void loadUserSettings(Context context) {
        // Replaces every saved list in AppConfig and AppState outright, so a missing key leaves
        // its list empty. Records are separated by ";" and fields by ",": market, code, name and
        // type, the form addSearchRecords and addRecentWatch write. Records with three or two
        // fields use the shorter OrderKey constructors, and records with a single field are
        // skipped. A non-numeric market or type throws NumberFormatException and stops the load at
        // that point.
        SharedPreferences userPrefs = context.getSharedPreferences("User", 0);
        ArrayList searchRecords = new ArrayList<>();
        String searchRecord = userPrefs.getString("SearchRecord", null);
        if (searchRecord != null) {
            String[] records = searchRecord.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                if (fields.length >= 4) {
                    searchRecords.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                            Integer.parseInt(fields[3])));
                } else if (fields.length >= 3) {
                    searchRecords.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]));
                } else if (fields.length >= 2) {
                    searchRecords.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]));
                }
            }
        }
        AppConfig.searchRecords = searchRecords;
        ArrayList searchRecordsWm = new ArrayList<>();
        String searchRecordWm = userPrefs.getString("SearchRecord_WM", null);
        if (searchRecordWm != null) {
            String[] records = searchRecordWm.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                // The wealth search list keeps only fund records and drops every other record.
                // Here the market field is parsed before the number of fields is checked.
                if (isFund((byte) Integer.parseInt(fields[0]))) {
                    if (fields.length >= 4) {
                        searchRecordsWm.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                                Integer.parseInt(fields[3])));
                    } else if (fields.length >= 3) {
                        searchRecordsWm.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]));
                    } else if (fields.length >= 2) {
                        searchRecordsWm.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]));
                    }
                }
            }
        }
        AppConfig.searchRecordsWm = searchRecordsWm;
        SharedPreferences commonPrefs = context.getSharedPreferences("Common", 0);
        ArrayList recentNormal = new ArrayList<>();
        String recentNormalRecord = commonPrefs.getString("RecentWatchRecordNormal", null);
        if (recentNormalRecord != null) {
            String[] records = recentNormalRecord.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                if (fields.length >= 4) {
                    recentNormal.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                            Integer.parseInt(fields[3])));
                } else if (fields.length >= 3) {
                    recentNormal.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]));
                } else if (fields.length >= 2) {
                    recentNormal.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]));
                }
            }
        }
        AppConfig.recentWatchNormal = recentNormal;
        ArrayList recentFund = new ArrayList<>();
        String recentFundRecord = commonPrefs.getString("RecentWatchRecordFund", null);
        if (recentFundRecord != null) {
            String[] records = recentFundRecord.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                if (fields.length >= 4) {
                    recentFund.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                            Integer.parseInt(fields[3])));
                } else if (fields.length >= 3) {
                    recentFund.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]));
                } else if (fields.length >= 2) {
                    recentFund.add(new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]));
                }
            }
        }
        AppConfig.recentWatchFund = recentFund;
        SharedPreferences orderPrefs = context.getSharedPreferences("Order", 0);
        // Order flags default to Confirm 1, LastOrder 1 and NVDR 0 when unsaved.
        int confirm = orderPrefs.getInt("Confirm", 1);
        if (AppConfig.orderConfirm != confirm) {
            AppConfig.orderConfirm = confirm;
        }
        int lastOrder = orderPrefs.getInt("LastOrder", 1);
        if (AppConfig.lastOrder != lastOrder) {
            AppConfig.lastOrder = lastOrder;
        }
        int nvdr = orderPrefs.getInt("NVDR", 0);
        if (AppConfig.nvdr != nvdr) {
            AppConfig.nvdr = nvdr;
        }
        SharedPreferences notifyPrefs = context.getSharedPreferences("User", 0);
        // The four notification switches, read from the "User" preferences, each default to 1.
        int toast = notifyPrefs.getInt("MsgNotifyToast", 1);
        if (AppConfig.msgNotifyToast != toast) {
            AppConfig.msgNotifyToast = toast;
        }
        int sound = notifyPrefs.getInt("MsgNotifySound", 1);
        if (AppConfig.msgNotifySound != sound) {
            AppConfig.msgNotifySound = sound;
        }
        int vibrate = notifyPrefs.getInt("MsgNotifyVibrate", 1);
        if (AppConfig.msgNotifyVibrate != vibrate) {
            AppConfig.msgNotifyVibrate = vibrate;
        }
        int statusBar = notifyPrefs.getInt("MsgNotifyStatusBar", 1);
        if (AppConfig.msgNotifyStatusBar != statusBar) {
            AppConfig.msgNotifyStatusBar = statusBar;
        }
        // Column layouts and freeze counts are reloaded here as well; whether they changed is
        // ignored.
        loadWatchlistSettings(context);
        int infoPos = context.getSharedPreferences("Watchlist", 0).getInt("AddInfoPos", 0);
        if (addInfoPos != infoPos) {
            addInfoPos = infoPos;
        }
        SharedPreferences compareprefs = context.getSharedPreferences("User", 0);
        ArrayList fundCompare = new ArrayList<>();
        String fundCompareRecord = compareprefs.getString("FundCompareProduct", null);
        if (fundCompareRecord != null) {
            String[] records = fundCompareRecord.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                // Compare records carry one extra trailing number for CompareItem. Five fields
                // give a full key, four leave out the type, and three keep only the market and the
                // code; the last field is always that number.
                if (fields.length >= 5) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                            Integer.parseInt(fields[3]));
                    fundCompare.add(new CompareItem(stock, Integer.parseInt(fields[4])));
                } else if (fields.length >= 4) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]);
                    fundCompare.add(new CompareItem(stock, Integer.parseInt(fields[3])));
                } else if (fields.length >= 3) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]);
                    fundCompare.add(new CompareItem(stock, Integer.parseInt(fields[2])));
                }
            }
        }
        // Fund compare items are stored in AppState.watchList and stock compare items in
        // AppState.recentList.
        AppState.getInstance().watchList = fundCompare;
        ArrayList stockCompare = new ArrayList<>();
        String stockCompareRecord = compareprefs.getString("StockCompareProduct", null);
        if (stockCompareRecord != null) {
            String[] records = stockCompareRecord.split(";");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split(",");
                if (fields.length >= 5) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2],
                            Integer.parseInt(fields[3]));
                    stockCompare.add(new CompareItem(stock, Integer.parseInt(fields[4])));
                } else if (fields.length >= 4) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1], fields[2]);
                    stockCompare.add(new CompareItem(stock, Integer.parseInt(fields[3])));
                } else if (fields.length >= 3) {
                    OrderKey stock = new OrderKey((byte) Integer.parseInt(fields[0]), fields[1]);
                    stockCompare.add(new CompareItem(stock, Integer.parseInt(fields[2])));
                }
            }
        }
        AppState.getInstance().recentList = stockCompare;
        loadFirstMessages(context);
    }

    /**
     * Extends applyPriceColor with limit prices and a background. A price equal to a non-zero
     * limit-up or limit-down gets that limit's text and background colours, ahead of the up and
     * down colours; otherwise the caller's background is used. force lets a zero price be compared
     * as well, so with force a price of 0 against reference 500 shows the down colour.
     */
    public static void applyQuoteColors(TextView view, int price, int reference, int limitUp, int limitDown,
            int background, boolean force) {
        int color = AppConfig.colorUnchanged;
        if (reference == 0) {
            color = AppConfig.colorNoReference;
        } else if (price != 0 || force) {
            if (price != Integer.MAX_VALUE && price != 2147483646) {
                if (limitUp != 0 && price == limitUp) {
                    color = AppConfig.colorLimitUpText;
                    background = AppConfig.colorLimitUpBackground;
                } else if (limitDown != 0 && price == limitDown) {
                    color = AppConfig.colorLimitDownText;
                    background = AppConfig.colorLimitDownBackground;
                } else if (price > reference) {
                    color = AppConfig.colorUp;
                } else if (price < reference) {
                    color = AppConfig.colorDown;
                }
            } else {
                color = AppConfig.colorAuction;
            }
        }
        view.setTextColor(color);
        view.setBackgroundColor(background);
    }

    public static void loadFirstMessages(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Common", 0);
        ArrayList list = new ArrayList<>();
        // Parses ";"-separated numbers and keeps the ActionCode whose code matches, considering
        // only codes of 1000 and above. Non-numeric entries are skipped by the empty catch, so
        // "1001;x;1002" can keep two. When nothing matches, AppConfig keeps its previous list
        // instead of becoming empty.
        String firstMsg = sharedPreferences.getString("FirstMsg", null);
        if (firstMsg != null) {
            for (String s : firstMsg.split(";")) {
                try {
                    int parseInt = Integer.parseInt(s);
                    for (ActionCode type : ActionCode.values()) {
                        int code = type.code;
                        if (code >= 1000 && code == parseInt) {
                            list.add(new ActionTarget(type, null));
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
        }
        if (!list.isEmpty()) {
            AppConfig.allQuotes = list;
        }
        ArrayList listWm = new ArrayList<>();
        // The "FirstMsg_WM" key fills allTradeQuotes by the same rules.
        String firstMsgWm = sharedPreferences.getString("FirstMsg_WM", null);
        if (firstMsgWm != null) {
            for (String s : firstMsgWm.split(";")) {
                try {
                    int parseInt = Integer.parseInt(s);
                    for (ActionCode type : ActionCode.values()) {
                        int code = type.code;
                        if (code >= 1000 && code == parseInt) {
                            listWm.add(new ActionTarget(type, null));
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
        }
        if (!listWm.isEmpty()) {
            AppConfig.allTradeQuotes = listWm;
        }
    }

    public static void applyQuoteTextColor(TextView view, int price, int reference, int limitUp, int limitDown,
            boolean force) {
        boolean loaded = AppConfig.loggedIn;
        // Passes background 0, a fully transparent colour, so the view's background is cleared
        // unless a limit price sets it.
        applyQuoteColors(view, price, reference, limitUp, limitDown, 0, force);
    }

    /**
     * Reloads freeze counts and column layouts; returns true when anything changed.
     */
    public static boolean loadWatchlistSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Watchlist", 0);
        String[] freezeKeys = {"FreezeCount", "FreezeCountFutures", "FreezeCountFund"};
        boolean changed = false;
        // An unsaved freeze count defaults to 1. changed is set only when a loaded count differs
        // from the value already held.
        for (int i = 0; i < 3; i++) {
            int count = sharedPreferences.getInt(freezeKeys[i], 1);
            if (i == 0) {
                if (freezeCount == count) {
                    continue;
                }
                freezeCount = count;
            } else if (i == 1) {
                if (freezeCountFutures == count) {
                    continue;
                }
                freezeCountFutures = count;
            } else {
                if (i != 2 || freezeCountFund == count) {
                    continue;
                }
                freezeCountFund = count;
            }
            changed = true;
        }
        // A saved layout is a comma-separated list of entries prefixed with "O". Other entries and
        // unparseable ones are skipped, so "O19,O2,X5,Oz,O3" gives 19, 2 and 3. A missing layout,
        // or one whose entries were all skipped, falls back to that layout's default array.
        String[] columnKeys = {"Columns", "ColumnsFutures", "ColumnsFund", "ColumnsOption"};
        for (int i = 0; i < 4; i++) {
            String string = sharedPreferences.getString(columnKeys[i], null);
            ArrayList list = new ArrayList<>();
            if (string != null) {
                String[] entries = string.split(",");
                for (int j = 0; j < entries.length; j++) {
                    try {
                        if (entries[j].startsWith("O")) {
                            list.add(Integer.valueOf(Integer.parseInt(entries[j].substring(1))));
                        }
                    } catch (Exception e) {}
                }
            }
            int[] columns;
            if (list.isEmpty()) {
                if (i == 0) {
                    columns = AppUtils.defaultColumnsWatchlist;
                } else if (i == 1) {
                    columns = defaultColumnsFutures;
                } else if (i == 2) {
                    columns = defaultColumnsFund;
                } else {
                    columns = defaultColumnsOption;
                }
            } else {
                int size = list.size();
                columns = new int[size];
                for (int j = 0; j < size; j++) {
                    columns[j] = (Integer) list.get(j);
                }
            }
            if (i == 0) {
                // The labelled block compares with the held layout element by element. Breaking to
                // the label skips changed = true, which happens only when the length and every
                // element match. The field is replaced either way, so a fallback makes the live
                // field the shared default array itself.
                compareWatchlist: {
                    if (columns.length == AppUtils.columnIdsWatchlist.length) {
                        int j = 0;
                        while (true) {
                            if (j >= columns.length) {
                                break compareWatchlist;
                            }
                            if (columns[j] != AppUtils.columnIdsWatchlist[j]) {
                                break;
                            }
                            j++;
                        }
                    }
                    changed = true;
                }
                AppUtils.columnIdsWatchlist = columns;
            } else if (i == 1) {
                compareFutures: {
                    if (columns.length == columnIdsFutures.length) {
                        int j = 0;
                        while (true) {
                            if (j >= columns.length) {
                                break compareFutures;
                            }
                            if (columns[j] != columnIdsFutures[j]) {
                                break;
                            }
                            j++;
                        }
                    }
                    changed = true;
                }
                columnIdsFutures = columns;
            } else if (i == 2) {
                compareFund: {
                    if (columns.length == columnIdsFund.length) {
                        int j = 0;
                        while (true) {
                            if (j >= columns.length) {
                                break compareFund;
                            }
                            if (columns[j] != columnIdsFund[j]) {
                                break;
                            }
                            j++;
                        }
                    }
                    changed = true;
                }
                columnIdsFund = columns;
            } else if (i == 3) {
                compareOption: {
                    if (columns.length == columnIdsOption.length) {
                        int j = 0;
                        while (true) {
                            if (j >= columns.length) {
                                break compareOption;
                            }
                            if (columns[j] != columnIdsOption[j]) {
                                break;
                            }
                            j++;
                        }
                    }
                    changed = true;
                }
                columnIdsOption = columns;
            }
        }
        return changed;
    }

    /**
     * Rounds to the decimals the market-1 table gives for the code: with 2 decimals, 12.346
     * becomes 1234.6, rounds to 1235, and returns as 12.35. An unknown code (-1) returns the value
     * unchanged, and 0 decimals rounds to a whole number.
     */
    public static double roundToProductDecimals(double value, String code) {
        byte decimals = getProductDecimals((byte) 1, code);
        if (decimals < 0) {
            return value;
        }
        if (decimals == 0) {
            return Math.round(value);
        }
        double scale = Math.round(Math.pow(10.0, decimals));
        double scaled = Math.round(value * scale);
        return scaled / scale;
    }

    public static void removeFromWatchlist(BaseScreen screen, OrderKey stock, WatchlistGroup watchlist,
            CallbackDispatcher2 listener) {
        // Sends a delete for one stock. A copy of the group, made with copy() rather than the
        // clone() that addToWatchlist uses, has the stock added to its items and goes out with
        // operation "D". MultiBinder receives the original group and the stock, with 7 where
        // addToWatchlist passes 6.
        WatchlistGroup updated = watchlist.copy();
        updated.items.add(stock);
        BasePage host = screen.host;
        RecordCodec2 request = new RecordCodec2(host.context, host.dispatcher, 16);
        request.send(RecordCodec2.encodeGroups(AppState.getInstance().accountId, "D", new WatchlistGroup[]{updated}, 2),
                new MultiBinder(request, screen, watchlist, stock, listener, 7));
    }

    public static String formatWithPattern(double value, String pattern) {
        // A new DecimalFormat is built on each call with the shared symbols and HALF_UP rounding.
        // With pattern "0.00", 0.125 gives 0.13, where the default HALF_EVEN would give 0.12.
        DecimalFormat format = new DecimalFormat(pattern, AppConfig.decimalSymbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static void addRecentWatch(Context context, OrderKey stock) {
        // Funds go to the fund list and other non-wealth products to the normal list, each with
        // its own maximum and preference key. The remaining wealth type, -30, is not recorded at
        // all.
        boolean fund = isFund(stock.market);
        int i = 0;
        String record = null;
        List list;
        int max;
        String key;
        if (fund) {
            list = AppConfig.recentWatchFund;
            max = AppConfig.recentWatchFundMax;
            key = "RecentWatchRecordFund";
        } else if (!isWealthType(stock.market)) {
            list = AppConfig.recentWatchNormal;
            max = AppConfig.recentWatchNormalMax;
            key = "RecentWatchRecordNormal";
        } else {
            list = null;
            key = null;
            max = 0;
        }
        if (key == null) {
            return;
        }
        // The stock moves to the end, which is the most recent position, and the oldest entries
        // are dropped from the front. With max 3, adding B to [A, B, C] gives [A, C, B], and then
        // adding D gives [C, B, D]. indexOf relies on OrderKey.equals.
        int indexOf = list.indexOf(stock);
        if (indexOf >= 0) {
            list.remove(indexOf);
        }
        list.add(stock);
        int overflow = list.size() - max;
        for (int j = 0; j < overflow; j++) {
            list.remove(0);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Common", 0).edit();
        // The whole list is rewritten as "market,code,name,type" records joined by ";", the form
        // loadUserSettings parses, and commit writes it synchronously. The key is removed only
        // when the list ends up empty, which happens with a maximum of 0 or less.
        int size = list.size();
        for (; i < size; i++) {
            OrderKey item = (OrderKey) list.get(i);
            if (i == 0) {
                record = (int) item.market + "," + item.code + "," + item.name + "," + item.type;
            } else {
                record = StringUtils.newBuilder(record, ";").append(item.market).append(",").append(item.code)
                        .append(",").append(item.name).append(",").append(item.type).toString();
            }
        }
        if (record != null) {
            putStringPref(editor, key, record);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    public static String formatDecimal(double v, short precision, int market) {
        // Formats a value that is already decoded. Precision 0 truncates toward zero, so 12.9
        // gives "12" and -12.9 gives "-12". Precisions 1 to 5, and anything above 5, use an
        // optional-decimal format for markets MarketRules flags and a fixed format otherwise.
        if (precision == 0) {
            return Integer.toString((int) v);
        }
        if (precision == 1) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalOneDecimalFormat.format(v);
            }
            return AppConfig.oneDecimalFormat.format(v);
        }
        if (precision == 2) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalTwoDecimalFormat.format(v);
            }
            return AppConfig.twoDecimalFormat.format(v);
        }
        if (precision == 3) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalThreeDecimalFormat.format(v);
            }
            return AppConfig.paddedTwoOptionalFormat.format(v);
        }
        if (precision == 4) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalFourDecimalFormat.format(v);
            }
            return AppConfig.paddedTwoOptionalTwoFormat.format(v);
        }
        if (precision == 5) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalFiveDecimalFormat.format(v);
            }
            return AppConfig.paddedTwoOptionalThreeFormat.format(v);
        }
        if (precision > 5) {
            if (MarketRules.usesOptionalDecimals(market)) {
                return AppConfig.optionalSixDecimalFormat.format(v);
            }
            return AppConfig.paddedTwoOptionalFourFormat.format(v);
        }
        // A negative precision gives the fraction form: the whole part truncated, an apostrophe,
        // then the fraction times the denominator. 100.25 with precision -32 gives "100'" followed
        // by 8.0 formatted with zeroPaddedThreeFormat. The fraction comes from the absolute value,
        // so -100.25 gives "-100'" and the same 8.0.
        StringBuilder sb = new StringBuilder().append((long) v).append("'");
        DecimalFormat format = AppConfig.zeroPaddedThreeFormat;
        double b = Math.abs(v) % 1.0;
        double denominator = -precision;
        return ViewUtils.appendFormatted(format, b * denominator, sb);
    }

    public static void addSearchRecord(Context context, OrderKey stock, boolean wealth) {
        // Wraps the one stock in a list for addSearchRecords, which puts it at the newest
        // position.
        ArrayList list = new ArrayList<>();
        list.add(stock);
        addSearchRecords(context, list, wealth);
    }

    public static String formatPaddedFour(String value) {
        // Text that does not parse, or a null, formats as 0 through paddedTwoOptionalFourFormat.
        double d = 0.0;
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {}
        return AppConfig.paddedTwoOptionalFourFormat.format(d);
    }

    /** formatPaddedFour under the name the order lists call it by (a price held as text). */
    public static String parseAndFormat(String value) {
        return formatPaddedFour(value);
    }

    public static void addSearchRecords(Context context, ArrayList list, boolean wealth) {
        List records = AppConfig.searchRecords;
        String key;
        if (wealth) {
            records = AppConfig.searchRecordsWm;
            key = "SearchRecord_WM";
        } else {
            key = "SearchRecord";
        }
        int size = list.size();
        int i = 0;
        // Twenty or more new stocks replace the whole list: the first 20 are each inserted at the
        // front, so list[0] ends up last. Fewer are applied from the last to the first, each moved
        // or appended to the end, which also leaves list[0] last: records [A, B] plus [C, A] gives
        // [B, A, C]. Either way at most 20 remain, and the oldest are dropped from the front.
        if (size >= 20) {
            records.clear();
            int j = 0;
            while (true) {
                boolean loaded = AppConfig.loggedIn;
                if (j >= 20) {
                    break;
                }
                records.add(0, (OrderKey) list.get(j));
                j++;
            }
        } else {
            for (int j = list.size() - 1; j >= 0; j--) {
                OrderKey stock = (OrderKey) list.get(j);
                int indexOf = records.indexOf(stock);
                if (indexOf >= 0) {
                    records.remove(indexOf);
                }
                records.add(stock);
            }
            int recordCount = records.size();
            boolean loaded = AppConfig.loggedIn;
            int overflow = recordCount - 20;
            for (int j = 0; j < overflow; j++) {
                records.remove(0);
            }
        }
        // The list is saved in full to the "User" preferences under the plain key or the WM key,
        // in the same record form addRecentWatch writes.
        SharedPreferences.Editor editor = context.getSharedPreferences("User", 0).edit();
        int recordCount = records.size();
        String record = null;
        for (; i < recordCount; i++) {
            OrderKey stock = (OrderKey) records.get(i);
            if (i == 0) {
                record = (int) stock.market + "," + stock.code + "," + stock.name + "," + stock.type;
            } else {
                record = StringUtils.newBuilder(record, ";").append(stock.market).append(",").append(stock.code)
                        .append(",").append(stock.name).append(",").append(stock.type).toString();
            }
        }
        if (record != null) {
            putStringPref(editor, key, record);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    public static double roundTripPrice(double price, short decimals) {
        // Scales, rounds and decodes again, so for non-negative decimals the price snaps to that
        // many places: 12.346 with 2 gives 1235, then 12.35.
        return decodePrice((int) Math.round(Math.pow(10.0, decimals) * price), decimals);
    }

    public static byte[] decryptWithDeviceKey(Context context, byte[] data) {
        try {
            // Reverses encryptWithDeviceKey on the same install. Any exception returns null
            // instead of propagating.
            return aesEcbDecrypt(getDeviceKey(context), data);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- The helpers under the names and forms their callers use ----

    public static final int[] stockVisibleColumns = defaultColumnsWatchlist, stockColumns = availableColumnsWatchlist,
            futuresVisibleColumns = defaultColumnsFutures, futuresColumns = availableColumnsFutures,
            optionVisibleColumns = defaultColumnsOption, optionColumns = availableColumnsAlternate,
            fundVisibleColumns = defaultColumnsFund, fundColumns = availableColumnsFund,
            defaultColumnsTrade = availableColumnsFund;

    /** Today's date and time on the server's clock (see getServerCalendar). */
    public static Calendar getAdjustedCalendar() {
        return getServerCalendar();
    }

    /**
     * currentCalendar, now, today and getToday all give the same server-adjusted time. None of
     * them truncates to midnight, so today() carries the current time of day.
     */
    public static Calendar currentCalendar() {
        return getServerCalendar();
    }

    public static Calendar now() {
        return getServerCalendar();
    }

    public static Calendar today() {
        return getServerCalendar();
    }

    public static Calendar getToday() {
        return getServerCalendar();
    }

    // Dialogs: an error or message with an OK button, optionally with an icon in the title.
    public static DialogHolder showErrorDialog(Context context, String title, CharSequence message, Runnable onClose) {
        // showErrorDialog and this showMessage are both showAlert's OK-only dialog, and a null
        // title gets the default title.
        return showAlert(context, title, message, onClose);
    }

    public static DialogHolder showMessage(Context context, String title, CharSequence message, Runnable onClose) {
        return showAlert(context, title, message, onClose);
    }

    public static DialogHolder showErrorDialogById(Context context, int messageRes) {
        // The same dialog as showAlertMessage, but the holder is returned to the caller.
        return showAlert(context, null, context.getString(messageRes), null);
    }

    public static DialogHolder showTitledDialog(Context context, int iconRes, String title, CharSequence message,
            Runnable onClose) {
        // showTitledDialog, the icon form of showMessage, showInfoDialog and showNoticeDialog are
        // all showIconAlert; a null title drops the title bar.
        return showIconAlert(context, iconRes, title, message, onClose);
    }

    public static DialogHolder showMessage(Context context, int iconRes, String title, CharSequence message,
            Runnable onClose) {
        return showIconAlert(context, iconRes, title, message, onClose);
    }

    public static DialogHolder showInfoDialog(Context context, int iconRes, String title, CharSequence message,
            Runnable onClose) {
        return showIconAlert(context, iconRes, title, message, onClose);
    }

    public static DialogHolder showNoticeDialog(Context context, int iconRes, String title, CharSequence message,
            Runnable onClose) {
        return showIconAlert(context, iconRes, title, message, onClose);
    }

    public static DialogHolder showCustomAlertDialog(Context context, CharSequence title, int iconRes, View view,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, String neutralText, DialogInterface.OnClickListener neutralListener,
            DialogInterface.OnCancelListener cancelListener) {
        // Takes the same parameters as the full showDialog and passes them through unchanged.
        return showDialog(context, title, iconRes, view, positiveText, positiveListener, negativeText, negativeListener,
                neutralText, neutralListener, cancelListener);
    }

    public static DialogHolder showCustomDialog(Context context, String title, View view, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText) {
        // showCustomDialog and the six-argument showDialog are both showViewDialog: no icon, and
        // the negative button only dismisses.
        return showViewDialog(context, title, view, positiveText, positiveListener, negativeText);
    }

    public static DialogHolder showDialog(Context context, String title, View view, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText) {
        return showViewDialog(context, title, view, positiveText, positiveListener, negativeText);
    }

    // A message with up to two buttons.
    public static DialogHolder showAlertDialog(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        // showAlertDialog, showConfirm, showIconDialog, showDialogText and the nine-argument
        // showConfirmDialog all run showMessageDialog, so a button with null text is left out.
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    public static DialogHolder showConfirmDialog(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    public static DialogHolder showConfirm(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    public static DialogHolder showIconDialog(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    public static DialogHolder showDialogText(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    /** OK and cancel, both answered by the one listener. */
    public static DialogHolder showConfirmDialog(Context context, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener listener) {
        // The listener tells the two buttons apart by its which argument, BUTTON_POSITIVE or
        // BUTTON_NEGATIVE. There is no icon and no cancel listener.
        return showMessageDialog(context, title, 0, message, context.getString(2131691852), listener,
                context.getString(2131689517), listener, null);
    }

    public static void styleDialog(AlertDialog dialog, TextView titleView) {
        // Only resizes. For the title height to apply, the title must already sit in a dialog that
        // has been shown.
        resizeDialog(dialog, titleView);
    }

    public static TextView createTextView(Context context, CharSequence text) {
        return createMessageView(context, text);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static String getStringByCode(Context context, int column) {
        // Returns the column title for the id, and "" for an id without one.
        return getColumnTitle(context, column);
    }

    public static void applyTextGravity(TextView view, int index, byte type) {
        // Applies the whole cell style, not just gravity: text colour, padding, the first column's
        // background and the minimum text size.
        styleColumnCell(view, index, type);
    }

    // Bytes of a request body.
    public static void appendBytes(ByteArrayOutputStream stream, byte[] buf) {
        // appendBytes, write and the byte[] form of writeField each append the whole array through
        // writeBytes.
        writeBytes(stream, buf);
    }

    public static void write(ByteArrayOutputStream stream, byte[] buf) {
        writeBytes(stream, buf);
    }

    public static void writeField(ByteArrayOutputStream stream, byte[] buf) {
        writeBytes(stream, buf);
    }

    public static void writeField(ByteArrayOutputStream stream, int value) {
        // Only the low 8 bits are written: 0x141 writes 0x41.
        writeByte(stream, value);
    }

    public static void writeChar(ByteArrayOutputStream stream, char value) {
        // A char above 255 loses its high byte; U+4E00 writes 0x00.
        writeByte(stream, value);
    }

    /** Four bytes, big-endian like every int on the wire: 32 gives 00 00 00 20. */
    public static void writeInt(ByteArrayOutputStream stream, int value) {
        // Each shift is unsigned and each cast keeps only the low byte, so -1 gives FF FF FF FF.
        writeBytes(stream, new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    public static void writeNumber(ByteArrayOutputStream stream, int value) {
        writeInt(stream, value);
    }

    // Preferences.
    public static void putPreference(SharedPreferences.Editor editor, String key, String value) {
        // putPreference and setDecimalValue only stage the string as given; the caller must still
        // commit or apply.
        putStringPref(editor, key, value);
    }

    public static void setDecimalValue(SharedPreferences.Editor editor, String key, String value) {
        putStringPref(editor, key, value);
    }

    public static void initPreferences(Context context) {
        // Loads only the "Common" flags; the user lists come from loadUserPreferences.
        loadCommonSettings(context);
    }

    public static void loadUserPreferences(Context context) {
        loadUserSettings(context);
    }

    public static boolean loadWatchlistPreferences(Context context) {
        // Returns true when any freeze count or column layout changed.
        return loadWatchlistSettings(context);
    }

    public static void loadMessagePreferences(Context context) {
        loadFirstMessages(context);
    }

    public static String getAnalysisTabName() {
        // getAnalysisTabName and prefsName both return the technical-analysis name chosen by
        // wmMode.
        return getTechnicalAnalysisName();
    }

    public static String prefsName() {
        return getTechnicalAnalysisName();
    }

    public static int getDefaultDecimals(byte type) {
        // Returns the type's freeze count from getFreezeCount, such as freezeCountFutures for
        // types 2 and 4, not a count of decimals. The (market, code) overload further down returns
        // decimals.
        return getFreezeCount(type);
    }

    // Accounts of the logged-in user.
    public static ArrayList getStockItems() {
        // getStockItems and getOptionItems both return the TypeSRecord accounts.
        return getStockAccounts();
    }

    public static ArrayList getOptionItems() {
        return getStockAccounts();
    }

    public static ArrayList getStockItemsStartingWith01() {
        return getType01StockAccounts();
    }

    /** The accounts the bond screens offer (BondDividendScreen; BondOrderView lists the same). */
    public static ArrayList getSpinnerItems() {
        return getType01StockAccounts();
    }

    public static ArrayList getStockItemsStartingWith02() {
        return getType02StockAccounts();
    }

    public static ArrayList getFutureItems() {
        return getFuturesAccounts();
    }

    public static ArrayList getAccountList() {
        return getAccounts();
    }

    /** The order list's name for getAccounts: its "all accounts" entry expands to every account. */
    public static ArrayList getAllSymbols() {
        return getAccounts();
    }

    /** The futures accounts, which hold both the option and the future orders ConditionView sets conditions for. */
    public static ArrayList getCategoryItems() {
        return getFuturesAccounts();
    }

    public static String accountName(RecordBase account) {
        return getAccountDisplayName(account);
    }

    /** accountName for accounts held as a ViewEvent (the order panels' selected account): same lookup. */
    public static String accountName(app.records.ViewEvent account) {
        // Walks the entries as getAccountDisplayName does, asking each entry's account whether it
        // equals the ViewEvent; returns "" when none does.
        ArrayList entries = AppState.getInstance().accountEntries;
        for (int i = 0; i < entries.size(); i++) {
            AccountEntry entry = (AccountEntry) entries.get(i);
            if (entry.account.equals(account)) {
                return entry.name;
            }
        }
        return "";
    }

    public static boolean checkFingerprintAvailable(Context context, boolean showMessage) {
        return isFingerprintAvailable(context, showMessage);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    // Product tables by market code: names, decimals and values formatted with those decimals.
    public static String lookupName(byte market, String code) {
        // lookupName, currencyName, getCurrencyName, displayName, unitLabel, getKindName and
        // formatUnit all return getProductName's result, which falls back to the code.
        return getProductName(market, code);
    }

    /** For an account (FundOrderPanel's "contact your sales rep" message): its holder name, as accountName. */
    public static String lookupName(byte market, app.records.ClientRequestItem account) {
        return accountName(account);
    }

    public static String currencyName(byte market, String code) {
        return getProductName(market, code);
    }

    public static String getCurrencyName(byte market, String code) {
        return getProductName(market, code);
    }

    public static String displayName(byte market, String code) {
        return getProductName(market, code);
    }

    public static String unitLabel(byte market, String code) {
        return getProductName(market, code);
    }

    public static String getKindName(byte market, String code) {
        return getProductName(market, code);
    }

    public static String formatUnit(byte market, String code) {
        return getProductName(market, code);
    }

    public static byte lookupCode(byte market, String code) {
        // Returns getProductDecimals' count, -1 for an unknown product; the result is a count of
        // decimals, not a code.
        return getProductDecimals(market, code);
    }

    /** The decimals a record's price type (its price scale) stands for, as decimalsOf (ItemBuilder's holdings rows). */
    public static byte priceDecimals(byte priceType) {
        return decimalsOf(priceType);
    }

    public static byte priceDecimals(byte market, String code) {
        return getProductDecimals(market, code);
    }

    /** The decimals of a product (a currency under market 14), as the order forms size their inputs. */
    public static byte getDefaultDecimals(byte market, String code) {
        return getProductDecimals(market, code);
    }

    /** A value with the decimals of its product, without grouping: 12.5 in a 2-decimal currency gives 12.50. */
    public static String formatValueByCode(byte market, String code, double value) {
        return formatProductPrice(market, code, value);
    }

    public static String formatValue(byte market, String code, double value) {
        // formatValue and this formatPrice give the same ungrouped product format as
        // formatValueByCode.
        return formatProductPrice(market, code, value);
    }

    public static String formatPrice(byte market, String code, double value) {
        return formatProductPrice(market, code, value);
    }

    /**
     * The decimal count a record's price scale stands for: the scale is the number of decimals
     * shown (OrderListPage: "the shown price decimals come from priceScale"); negative scales
     * count as none.
     */
    public static byte decimalsOf(byte scale) {
        // A negative scale such as -32 gives 0, while 0 to 127 come back unchanged.
        return scale < 0 ? 0 : scale;
    }

    /** decimalsOf for scales kept as int. */
    public static byte decimalsOf(int scale) {
        // Narrows to byte first, so 300 becomes 44 and 200 becomes -56, which then counts as 0.
        return decimalsOf((byte) scale);
    }

    /** A value with a fixed number of decimals, no grouping (formatByDecimals). */
    public static String formatDecimal(double value, byte decimals) {
        return formatByDecimals(value, decimals);
    }

    /** An amount with a fixed number of decimals and thousands grouping (formatGroupedByDecimals). */
    public static String formatAmount(double value, byte decimals) {
        return formatGroupedByDecimals(value, decimals);
    }

    /** An amount with the decimals of its currency and thousands grouping: 1234.5 in TWD (0) gives 1,235. */
    public static String formatAmount(byte market, String code, double value) {
        return formatGroupedByDecimals(value, getProductDecimals(market, code));
    }

    public static String formatCurrencyAmount(byte market, String code, double value) {
        // formatCurrencyAmount, formatQuantity and formatDecimalByCode are all
        // formatAmount(market, code, value): the product's decimals with grouping.
        return formatAmount(market, code, value);
    }

    public static String formatQuantity(byte market, String code, double value) {
        return formatAmount(market, code, value);
    }

    public static String formatDecimalByCode(byte market, String code, double value) {
        return formatAmount(market, code, value);
    }

    public static String formatByCurrencyCode(double value, String currency) {
        // Looks the currency up in the market-1 table. A code missing from it formats with -1,
        // which selects the plain format.
        return formatAmount((byte) 1, currency, value);
    }

    public static String patternFor(String currency) {
        // A pattern with the currency's decimals from the market-1 table: 2 gives "0.00", and an
        // unknown currency gives -1 and so "0".
        return getDecimalPattern(getProductDecimals((byte) 1, currency));
    }

    public static String buildDecimalPattern(int decimals) {
        return getDecimalPattern(decimals);
    }

    public static double roundByCode(double value, String code) {
        return roundToProductDecimals(value, code);
    }

    public static String lookupMarketName(String table, String code) {
        // lookupMarketName and formatByCode both return getCodeText's label for the code in the
        // named table, or "" if there is none.
        return getCodeText(table, code);
    }

    public static String formatByCode(String table, String code) {
        return getCodeText(table, code);
    }

    // Prices sent as scaled ints (see decodePrice and formatEncodedPrice).
    public static String formatPriceWithSuffix(int value, short decimals, int market) {
        // The int-value forms of formatPriceWithSuffix, formatPrice, formatPrice1, formatScaled,
        // formatFixed and formatRate all reach formatEncodedPrice, with int decimals narrowed to
        // short.
        return formatEncodedPrice(value, decimals, market);
    }

    /** The same with the decimals held in an int (the quote records keep priceScale as int). */
    public static String formatPriceWithSuffix(int value, int decimals, int market) {
        return formatEncodedPrice(value, (short) decimals, market);
    }

    public static String formatPrice(int value, short decimals, int market) {
        return formatEncodedPrice(value, decimals, market);
    }

    public static String formatPrice1(int value, short decimals, int market) {
        return formatEncodedPrice(value, decimals, market);
    }

    /** The same with the decimals held in an int (ProductOrderInfo keeps priceScale as int). */
    public static String formatPrice1(int value, int decimals, int market) {
        return formatEncodedPrice(value, (short) decimals, market);
    }

    public static String formatScaled(int value, short decimals, int market) {
        return formatEncodedPrice(value, decimals, market);
    }

    public static String formatFixed(int value, short decimals, int market) {
        return formatEncodedPrice(value, decimals, market);
    }

    public static String formatRate(int value, short decimals, int market) {
        return formatEncodedPrice(value, decimals, market);
    }

    /** A long quantity (a volume) scaled by the same decimals as the price beside it. */
    public static String formatPrice(long value, short decimals, int market) {
        // Non-negative decimals divide first, so 123456 with 2 becomes 1234.56 and is shown with
        // two decimals. Negative decimals pass the raw value on to formatDecimal's fraction form.
        return formatDecimal(decimals >= 0 ? value / Math.pow(10.0, decimals) : value, decimals, market);
    }

    /** formatPrice for callers that hold the decimals as an int. */
    public static String formatPrice(long value, int decimals, int market) {
        return formatPrice(value, (short) decimals, market);
    }

    /** A scaled price kept in a long (ProductOrderInfo's limits and reference price) with int decimals: as the int form. */
    public static String formatPriceWithSuffix(long value, int decimals, int market) {
        // The long is narrowed to int, so only values within int range keep their meaning.
        return formatEncodedPrice((int) value, (short) decimals, market);
    }

    /** formatPrice for a long amount under the suffix name (LoadTask's connection amounts). */
    public static String formatPriceWithSuffix(long value, short decimals, int market) {
        // With decimals held as a short, the overload chosen routes the long to formatPrice and
        // keeps its full range, unlike the (long, int, int) form.
        return formatPrice(value, decimals, market);
    }

    /** A price sent in millionths (LoadTask's daily close and change, history values). */
    public static String formatPrice(long micros) {
        // 12,345,678 becomes 12.345678 and is formatted with plainPriceFormat, which decimals -1
        // selects in formatGroupedByDecimals.
        return formatGroupedByDecimals(micros / 1E6, (byte) -1);
    }

    /** A price an order record keeps as decimal text (OrderItem.price), shown as formatPrice(long). */
    public static String formatPrice(String price) {
        // Blanks around the text are trimmed; empty or non-numeric text throws
        // NumberFormatException.
        return formatGroupedByDecimals(Double.parseDouble(price.trim()), (byte) -1);
    }

    /** formatDecimal for callers that hold the precision as an int (the quote records' decimals). */
    public static String formatDecimal(double v, int precision, int market) {
        return formatDecimal(v, (short) precision, market);
    }

    /** roundToDecimals for callers that hold the decimals as an int. */
    public static double roundToDecimals(double price, int decimals) {
        return roundToDecimals(price, (short) decimals);
    }

    /** adjustPriceUp for callers that hold the decimals as an int. */
    /** The same for a product kind held in an int (the order screens' OrderKey.category). */
    public static double adjustPriceUp(byte market, int kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, int decimals) {
        return adjustPriceUp(market, (byte) kind, price, encodedPrice, upperLimit, lowerLimit, (short) decimals);
    }

    public static double adjustPriceDown(byte market, int kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, int decimals) {
        return adjustPriceDown(market, (byte) kind, price, encodedPrice, upperLimit, lowerLimit, (short) decimals);
    }

    public static double adjustPriceUp(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, int decimals) {
        return adjustPriceUp(market, kind, price, encodedPrice, upperLimit, lowerLimit, (short) decimals);
    }

    /** adjustPriceDown for callers that hold the decimals as an int. */
    public static double adjustPriceDown(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, int decimals) {
        return adjustPriceDown(market, kind, price, encodedPrice, upperLimit, lowerLimit, (short) decimals);
    }

    /** encodePrice for callers that hold the decimals as an int. */
    public static int encodePrice(double price, int decimals) {
        return encodePrice(price, (short) decimals);
    }

    /** decodePrice for callers that hold the decimals in an int (the record's short widened). */
    public static double decodePrice(int value, int decimals) {
        return decodePrice(value, (short) decimals);
    }

    /**
     * decodePrice for the 8-byte prices some quote records keep (ProductOrderInfo up/down/mid prices):
     * scaled down the same way; a packed fractional price (negative decimals) is a 32-bit value.
     */
    public static double decodePrice(long value, int decimals) {
        // Non-negative decimals use the whole long range: 5,000,000,000 with 2 gives 50,000,000.0,
        // which would not fit the int form.
        if (decimals >= 0) {
            return value / Math.pow(10.0, decimals);
        }
        return decodePrice((int) value, (short) decimals);
    }

    public static double toDecimal(int value, short decimals) {
        return decodePrice(value, decimals);
    }

    public static double toPriceValue(long value, int decimals) {
        // Narrows the long to int before decoding, unlike decodePrice(long, int): 5,000,000,000
        // wraps to 705,032,704 and is decoded from that.
        return decodePrice((int) value, (short) decimals);
    }

    public static double priceToDouble(int value, short decimals) {
        return decodePrice(value, decimals);
    }

    public static double roundToDecimals(double price, short decimals) {
        return roundTripPrice(price, decimals);
    }

    // Decoded values with a given precision (see formatDecimal).
    public static String formatChange(double value, short decimals, int market) {
        // formatChange, formatPriceDifference, the three-argument formatNumber and
        // formatAmount(double, short, int) all run formatDecimal with the caller's market.
        return formatDecimal(value, decimals, market);
    }

    public static String formatPriceDifference(double value, int decimals, int market) {
        return formatDecimal(value, (short) decimals, market);
    }

    public static String formatNumber(double value, short decimals, int market) {
        return formatDecimal(value, decimals, market);
    }

    public static String formatNumber(double value, short decimals) {
        // Market 0 is passed, so the choice between optional and fixed formats is whatever
        // MarketRules gives for market 0.
        return formatDecimal(value, decimals, 0);
    }

    /** For callers that hold the decimals as an int (a currency's scale). */
    public static String formatNumber(double value, int decimals) {
        return formatDecimal(value, (short) decimals, 0);
    }

    /** A decoded price shown with the record's count of decimals (StockDetailScreen's cost). */
    public static String asPriceWithUnit(double value, byte decimals) {
        return formatDecimal(value, decimals, 0);
    }

    public static String formatAmount(double value, short decimals, int market) {
        return formatDecimal(value, decimals, market);
    }

    public static String formatUnits(double value, byte decimals) {
        return formatGroupedByDecimals(value, decimals);
    }

    /** A decoded amount shown grouped with the given decimals (the fund screens' formatPrice). */
    public static String formatPrice(double value, byte decimals) {
        return formatGroupedByDecimals(value, decimals);
    }

    /** A computed quantity for an input box: no grouping and no trailing zeros. */
    public static String formatRate(double value, byte decimals) {
        return formatOptionalByDecimals(value, decimals);
    }

    public static String formatLargeUnit(double value) {
        return formatHundredMillion(value);
    }

    public static String formatCondition(int kind, short decimals, byte field, byte operator, char mark, long value) {
        return describeAlertCondition(kind, decimals, field, operator, mark, value);
    }

    /** One alert condition of a product: its market is the kind, its decimals come from the product table. */
    public static String describeCondition(byte market, String code, byte field, byte operator, char mark, long value) {
        // The market doubles as the kind, so market 2 gets kind 2's labels and rates. Decimals
        // come from the product table; an unknown code gives -1, which takes formatEncodedPrice's
        // packed branch with denominator 1.
        return describeAlertCondition(market, getProductDecimals(market, code), field, operator, mark, value);
    }

    public static String formatRule(byte market, String code, byte field, byte operator, char mark, long value) {
        return describeCondition(market, code, field, operator, mark, value);
    }

    // Tick steps and checks.
    public static double adjustPriceUp(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        // adjustPriceUp and adjustPriceDown are nextTickUp and nextTickDown; the other overloads
        // only widen or narrow their arguments before calling them.
        return nextTickUp(market, kind, price, encodedPrice, upperLimit, lowerLimit, decimals);
    }

    public static double adjustPriceDown(byte market, byte kind, double price, int encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        return nextTickDown(market, kind, price, encodedPrice, upperLimit, lowerLimit, decimals);
    }

    /** The same with the reference price held in a long (an order form's base price, an encoded int). */
    public static double adjustPriceUp(byte market, byte kind, double price, long encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        // The long reference price is narrowed to int, matching the encoded int form.
        return nextTickUp(market, kind, price, (int) encodedPrice, upperLimit, lowerLimit, decimals);
    }

    public static double adjustPriceDown(byte market, byte kind, double price, long encodedPrice, int upperLimit,
            int lowerLimit, short decimals) {
        return nextTickDown(market, kind, price, (int) encodedPrice, upperLimit, lowerLimit, decimals);
    }

    /** The same with the limits held in longs too (the quick order form's ProductOrderInfo limitUp/limitDown). */
    public static double adjustPriceUp(byte market, byte kind, double price, long encodedPrice, long upperLimit,
            long lowerLimit, int decimals) {
        // Limits and decimals are narrowed as well, and a limit of 0 still means none.
        return nextTickUp(market, kind, price, (int) encodedPrice, (int) upperLimit, (int) lowerLimit, (short) decimals);
    }

    public static double adjustPriceDown(byte market, byte kind, double price, long encodedPrice, long upperLimit,
            long lowerLimit, int decimals) {
        return nextTickDown(market, kind, price, (int) encodedPrice, (int) upperLimit, (int) lowerLimit, (short) decimals);
    }

    public static boolean checkTickSize(byte market, byte kind, String price, TickSizeResult result) {
        return isValidTick(market, kind, price, result);
    }

    /** The same with the tick table code held in a short (the order draft's tickCode, OrderClickListener). */
    public static boolean checkTickSize(byte market, short kind, String price, TickSizeResult result) {
        return isValidTick(market, (byte) kind, price, result);
    }

    // Colours by price against the reference and the limits.
    public static void applyColorByValue(TextView view, int price, int reference) {
        // applyColorByValue and setChangeColor(int) are both applyPriceColor.
        applyPriceColor(view, price, reference);
    }

    public static void setChangeColor(TextView view, int price, int reference) {
        applyPriceColor(view, price, reference);
    }

    /** The same colouring for a long value (a volume), kept below the auction markers. */
    public static void setChangeColor(TextView view, long value, int reference) {
        // The long is clamped to Integer.MAX_VALUE - 2, so it can never equal one of the two
        // auction sentinels. 3,000,000,000 becomes 2,147,483,645 and is coloured by comparison
        // with the reference.
        applyPriceColor(view, (int) Math.max(Integer.MIN_VALUE, Math.min(value, Integer.MAX_VALUE - 2L)), reference);
    }

    public static void applyColorAndBackground(TextView view, int price, int reference, int limitUp, int limitDown,
            boolean force) {
        // Goes through applyQuoteTextColor, so the background becomes 0 (transparent) unless a
        // limit price sets it.
        applyQuoteTextColor(view, price, reference, limitUp, limitDown, force);
    }

    public static void setPriceColor(TextView view, int price, int reference, int limitUp, int limitDown,
            int background, boolean force) {
        // setPriceColor and applyLimitPriceColor are both applyQuoteColors, with the caller's
        // background.
        applyQuoteColors(view, price, reference, limitUp, limitDown, background, force);
    }

    public static void applyLimitPriceColor(TextView view, int price, int reference, int limitUp, int limitDown,
            int background, boolean force) {
        applyQuoteColors(view, price, reference, limitUp, limitDown, background, force);
    }

    // Product types.
    public static boolean isBasicType(byte type) {
        // isBasicType and isStockMarket are true for types 0, 1 and 2.
        return isStockType(type);
    }

    public static boolean isStockMarket(byte type) {
        return isStockType(type);
    }

    public static boolean isFundType(byte type) {
        // True only for type 3, the same test as isOption. Fund types -32 and -31 return false
        // here; isFund is the test for them.
        return isOption(type);
    }

    public static boolean isSpecialFund(byte type) {
        // isWealthType: -32, -31 and -30.
        return isWealthType(type);
    }

    /** The same for a type held in an int (OrderKey.type). */
    public static boolean isFundType(int type) {
        return isFundType((byte) type);
    }

    public static boolean isSpecialFund(int type) {
        // The int narrows to its low byte, so 224 becomes -32 and counts as a wealth type.
        return isSpecialFund((byte) type);
    }

    public static boolean isSpecialType(byte type) {
        return isSecondaryType(type);
    }

    /** The same test for callers holding the stock key's type as an int. */
    public static boolean isSpecialType(int type) {
        return isSecondaryType((byte) type);
    }

    public static boolean hasFlagA(byte type, int flags) {
        // hasFlagA is the option bit-18 test and hasFlagD the option bit-19 test. hasFlagB and
        // hasFlagC test the same two bits for unsigned types 128 to 159.
        return isOptionWithFlag18(type, flags);
    }

    public static boolean hasFlagD(byte type, int flags) {
        return isOptionWithFlag19(type, flags);
    }

    public static boolean hasFlagB(byte type, int flags) {
        return isExtendedWithFlag18(type, flags);
    }

    public static boolean hasFlagC(byte type, int flags) {
        return isExtendedWithFlag19(type, flags);
    }

    /** A byte or text of printable ASCII only (space to '~'). */
    public static boolean isPrintableAscii(byte type) {
        return type >= 32 && type <= 126;
    }

    /** The type checks for an OrderKey whose type is held in an int (its low byte is the type). */
    public static boolean isBasicType(int type) {
        // The low byte decides, so 256 narrows to 0 and counts as a basic type.
        return isBasicType((byte) type);
    }

    public static boolean hasFlagA(int type, int flags) {
        return hasFlagA((byte) type, flags);
    }

    public static boolean hasFlagB(int type, int flags) {
        return hasFlagB((byte) type, flags);
    }

    public static boolean hasFlagC(int type, int flags) {
        return hasFlagC((byte) type, flags);
    }

    public static boolean hasFlagD(int type, int flags) {
        return hasFlagD((byte) type, flags);
    }

    public static boolean isPrintableAscii(int type) {
        // The low byte is tested, so 288 (0x120) tests as 32, a space.
        return isPrintableAscii((byte) type);
    }

    public static boolean isPrintableAscii(String text) {
        // Checks each UTF-16 char. An empty string returns true, and a null throws
        // NullPointerException.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < 32 || text.charAt(i) > 126) {
                return false;
            }
        }
        return true;
    }

    // Menus and watchlists.
    public static PagedList buildSearchFilterMenu(Activity activity, int functionId, int filterType) {
        // buildSearchFilterMenu, buildAccountMenu, buildBranchMenu and buildFavoriteMenu are the
        // fund filter, watchlist, function and default function menus; each of them can return
        // null.
        return buildFundFilterMenu(activity, functionId, filterType);
    }

    public static PagedList buildAccountMenu(Activity activity, int functionId, byte type) {
        return buildWatchlistMenu(activity, functionId, type);
    }

    public static PagedList buildBranchMenu(Activity activity, int functionId) {
        return buildFunctionMenu(activity, functionId);
    }

    public static PagedList buildFavoriteMenu(Activity activity) {
        return buildDefaultFunctionMenu(activity);
    }

    public static WatchlistGroup findDefaultRecord(boolean createIfMissing) {
        // findDefaultRecord and getDefaultFilter are both findObservationList.
        return findObservationList(createIfMissing);
    }

    public static WatchlistGroup getDefaultFilter(boolean createIfMissing) {
        return findObservationList(createIfMissing);
    }

    public static void showStockListDialog(BaseScreen screen, OrderKey stock) {
        showAddToWatchlistDialog(screen, stock);
    }

    public static void addItemsToList(BaseScreen screen, OrderKey[] stocks, WatchlistGroup watchlist,
            CallbackDispatcher2 listener) {
        addToWatchlist(screen, stocks, watchlist, listener);
    }

    /** Adds one stock to the observation list, creating that list when it is missing. */
    public static void addToList(BaseScreen screen, OrderKey stock) {
        // No listener is passed, so MultiBinder gets null for it. A group created because none was
        // found is sent with operation "U" like any other.
        addToWatchlist(screen, new OrderKey[]{stock}, findObservationList(true), null);
    }

    public static void removeFromList(BaseScreen screen, OrderKey stock, WatchlistGroup watchlist,
            CallbackDispatcher2 listener) {
        removeFromWatchlist(screen, stock, watchlist, listener);
    }

    public static void saveSingleSearchRecord(Context context, OrderKey stock, boolean wealth) {
        addSearchRecord(context, stock, wealth);
    }

    public static void saveSearchRecords(Context context, ArrayList list, boolean wealth) {
        addSearchRecords(context, list, wealth);
    }

    public static void saveRecentWatchRecord(Context context, OrderKey stock) {
        addRecentWatch(context, stock);
    }

    public static String buildActiveAcceptKey(AgreementNotice key) {
        return getAcceptTimeKey(key);
    }

    // The trust login: AES-256 key and IV taken from a token's SHA-256 and MD5 digests.
    public static byte[] deriveKey(String token) {
        // The 32-byte SHA-256 of the token's bytes in the default charset, or null if hashing
        // fails.
        return sha256Bytes(token);
    }

    public static byte[] deriveIv(String token) {
        // The 16-byte MD5 of the token, which matches AES's 16-byte block and so the size of a CBC
        // IV.
        return md5Bytes(token);
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        // decrypt and decryptWith both run AES/CBC decryption; a null iv initialises the cipher
        // without one.
        return aesCbcDecrypt(key, iv, data);
    }

    public static byte[] decryptWith(byte[] key, byte[] iv, byte[] data) throws Exception {
        return aesCbcDecrypt(key, iv, data);
    }

    public static byte[] encryptWith(byte[] key, byte[] iv, byte[] data) throws Exception {
        return aesCbcEncrypt(key, iv, data);
    }

    public static byte[] encrypt(Context context, byte[] data) {
        // The Context forms use the device key and return null on failure rather than throwing,
        // unlike the key-and-IV forms.
        return encryptWithDeviceKey(context, data);
    }

    public static byte[] decrypt(Context context, byte[] data) {
        return decryptWithDeviceKey(context, data);
    }

    // The short forms of showMessageDialog and showDialog: an OK message, and a message with buttons.
    public static DialogHolder showMessageDialog(Context context, String title, CharSequence message, Runnable onClose) {
        // This four-argument form is showAlert with OK only; the nine-argument showMessageDialog
        // is the one that takes buttons.
        return showAlert(context, title, message, onClose);
    }

    public static DialogHolder showDialog(Context context, CharSequence title, int iconRes, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        // A CharSequence message rather than a View selects this overload, which wraps the message
        // in createMessageView's view.
        return showMessageDialog(context, title, iconRes, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelListener);
    }

    /** Every account of the user that is not a futures account, in account order. */
    public static ArrayList getOptionAndOtherItems() {
        ArrayList list = new ArrayList<>();
        ArrayList accounts = getAccounts();
        // Tests each account with instanceof: TypeS, TypeT, TypeC and any other record class pass,
        // and only TypeFRecord is left out.
        for (int i = 0; i < accounts.size(); i++) {
            if (!(accounts.get(i) instanceof TypeFRecord)) {
                list.add(accounts.get(i));
            }
        }
        return list;
    }

    /** The display name of an account, shown beside its number. */
    public static String getItemNote(RecordBase account) {
        return getAccountDisplayName(account);
    }

    /** The same for an account held as the order form's selected item (always an account record). */
    public static String getItemNote(app.records.ViewEvent account) {
        // The cast throws ClassCastException if the item is not a RecordBase.
        return getAccountDisplayName((RecordBase) account);
    }

    public static boolean isSpecialMarket(byte market) {
        return isWealthType(market);
    }

    /** A product code worth looking up: neither null nor blank. */
    public static boolean isValidCode(String code) {
        // A whitespace-only code such as "  " fails, as do null and "". trim removes only
        // characters up to U+0020.
        return code != null && !code.trim().isEmpty();
    }

    public static DialogHolder showMessageDialog(Context context, int iconRes, String title, CharSequence message,
            Runnable onClose) {
        // The icon-first showMessageDialog is showIconAlert, and a null title drops the title bar.
        return showIconAlert(context, iconRes, title, message, onClose);
    }
}
