/*
 * Shows a header row (icon, title and two buttons) above an OrderSummaryView, and updates both
 * when the PreviewQuoteBond event arrives. onEvent takes the volumeCache entry from AppState and
 * writes its code and name into the title. If that entry differs from the one the panel holds, or
 * the panel is not ready, onEvent stores it on the panel. It then blanks every text field and
 * restarts the panel's refresher on the panel's Handler. Header clicks go to ActionClickListener
 * with action codes 0 to 2.
 */
package app.pages;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppState;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.OrderSummaryView;
import com.teltanor.etrade.tw.screen.function.TaskRunnable2;

import java.util.ArrayList;
import java.util.List;

public class QuoteBondPage extends BasePage {

    public ArrayList items;

    /**
     * Header views are bound in createView from the inflated layout and are null until then.
     */
    public ImageView icon;

    public TextView title;

    public View firstButton;

    public View secondButton;

    /**
     * Created in createView and also listed in items. onEvent reads and writes its fields
     * directly, so this page needs its view built before PreviewQuoteBond arrives.
     */
    public OrderSummaryView panel = null;

    public QuoteBondPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
    }

    @Override
    public final View createView() {
        items = new ArrayList();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Uses the same header layout resource and view ids as FundPreviewPage, but the controls
        // are wired to ActionClickListener instead of LoginClickListener.
        View header = LayoutInflater.from(activity).inflate(2131493395, layout, false);

        icon = (ImageView) header.findViewById(2131296747);
        title = (TextView) header.findViewById(2131297735);
        firstButton = header.findViewById(2131296431);
        secondButton = header.findViewById(2131296373);

        // Click Listener
        icon.setOnClickListener(new ActionClickListener(this, 0));
        firstButton.setOnClickListener(new ActionClickListener(this, 1));
        secondButton.setOnClickListener(new ActionClickListener(this, 2));

        // The page is passed both as the owner and as the third argument, and the panel is created
        // after the header controls are wired.
        panel = new OrderSummaryView(this, layout, this);
        items.add(panel);

        // Views
        layout.addView(header);
        // The header is added first, so the panel sits below it and takes the remaining height
        // with MATCH_PARENT.
        layout.addView(panel.getView(), -1, -1);

        return layout;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        return 8;
    }

    @Override
    public final boolean onEvent(ActionCode action, Object data) {
        // Only PreviewQuoteBond is handled here; every other action returns false.
        if (action == ActionCode.PreviewQuoteBond) {
            // The entry shown here comes from volumeCache, whereas the fund and quote previews
            // read alertCache. A null entry leaves an empty title and skips the panel update
            // entirely.
            OrderKey stock = AppState.getInstance().volumeCache;
            String text = "";
            if (stock != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(stock.code);
                sb.append(" ");
                sb.append(stock.name);
                text = sb.toString();
            }
            title.setText(text);

            OrderSummaryView panel = this.panel;
            OrderKey stockInfo = stock;
            if (stockInfo != null) {
                // Clear the panel only when the shown stock changed or the panel is not ready
                if (!panel.ready || !stockInfo.equals(panel.orderKey)) {
                    // The key is stored before the fields are blanked, so a later event with an
                    // equal key leaves the panel untouched as long as panel.ready is true. For
                    // example, the same bond sent twice in a row clears and refreshes only once.
                    panel.orderKey = stockInfo;

                    // Each text field of the previous order is blanked, so no value from the old
                    // entry stays visible before the refresher runs for the new one.
                    TextView text1 = panel.headerText;
                    String headerText = "";
                    text1.setText(headerText);

                    TextView text2 = panel.titleText;
                    String titleText = "";
                    text2.setText(titleText);

                    TextView text3 = panel.symbolText;
                    String symbolText = "";
                    text3.setText(symbolText);

                    TextView text4 = panel.nameText;
                    String nameText = "";
                    text4.setText(nameText);

                    TextView text5 = panel.sideText;
                    String sideText = "";
                    text5.setText(sideText);

                    TextView text6 = panel.typeText;
                    String typeText = "";
                    text6.setText(typeText);

                    TextView text7 = panel.accountText;
                    String accountText = "";
                    text7.setText(accountText);

                    TextView text8 = panel.bankText;
                    String bankText = "";
                    text8.setText(bankText);

                    TextView text9 = panel.remarkText;
                    String remarkText = "";
                    text9.setText(remarkText);

                    TextView text10 = panel.footerText;
                    String footerText = "";
                    text10.setText(footerText);

                    TextView text11 = panel.orderNoText;
                    String orderNoText = "";
                    text11.setText(orderNoText);

                    TextView text12 = panel.timeText;
                    String timeText = "";
                    text12.setText(timeText);

                    // The blanking covers every OrderSummaryView text field this page reads, in
                    // the same one-field-at-a-time pattern. A new field on the panel needs its own
                    // line here, or it keeps the old entry's text.
                    TextView text13 = panel.validityText;
                    String validityText = "";
                    text13.setText(validityText);

                    TextView text14 = panel.channelText;
                    String channelText = "";
                    text14.setText(channelText);

                    TextView text15 = panel.rateText;
                    String rateText = "";
                    text15.setText(rateText);

                    TextView text16 = panel.unitText;
                    String unitText = "";
                    text16.setText(unitText);

                    TextView text17 = panel.noteText;
                    String noteText = "";
                    text17.setText(noteText);

                    TextView text18 = panel.quantityText;
                    String quantityText = "";
                    text18.setText(quantityText);

                    TextView text19 = panel.priceText;
                    String priceText = "";
                    text19.setText(priceText);

                    TextView text20 = panel.amountText;
                    String amountText = "";
                    text20.setText(amountText);

                    TextView text21 = panel.feeText;
                    String feeText = "";
                    text21.setText(feeText);

                    TextView text22 = panel.taxText;
                    String taxText = "";
                    text22.setText(taxText);

                    TextView text23 = panel.netAmountText;
                    String netAmountText = "";
                    text23.setText(netAmountText);

                    TextView text24 = panel.dateText;
                    String dateText = "";
                    text24.setText(dateText);

                    TextView text25 = panel.statusText;
                    String statusText = "";
                    text25.setText(statusText);

                    // removeCallbacks drops any refresher run still queued, and post then
                    // schedules exactly one new run. Repeated events therefore do not stack
                    // several refreshes on the handler's queue.
                    Handler handler = panel.handler;
                    TaskRunnable2 taskRunnable2 = panel.refresher;
                    handler.removeCallbacks(taskRunnable2);
                    handler.post(taskRunnable2);
                }
            }
            // The event counts as handled even when volumeCache is null or the entry is unchanged.
            return true;
        }
        return false;
    }
}
