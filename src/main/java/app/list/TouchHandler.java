/*
 * Handles touches for several unrelated views through one listener chosen by kind: a sliding
 * panel's handle, a chart popup, autocomplete fields, a table cell that opens an editing dialog,
 * and a chart that flips between parts. Kind 0 tracks the whole gesture in the shared SlidingPanel
 * fields and hands releases to animateToState. The other kinds react to a single action, and kinds
 * 1 to 5 return false so the view keeps its own handling.
 */
package app.list;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import app.autocomplete.ResultTask;
import app.chart.render.ChartControlPopup;
import app.chart.render.PopupAnimationListener;
import app.chart.render.PopupTask;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.pages.BasePage;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.ChartPanel;
import com.teltanor.etrade.tw.screen.function.MultiActionClickListener;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage2;
import com.teltanor.etrade.tw.screen.function.TableCellAdapter;
import com.teltanor.etrade.tw.screen.function.TextActionListener;


/**
 * One listener whose behaviour is picked by kind. The target must be the type cast for that kind,
 * or a ClassCastException follows: 0 SlidingPanel, 1 ChartControlPopup, 2–5 the autocomplete
 * fields, 6 TableCellAdapter, 7 ChartPanel (the library default kind is in TouchHandlerLibraryParts).
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    /**
     * Cast to the kind's type on each event rather than at construction, so a mismatch only fails
     * when a touch arrives.
     */
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        switch (kind) {
            case 0: {
                boolean consumed = true;
                SlidingPanel p = (SlidingPanel) target;
                int action = e.getAction();
                float y = e.getRawY();
                float x = e.getRawX();
                // MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. A down sets all three y
                // fields to the touch point. Moves and cancels shift prevY into lastY. An up
                // leaves them unchanged.
                if (action == 0) {
                    p.lastY = y;
                    p.touchDownY = y;
                    p.prevY = y;
                } else if (action != 1) {
                    p.lastY = p.prevY;
                    p.prevY = y;
                }
                // Every event reaches the gesture detector after the y fields are updated; its
                // result picks which release rules apply below.
                boolean wasDrag = p.gestureDetector.onTouchEvent(e);
                if (action == 0) {
                    // Heights and screen position are captured once per gesture, so moves are
                    // computed against the sizes at the down touch.
                    p.panelHeight = p.panelLayout.getHeight();
                    p.contentHeight = p.contentView.getHeight();
                    p.contentView.getLocationOnScreen(p.location);
                    p.setDimAlpha(1.0f);
                    p.arrowView.setVisibility(0);
                    // A down touch clears the state-3 lock left by the previous gesture and allows
                    // dragging again.
                    if (p.state == 3) {
                        p.state = 0;
                        p.canDrag = true;
                    }
                } else if (action == 2) {
                    if (p.canDrag) {
                        // Clamp the dragged height between the minimum and the content height.
                        int newHeight = p.panelHeight + ((int) (p.touchDownY - y));
                        if (newHeight < p.minHeight) {
                            newHeight = p.minHeight;
                        } else if (newHeight > p.contentHeight) {
                            newHeight = p.contentHeight;
                        }
                        ViewGroup.LayoutParams params = p.panelLayout.getLayoutParams();
                        params.height = newHeight;
                        p.panelLayout.setLayoutParams(params);
                        int[] pos = new int[2];
                        p.arrowView.getLocationOnScreen(pos);
                        // Raw x is compared with the arrow's left edge on screen. Once the finger
                        // passes it while the arrow shows, the gesture locks in state 3. The
                        // cancel or up that follows then leaves the height as it is, because
                        // animateToState returns early.
                        if (p.arrowView.isShown() && x > pos[0]) {
                            p.state = 3;
                            p.canDrag = false;
                            p.setDimAlpha(0.1f);
                            p.arrowView.setVisibility(4);
                        }
                    }
                } else if (action == 3) {
                    // A cancelled gesture snaps back to the height of the current state.
                    p.animateToState(p.state);
                } else if (action == 1) {
                    // Snap the panel to a state depending on the release position.
                    if (!wasDrag) {
                        // Released above the down point. Take the content's top at 100 and a
                        // height of 800. From state 0, a release above 500 goes full, one above
                        // 700 goes half, and lower ones fall through to the re-snap. From state 1,
                        // only a release above 300 goes full.
                        if (y < p.touchDownY) {
                            if (p.state == 0) {
                                if (y < p.location[1] + (p.contentHeight / 2)) {
                                    p.animateToState(2);
                                    return consumed;
                                }
                                if (y < p.location[1] + ((p.contentHeight * 3.0d) / 4.0d)) {
                                    p.animateToState(1);
                                    return consumed;
                                }
                            } else if (p.state == 1) {
                                if (y < p.location[1] + (p.contentHeight / 4)) {
                                    p.animateToState(2);
                                    return consumed;
                                }
                            }
                        } else if (p.state == 2) {
                            p.animateToState(0);
                            return consumed;
                        } else if (p.state == 1) {
                            if (y >= p.location[1] + ((p.contentHeight * 3.0d) / 4.0d)) {
                                p.animateToState(0);
                                return consumed;
                            }
                        }
                    } else if (p.expanded) {
                        if (p.state == 0) {
                            if (y < p.location[1] + (p.contentHeight / 2)) {
                                p.animateToState(2);
                                return consumed;
                            }
                            p.animateToState(1);
                            return consumed;
                        }
                        if (p.state == 1) {
                            p.animateToState(2);
                            return consumed;
                        }
                    } else {
                        // Otherwise a detected gesture collapses both half and full heights to the
                        // minimum.
                        if (p.state == 2) {
                            p.animateToState(0);
                            return consumed;
                        }
                        if (p.state == 1) {
                            p.animateToState(0);
                            return consumed;
                        }
                    }
                    // Every case not handled above re-snaps to the current state, which restores
                    // its height after a partial drag.
                    p.animateToState(p.state);
                }
                // Kind 0 consumes every event it receives.
                return consumed;
            }
            case 1: {
                // Acts only on down touches, and the event still goes back unconsumed.
                if (e.getAction() == 0) {
                    ChartControlPopup chartControlPopup = (ChartControlPopup) target;
                    chartControlPopup.positionPanel();
                    if (chartControlPopup.frame.getVisibility() != View.VISIBLE) {
                        chartControlPopup.frame.setVisibility(View.VISIBLE);
                        chartControlPopup.handler.post(new PopupTask(chartControlPopup, 1));
                        Animation fadeIn = AnimationUtils.loadAnimation(chartControlPopup.context, 2130771994);
                        fadeIn.setAnimationListener(new PopupAnimationListener(chartControlPopup, 0));
                        chartControlPopup.panelView.startAnimation(fadeIn);
                    }
                    // Called on every down touch, whether or not the frame was just shown.
                    chartControlPopup.scheduleAutoHide();
                    break;
                }
                break;
            }
            case 2: {
                // On touch up, the field's current text is posted as a ResultTask, so it runs
                // after this event is handled. Returning false lets the field handle the touch
                // too.
                if (e.getAction() == 1) {
                    SFuturesBelongAutoCompleteTextView autoCompleteTextView = (SFuturesBelongAutoCompleteTextView) target;
                    String query = autoCompleteTextView.getText().toString();
                    autoCompleteTextView.post(new ResultTask(autoCompleteTextView, query, 2));
                    break;
                }
                break;
            }
            case 3: {
                if (e.getAction() == 1) {
                    // Same as kind 2, for the stock field with its own ResultTask mode value.
                    StockAutoCompleteTextView autoCompleteTextView = (StockAutoCompleteTextView) target;
                    String query = autoCompleteTextView.getText().toString();
                    autoCompleteTextView.post(new ResultTask(autoCompleteTextView, query, 7));
                    break;
                }
                break;
            }
            case 4: {
                if (e.getAction() == 1) {
                    // Same as kind 2, for the product field with its own mode value.
                    WMProductAutoCompleteTextView autoCompleteTextView = (WMProductAutoCompleteTextView) target;
                    String query = autoCompleteTextView.getText().toString();
                    autoCompleteTextView.post(new ResultTask(autoCompleteTextView, query, 12));
                    break;
                }
                break;
            }
            case 5: {
                if (e.getAction() == 1) {
                    ((WMStockListAutoCompleteTextView) target).showDropDown();
                    break;
                }
                break;
            }
            case 6: {
                int action = e.getAction();
                float x = e.getX();
                // Hit test for a square zone at the cell's right end, as wide as the view is tall:
                // a cell 300 px wide and 40 px tall reacts only to x above 260.
                if (action == 1 && x > v.getWidth() - v.getHeight()) {
                    TableCellAdapter adapter = (TableCellAdapter) target;
                    SectorAnalysisPage2 screen = adapter.owner;
                    BasePage page = screen.host;
                    View dialogView = LayoutInflater.from(page.activity).inflate(2131493034, (ViewGroup) null);
                    ImageButton askBtn = (ImageButton) dialogView.findViewById(R.id.ask_btn);
                    ImageButton bidBtn = (ImageButton) dialogView.findViewById(R.id.bid_btn);
                    EditText askEdit = (EditText) dialogView.findViewById(R.id.ask_txt);
                    ImageButton priceDownBtn = (ImageButton) dialogView.findViewById(R.id.price_down_btn);
                    ImageButton priceUpBtn = (ImageButton) dialogView.findViewById(R.id.price_up_btn);
                    EditText priceEdit = (EditText) dialogView.findViewById(R.id.price_txt);
                    // The fields start from the screen's trend swing and multiple, and the four
                    // buttons edit those fields.
                    askEdit.setText(Integer.toString(screen.trendSwing));
                    priceEdit.setText(AppConfig.optionalOneDecimalFormat.format(screen.trendMultiple));
                    askBtn.setOnClickListener(new TextActionListener(askEdit, 0));
                    bidBtn.setOnClickListener(new TextActionListener(askEdit, 1));
                    priceDownBtn.setOnClickListener(new TextActionListener(priceEdit, 2));
                    priceUpBtn.setOnClickListener(new TextActionListener(priceEdit, 3));
                    AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
                    View titleView = AppUtils.createTitleView(page.activity, page.activity.getString(2131692293), 0);
                    builder.setCustomTitle(titleView);
                    // Both buttons get null listeners here, and the positive one is rewired after
                    // show().
                    builder.setPositiveButton(2131691852, null);
                    builder.setNegativeButton(2131689517, null);
                    AlertDialog dlg = builder.create();
                    dlg.setView(dialogView, 0, 0, 0, 0);
                    dlg.setCanceledOnTouchOutside(true);
                    // show() comes first because the dialog's buttons and the title view's layout
                    // params are only available once the dialog is built and attached.
                    dlg.show();
                    ViewGroup.LayoutParams lparams = titleView.getLayoutParams();
                    lparams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    titleView.setLayoutParams(lparams);
                    // Putting a click listener on the positive button itself replaces the dialog's
                    // automatic dismiss, so MultiActionClickListener decides when the dialog
                    // closes.
                    dlg.getButton(-1).setOnClickListener(new MultiActionClickListener(screen, askEdit, priceEdit, dlg, 6));
                    return true;
                }
                // Touches outside the zone, and non-up actions, go back unconsumed so the cell
                // keeps its normal handling.
                return false;
            }
            case 7: {
                // The view is cast to KGIChart before any check, so this kind suits only that
                // chart. It acts only on touch up while the chart reports touch mode 0.
                if (((KGIChart) v).getCurrentTouchMode() == 0 && e.getAction() == 1) {
                    ChartPanel chartPanel = (ChartPanel) target;
                    // View-relative x is compared with half the width: on a 600 px chart, x = 299
                    // counts as left.
                    boolean onLeft = e.getX() < ((float) (v.getWidth() / 2));
                    if (onLeft) {
                        // With three parts, going left from index 0 gives -1, which wraps to 2. A
                        // single part never moves or refreshes, yet the tap is still consumed.
                        if (chartPanel.parts.length > 1) {
                            chartPanel.partIndex--;
                            if (chartPanel.partIndex < 0) {
                                chartPanel.partIndex = chartPanel.parts.length - 1;
                            }
                            chartPanel.refresh();
                        }
                    } else if (chartPanel.parts.length > 1) {
                        chartPanel.partIndex++;
                        // Going right from the last index wraps to 0.
                        if (chartPanel.partIndex >= chartPanel.parts.length) {
                            chartPanel.partIndex = 0;
                        }
                        chartPanel.refresh();
                    }
                    return true;
                }
                break;
            }
            // The default kind (ListPopupWindow's touch interceptor, library code R8 merged here)
            // is in TouchHandlerLibraryParts; the app builds only kinds 0 to 7.
        }
        // Reached by kinds 1 to 5, and by kind 7 when the tap does not qualify.
        return false;
    }
}
