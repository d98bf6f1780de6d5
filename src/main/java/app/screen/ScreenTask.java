/*
 * Multipurpose runnable whose mode picks one of five jobs, with the generic owner, key, data and
 * extra slots cast to different types in each. Mode 0 handles a navigation request on an
 * ActivityResultBridge. Modes 1 and 2 open the account-and-PIN login dialog for a LoginPanel or a
 * FingerprintLoginView. Mode 3 decides, after a login reply, whether to prompt about the trade
 * token or run a follow-up Runnable, and any other mode refreshes a table cell and forwards a view
 * event. The two typed constructors work out extra from a LoginReply, while the general
 * constructor takes every slot directly.
 */
package app.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.codec.Credential;
import app.codec.LoginReply;
import app.list.ActionClickListener2;
import app.menu.Cell;
import app.menu.HandlerHost;
import app.menu.ViewEvent;
import app.menu.ViewItem;
import app.pages.BasePage;
import app.records.RecordBase;
import app.records.TypeIRecord;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.DialogActionListener;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import com.teltanor.etrade.tw.screen.function.FontLoadCallback;
import com.teltanor.etrade.tw.screen.function.LoginPanel;
import com.teltanor.etrade.tw.screen.function.MultiActionClickListener;
import com.teltanor.etrade.tw.screen.function.ResponseTask3;

import java.util.List;

public final class ScreenTask implements Runnable {

    /**
     * The types in these slots depend on mode. In mode 0, for example, owner is an
     * ActivityResultBridge, key an ActionCode, data an Integer index and extra the source
     * BasePage.
     */
    public final Object owner;
    public final Object key;
    public final Object data;
    /**
     * Not final, because the login constructors set it only on some paths; it stays null when no
     * credential qualifies.
     */
    public Object extra;
    public final int mode;
    /** key and data under the names the password dialog's listener reads (MultiActionClickListener 10/11). */
    public final Object target, payload;

    /**
     * Mode 1 constructor. When the reply's flag is 'Y', extra becomes the record rs. Otherwise it
     * becomes the token of the first credential, in list order, whose userName starts with 'Y', or
     * stays null when none does.
     */
    public ScreenTask(LoginPanel loginPanel, TypeIRecord rs, String pin, LoginReply doc) {

        this.mode = 1;

        this.owner = loginPanel;
        this.key = rs;
        this.data = pin;
        this.target = rs;
        this.payload = pin;

        if(doc.flag == 'Y') {
            this.extra = rs;
            return;
        }

        for(Object value: doc.credentials) {
            Credential v6 = (Credential)value;

            char v8 = v6.userName.charAt(0);

            char v7 = 'Y';

            if(v8 == v7) {
                this.extra = v6.token;
                return;
            }
        }
    }

    /**
     * Mode 2 constructor for the fingerprint view, choosing extra by the same rule as the
     * LoginPanel constructor.
     */
    public ScreenTask(FingerprintLoginView loginView, TypeIRecord rs, String value, LoginReply doc) {

        this.mode = 2;

        this.owner = loginView;
        this.key = rs;
        this.data = value;
        this.target = rs;
        this.payload = value;

        if(doc.flag == 'Y') {
            this.extra = rs;
            return;
        }

        for(Object element: doc.credentials) {
            Credential item = (Credential)element;

            char v6 = item.userName.charAt(0);

            char v5 = 'Y';

            if(v6 == v5) {
                this.extra = item.token;
                return;
            }
        }
    }

    /**
     * General constructor; the caller supplies the mode and must pass slot types that match that
     * mode's casts in run.
     */
    public ScreenTask(Object composite, Object inner, Object event, Object extra, int no) {

        this.mode = no;

        this.owner = composite;
        this.key = inner;
        this.data = event;
        this.target = inner;
        this.payload = event;
        this.extra = extra;
    }

    @Override
    public final void run() {

        Object byteBuf2 = this.owner;
        Object header = this.data;
        Object tail = this.extra;

        switch(mode) {
        case 0:
            ActionCode result = ActionCode.OpenNearScreen;

            ActionCode act = (ActionCode)this.key;

            Object bridge = byteBuf2;
            BasePage page = (BasePage) tail;

            // OpenNearScreen treats data as a screen index and does nothing while canSwitchScreen
            // returns false. Any other action goes straight to navigateTo with data as its
            // payload.
            if(act == result) {
                MainActivity v1_1 = ((ActivityResultBridge) bridge).activity;

                boolean v2 = v1_1.canSwitchScreen();

                if(v2) {
                    MainActivity v3_1 = ((ActivityResultBridge) bridge).activity;

                    // Unboxing here needs data to be a non-null Integer.
                    int no = ((int)((Integer)header));

                    List<BasePage> v6 = v3_1.panelStack;

                    int i6 = v6.size();
                    int i7 = 0;

                    BasePage panel3 = null;

                    // Linear scan of the panel stack for the first panel whose registered screen
                    // index matches.
                    while(i7 < i6) {
                        BasePage panel2 = v6.get(i7);

                        Screen v8 = panel2.model;

                        int index = ScreenRegistry.getEntry(v8).index;

                        if (index == no) {
                            panel3 = panel2;
                            break;
                        }
                        ++i7;
                    }

                    // A match moves to the front, so the stack [A,B,C] with a match at index 2
                    // becomes [C,A,B]. The other views are then hidden and the layout redone.
                    if(panel3 != null) {
                        v6.remove(i7);
                        v6.add(0, panel3);
                        v3_1.hideInactiveViews(panel3);
                        v3_1.refreshPanelLayout();
                    }
                    else {
                        // no open panel matches, so open the screen mapped to this index
                        ActionCode v3_2 = ActionCode.NULL;
                        ActionCode v3_3 = v3_2;

                        // Indexes 0, 1, 2, 3 and 5 map to screens. Any other value, such as 4,
                        // leaves NULL and nothing is opened.
                        if(no == 0) {
                            v3_3 = ActionCode.Open2001;
                        }
                        else if(no == 1) {
                            v3_3 = ActionCode.Open6001;
                        }
                        else if(no == 2) {
                            v3_3 = ActionCode.Open1000_Weak;
                        }
                        else if(no == 3) {
                            v3_3 = ActionCode.Open3000;
                        }
                        else if(no == 5) {
                            v3_3 = ActionCode.Open0001;
                        }

                        if(v3_3 != v3_2) {
                            v3_1.navigateTo(page, v3_3, null);
                        }
                    }
                }
            }
            else {
                MainActivity v3_4 = ((ActivityResultBridge) bridge).activity;

                v3_4.navigateTo(page, act, header);
            }
            return;
        case 1:
            LoginPanel aThis2 = (LoginPanel) byteBuf2;
            // A dialog this panel is already showing is dismissed first, so alertDialog holds only
            // one at a time.
            Dialog main3 = aThis2.alertDialog;
            if(main3 != null) {

                boolean showing = main3.isShowing();
                if(showing) {
                    aThis2.alertDialog.dismiss();
                }
            }

            aThis2 = (LoginPanel) byteBuf2;
            RecordBase rs = (RecordBase) tail;

            // A null extra means the constructor found neither a 'Y' flag nor a matching
            // credential, so only an error dialog is shown.
            if(rs == null) {
                AppUtils.showErrorDialog(aThis2.host.activity, null, "\u7121\u9996\u767b\u5e33\u865f", null);
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(aThis2.host.activity);
                LayoutInflater inflate = LayoutInflater.from(aThis2.host.activity);

                View view = inflate.inflate(R.layout.fg_dialog, null);
                EditText txtAccountID = (EditText) view.findViewById(R.id.alter_dialog_accID);
                EditText txtPin = (EditText) view.findViewById(R.id.alter_dialog_pin);

                String str =  aThis2.host.activity.getString(R.string.fg_dialog_login_title);
                Context activity = aThis2.host.activity;
                View customTitle = AppUtils.createTitleView(activity, str, 0);
                builder.setCustomTitle(customTitle);

                // Both buttons get null listeners here; the positive button's listener is replaced
                // after show().
                builder.setPositiveButton(2131691852, null);
                builder.setNegativeButton(2131689517, null);
                AlertDialog dialog = builder.create();
                dialog.setView(view, 0, 0, 0, 0);
                dialog.setCanceledOnTouchOutside(false);

                // show() must come before getButton, which returns null until the dialog is
                // created. The dialog is then stored so that the next run can dismiss it.
                dialog.show();
                aThis2.alertDialog = dialog;

                // Stretches the custom title view to its parent's height; mode 2 uses
                // AppUtils.resizeDialog for this instead.
                ViewGroup.LayoutParams layout = customTitle.getLayoutParams();
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                customTitle.setLayoutParams(layout);

                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Setting the button's own listener replaces the dialog's default handler, so a
                // click does not dismiss the dialog by itself. MultiActionClickListener with code
                // 10 gets both fields and this task, whose target and payload it reads.
                View.OnClickListener multi = new MultiActionClickListener(this, txtAccountID, txtPin, dialog, 10);

                button.setOnClickListener(multi);

                // Posted to the account field so that it runs on a later pass of the UI thread,
                // after the dialog is shown. Code 10 selects the action in ResponseTask3.
                txtAccountID.post(new ResponseTask3(this, txtAccountID, 10));
            }
            return;
        case 2:
            // Same flow as mode 1, applied to the fingerprint view. It differs in how the title is
            // sized and in its codes: 11 for the button listener and 22 for ResponseTask3.
            FingerprintLoginView aThis4 = (FingerprintLoginView) byteBuf2;
            Dialog dialog3 = aThis4.alertDialog;
            if(dialog3 != null) {

                dialog3 = aThis4.alertDialog;
                boolean showing = dialog3.isShowing();

                if(showing) {
                    dialog3 = aThis4.alertDialog;

                    dialog3.dismiss();
                }
            }

            aThis4 = (FingerprintLoginView) byteBuf2;
            RecordBase rs4 = (RecordBase) tail;

            if(rs4 == null) {
                AppUtils.showErrorDialog(aThis4.host.activity, null, "\u7121\u9996\u767b\u5e33\u865f", null);
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(aThis4.host.activity);
                LayoutInflater inflate = LayoutInflater.from(aThis4.host.activity);

                View view = inflate.inflate(R.layout.fg_dialog, null);
                View txtAccountID = (EditText) view.findViewById(R.id.alter_dialog_accID);
                EditText txtPin = (EditText) view.findViewById(R.id.alter_dialog_pin);

                String str =  aThis4.host.activity.getString(R.string.fg_dialog_login_title);
                Context activity = aThis4.host.activity;
                TextView customTitle = AppUtils.createTitleView(activity, str, 0);
                builder.setCustomTitle(customTitle);

                builder.setPositiveButton(2131691852, null);
                builder.setNegativeButton(2131689517, null);
                AlertDialog dialog = builder.create();
                dialog.setView(view, 0, 0, 0, 0);
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                AppUtils.resizeDialog(dialog, customTitle);

                aThis4.alertDialog = dialog;

                Button button3 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                View.OnClickListener listener = new MultiActionClickListener(this, txtAccountID, txtPin, dialog, 11);

                button3.setOnClickListener(listener);

                txtAccountID.post(new ResponseTask3(this, txtAccountID, 22));

            }
            return;
        case 3:
            // data holds the LoginReply, and extra holds the Runnable that runs when no prompt is
            // needed.
            LoginReply loginReply6 = (LoginReply)header;

            Credential cred = null;
            boolean mydetails = true;
            // look for a credential whose marker is 'Y' or '3'
            if(loginReply6.flag != 'Y') {
                List<Credential> list6 = loginReply6.credentials;
                int vals6 = list6.size();
                mydetails = false;

                for(int i = 0; i < vals6; i++) {
                    Credential every = list6.get(i);
                    char lookingfor6 = every.marker;

                    if(lookingfor6 == 'Y' || lookingfor6 == '3') {
                        cred = every;
                        mydetails = true;
                        break;
                    }
                }

            } else {
                // With flag 'Y' only the reply's own marker is checked and cred stays null, so the
                // prompt's bind listener then receives null.
                char lookingfor6 = loginReply6.marker;
                if (lookingfor6 == 'Y' || lookingfor6 == '3' ) {
                    mydetails = true;
                } else {
                    mydetails = false;
                }
            }


            if(mydetails) {
                // A qualifying marker shows a non-cancelable message. Its first button gets
                // DialogActionListener with code 8, and its second, the bind button, gets
                // ActionClickListener2 with code 21 and the credential found.
                DialogActionListener v2 = new DialogActionListener(8, this);

                ActionClickListener2 v3 = new ActionClickListener2(this, cred, 21);

                FingerprintLoginView v1 = (FingerprintLoginView) byteBuf2;

                Context v4 = v1.host.activity;

                Spanned v6 = Html.fromHtml(v1.host.activity.getString(R.string.authenticate_tradetoken_message));

                String v7 = v1.host.activity.getString(R.string.turn_on_tradetoken);

                String mybtn = v1.host.activity.getString(R.string.dialog_finger_bind_btn);

                ((AlertDialog) AppUtils.showMessageDialog(v4, v4.getString(R.string.dialog_title_warning_hk), R.drawable.dialog_message_hk, v6, v7, v2, mybtn, v3, null).dialog).setCancelable(false);

            }
            else {
                // With no qualifying marker, the follow-up Runnable in extra runs directly and
                // must not be null.
                Runnable ok = (Runnable) tail;
                ok.run();
            }
            return;
        default:
            // key may be null, in which case the cell refresh is skipped.
            Cell tableCell = (Cell)key;
            if(tableCell != null) {
                FontLoadCallback callback2 = (FontLoadCallback)byteBuf2;
                HandlerHost host6 = (HandlerHost) callback2.owner;

                // The host's busy flag is raised only while refresh(false) runs and is cleared
                // right after it.
                host6.busy = true;

                tableCell.view.refresh(false);
                host6.busy = false;
            }

            ViewEvent evt = (ViewEvent) data;
            // The event reaches the ViewItem in extra, with code 4, only if it is enabled and has
            // a submenu.
            if(evt.isEnabled() && evt.hasSubMenu()) {
                ((ViewItem)tail).dispatch(evt, null, 4);
            }

            return;
        }
    }
}
