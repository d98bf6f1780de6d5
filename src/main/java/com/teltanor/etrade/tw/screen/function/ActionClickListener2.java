/*
 * Dispatches clicks on the stock detail screen by the integer action fixed at construction, so one
 * class serves many buttons. Depending on the code, a click toggles between the detail and normal
 * layouts, opens a tab, navigates to a fund portfolio page, reloads form data, shows a titled
 * message dialog, or builds the order form. Every branch reads and writes the owning
 * StockDetailScreen's fields and static helpers; the listener keeps no state beyond the code and
 * the owner. The order form branch creates further listeners of this class (codes 0 and 13) and of
 * other listener classes, and they share the form's spinners and inputs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.codec.StateHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.TypeSRecord;
import app.screen.ActionCode;
import text.TextHelper;

/**
 * Click listener for StockDetailScreen; the action code selects what a click does.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch of onClick. Codes 0 to 12 have their own cases, and any other value falls
     * to the default message dialog, including the 13 used for the form's history label.
     */
    public final int action;
    public final StockDetailScreen owner;

    public ActionClickListener2(StockDetailScreen owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        StockDetailScreen screen = this.owner;

        switch (action) {
            case 0: {
                // detailMode sets the direction: when it is set, the detail area is hidden via
                // setDetailVisible(false); otherwise expandDetail runs. The order form's cancel
                // button reuses this code to leave the form.
                if (screen.detailMode) {
                    screen.setDetailVisible(false);
                } else {
                    StockDetailScreen.expandDetail(screen, false);
                }
                break;
            }

            case 1: {
                // Message dialog
                Context ctx = screen.host.activity;
                // Cases 1, 5 and the default share this body. It fetches the title string from the
                // host activity, shows it in a titled dialog with no message, then recolours the
                // dialog's message view.
                String title = ctx.getString(2131689829);
                ((TextView) AppUtils.showTitledDialog(
                        ctx, 0, null, title, null).messageView).setTextColor(-12171706);
                break;
            }

            case 2: {
                // Open fund portfolio detail
                if (screen.selected != null) {
                    // Reached only when a selection exists, so with none the click does nothing;
                    // the selected object itself becomes the payload for the detail page.
                    screen.navigate(
                            screen,
                            ActionCode.Open3601_Fund_Portfolio_Detail,
                            screen.selected, true);
                }
                break;
            }

            case 3: {
                // Codes 3 and 7 both open the first tab, and codes 4 and 8 both open the second,
                // so two buttons can share a behaviour under different codes.
                StockDetailScreen.openFirstTab(screen);
                break;
            }

            case 4: {
                StockDetailScreen.openSecondTab(screen);
                break;
            }

            case 5: {
                // Message dialog (second instance)
                Context ctx = screen.host.activity;
                String title = ctx.getString(2131689829);
                ((TextView) AppUtils.showTitledDialog(
                        ctx, 0, null, title, null).messageView).setTextColor(-12171706);
                break;
            }

            case 6: {
                // Open fund portfolio detail (second instance)
                if (screen.selected != null) {
                    screen.navigate(
                            screen,
                            ActionCode.Open3601_Fund_Portfolio_Detail,
                            screen.selected, true);
                }
                break;
            }

            case 7: {
                StockDetailScreen.openFirstTab(screen);
                break;
            }

            case 8: {
                StockDetailScreen.openSecondTab(screen);
                break;
            }

            case 9: {
                // Toggle the expanded state and its icon
                screen.firstLoad = true;
                // firstLoad is set on every toggle before the flip. Example: detailMode false
                // becomes true, the icon switches to the first image and, unless the screen is
                // locked, the detail area is hidden; a second click reverses both.
                boolean wasExpanded = screen.detailMode;
                screen.detailMode = !wasExpanded;
                if (!wasExpanded) {
                    screen.toggleIcon.setImageResource(
                            2131231038);
                    // While locked, only the flag and the icon change and the layout is left as it
                    // is.
                    if (!StockDetailScreen.isLocked(screen)) {
                        screen.setDetailVisible(false);
                    }
                } else {
                    screen.toggleIcon.setImageResource(
                            2131231048);
                    if (!StockDetailScreen.isLocked(screen)) {
                        StockDetailScreen.expandDetail(screen, false);
                    }
                }
                break;
            }

            case 10: {
                // Show order form
                if (!StockDetailScreen.isLocked(screen)) {
                    // Show order form container, hide the other panels
                    screen.formContainer.setVisibility(View.VISIBLE);
                    screen.quoteBar.setVisibility(View.GONE);
                    screen.priceBar.setVisibility(View.GONE);
                    screen.switchView.setOn(true);

                    screen.summaryView.setVisibility(View.GONE);
                    screen.footerView.setVisibility(View.GONE);

                    // Inflate order form if needed
                    if (screen.formContainer.getChildCount() == 0) {
                        // Inflation happens only while the container is empty, so reopening the
                        // form keeps the existing views, their listeners and any text typed
                        // earlier. With attachToRoot true, inflate returns the container itself,
                        // and the lookups below search its descendants.
                        View form = LayoutInflater.from(
                                screen.host.activity).inflate(
                                2131493122,
                                screen.formContainer, true);

                        Spinner spinnerAction = (Spinner)
                                form.findViewById(2131297089);
                        Spinner spinnerPriceType = (Spinner)
                                form.findViewById(2131297091);
                        Spinner spinnerSession = (Spinner)
                                form.findViewById(2131297092);
                        Spinner spinnerOrderType = (Spinner)
                                form.findViewById(2131297093);
                        Spinner spinnerOrderKind = (Spinner)
                                form.findViewById(2131297095);
                        Spinner spinnerLiquidation = (Spinner)
                                form.findViewById(2131297096);
                        EditText stockCodeInput = (EditText)
                                form.findViewById(2131296618);
                        Spinner spinnerDayTrade = (Spinner)
                                form.findViewById(2131297098);
                        EditText quantityInput = (EditText)
                                form.findViewById(2131296622);

                        TextView historyLabel = (TextView)
                                form.findViewById(2131297461);
                        Button btnQuery = (Button)
                                form.findViewById(2131296365);
                        Button btnConfirm = (Button)
                                form.findViewById(2131296440);
                        Button btnCancel = (Button)
                                form.findViewById(2131296356);

                        // Restore saved form state
                        StateHolder fs = screen.formState;
                        // Spinners are restored in a fixed pairing with formState indices. For
                        // example, the first spinner takes dayIndex and the session spinner takes
                        // tradeTypeIndex.
                        spinnerAction.setSelection(fs.dayIndex);
                        spinnerPriceType.setSelection(fs.expiryIndex);
                        spinnerSession.setSelection(fs.tradeTypeIndex);
                        spinnerOrderType.setSelection(fs.sideIndex);
                        spinnerOrderKind.setSelection(fs.marketIndex);
                        spinnerLiquidation.setSelection(fs.lotIndex);
                        // With a saved stock, the field shows its code, a space, then its name,
                        // and the OrderKey object is stored as the view's tag alongside the
                        // displayed text.
                        if ((OrderKey) fs.stock != null) {
                            TextHelper.appendAndSet(new StringBuilder()
                                            .append(((OrderKey) fs.stock).code).append(" "),
                                    ((OrderKey) fs.stock).name,
                                    stockCodeInput);
                            stockCodeInput.setTag((OrderKey) fs.stock);
                        }
                        spinnerDayTrade.setSelection(fs.channelIndex);
                        // The saved memo string is restored as the quantity field's text.
                        quantityInput.setText((String) fs.memo);

                        // Code 13 has no case of its own, so clicking the history label shows the
                        // default message dialog.
                        historyLabel.setOnClickListener(
                                new ActionClickListener2(screen, 13));

                        // The query and confirm listeners receive the same nine form views, so
                        // both act on the values currently shown in the form.
                        btnQuery.setOnClickListener(
                                new FilterClickListener2(screen,
                                        spinnerAction, spinnerPriceType,
                                        spinnerSession,
                                        spinnerOrderType, spinnerOrderKind,
                                        spinnerLiquidation,
                                        stockCodeInput, spinnerDayTrade,
                                        quantityInput));
                        btnConfirm.setOnClickListener(
                                new OrderClickListener(
                                        spinnerAction, spinnerPriceType,
                                        spinnerSession,
                                        spinnerOrderType, spinnerOrderKind,
                                        spinnerLiquidation,
                                        stockCodeInput, spinnerDayTrade,
                                        quantityInput));
                        // Cancel uses code 0, which leaves the form by hiding or expanding the
                        // detail according to detailMode.
                        btnCancel.setOnClickListener(
                                new ActionClickListener2(screen, 0));
                        // Click stock code field to open selection
                        stockCodeInput.setOnClickListener(new ClickActionListener3(screen, stockCodeInput, 13));
                    }
                } else {
                    // Already showing form — toggle back to normal view
                    if (screen.detailMode) {
                        screen.setDetailVisible(false);
                    } else {
                        StockDetailScreen.expandDetail(screen, false);
                    }
                }
                break;
            }

            case 11: {
                // Reloading form data is skipped while the screen is locked.
                if (!StockDetailScreen.isLocked(screen)) {
                    screen.loadFormData();
                }
                break;
            }

            case 12: {
                // Open fund portfolio summary for the selected type
                ItemsHolder holder = new ItemsHolder();
                // The summary page receives the saved form state as account and a one-element
                // array holding the type spinner's current item.
                holder.account = screen.formState;
                TypeSRecord selected = (TypeSRecord)
                        screen.typeSpinner.getSelectedItem();
                holder.items = new TypeSRecord[]{selected};
                screen.navigate(
                        screen,
                        ActionCode.Open3601_Fund_Portfolio_Summary,
                        holder, true);
                break;
            }

            default: {
                // Message dialog
                Context ctx = screen.host.activity;
                String title = ctx.getString(2131689829);
                ((TextView) AppUtils.showTitledDialog(
                        ctx, 0, null, title, null).messageView).setTextColor(-12171706);
                break;
            }
        }
    }
}
