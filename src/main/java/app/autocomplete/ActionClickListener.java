/*
 * Click handler for the two buttons of a stock detail view. Action 0 opens a web page for the
 * bound quote's fund id in an external viewer through an ACTION_VIEW intent. Any other action
 * shows a titled message dialog.
 */
package app.autocomplete;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import text.StringUtils;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;

    public final StockDetailView owner;

    public ActionClickListener(final StockDetailView holder, final int action) {
        this.action = action;
        this.owner = holder;
    }

    @Override
    public final void onClick(final View view) {
        // Action 0 needs a quote on the owner. While quote is still null, for example right after
        // a new stock is bound, the click does nothing.
        switch (action) {
            case 0:
                if (owner.quote != null) {
                    // The link is AppConfig.updateUrl, then the fixed page path and query, then
                    // the quote's fundId.
                    final String url = StringUtils.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=17&FundID=", owner.quote.fundId);

                    final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    owner.getContext().startActivity(i);
                }
                break;
            // Every other action code, such as the 1 given to the chart icon, shows a dialog. Its
            // message view is cast to TextView so its text color can be set.
            default:
                ((TextView) AppUtils.showTitledDialog(owner.getContext(), 0, null,
                        owner.getContext().getString(2131692723), null).messageView).setTextColor(-12171706);
                break;
        }
    }

}
