/*
 * Click handler that reads an AccountRecord3 from the clicked view's tag and acts on it according
 * to the event type fixed at construction. Type 0 passes the record to TradePage.showConfirm; any
 * other type navigates the owner's page to Open3603_Rdm_Detail with it. owner.source must be a
 * TradePage, or the cast throws.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.codec.AccountRecord3;
import app.screen.ActionCode;
import app.chart.util.ScreenAdapter;

public final class ClickActionListener2
        implements View.OnClickListener {

    public final int eventType;

    public final ScreenAdapter owner;

    public ClickActionListener2(final ScreenAdapter owner, final int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (eventType) {
            case 0: {
                final AccountRecord3 record3 = (AccountRecord3) v.getTag();
                TradePage.showConfirm((TradePage) this.owner.source, record3);
                break;
            }

            default: {
                final AccountRecord3 record3 = (AccountRecord3) v.getTag();
                final BaseScreen homeScreen = (TradePage) this.owner.source;
                // Only this branch checks for a missing tag; type 0 passes a null record straight
                // to showConfirm.
                if (null != record3) {
                    homeScreen.navigate(
                            homeScreen,
                            ActionCode.Open3603_Rdm_Detail,
                            record3,
                            true
                    );
                }
                break;
            }
        }
    }
}
