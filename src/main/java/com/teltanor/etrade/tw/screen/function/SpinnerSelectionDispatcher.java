/*
 * Spinner selection listener whose type picks the target screen and the action. Types 0 to 8 call
 * a check on the target with the target as its argument, and schedule the target's refresh only
 * when that check returns false. Type 9 saves a new default chart number to preferences and
 * updates the chart settings screen. Type 10 shows or hides a securities screen's extra and footer
 * sections from the selected account's stored profile, then posts its reload again. Other types,
 * and every call to onNothingSelected, do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.chart.util.AppState;
import app.codec.AccountProfile;

/**
 * One selection listener shared by many screens: type picks the branch and fixes the class that
 * target must have, so a mismatched pair fails with a ClassCastException on the first selection.
 * (Types 11 and above were library code, AppCompat's ListPopupWindow and SearchView selection
 * listeners: SpinnerSelectionDispatcherLibraryParts.)
 */
public final class SpinnerSelectionDispatcher implements AdapterView.OnItemSelectedListener {

    public final int type;
    public final Object target;

    private void reset(AdapterView parent) {
    }

    private void resetCalendarList(AdapterView parent) {
    }

    private void resetQuoteDetail(AdapterView parent) {
    }

    private void resetTradeList(AdapterView parent) {
    }

    private void resetStockDetail(AdapterView parent) {
    }

    private void resetStockInventory(AdapterView parent) {
    }

    private void resetDetail(AdapterView parent) {
    }

    private void resetBondDividend(AdapterView parent) {
    }

    private void resetEditDialog(AdapterView parent) {
    }

    private void resetChartSettings(AdapterView parent) {
    }

    private void resetSecuritiesDetail(AdapterView parent) {
    }

    private void resetPopup(AdapterView parent) {
    }

    private void resetSearch(AdapterView parent) {
    }

    public SpinnerSelectionDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, final int pos, long id) {
        switch(this.type) {
            case 0: {
                SummaryFunction SummaryFunction = (SummaryFunction)this.target;
                // The refresh is skipped while the check returns true; types 1 to 8 below follow
                // the same pattern with their own check and refresh methods.
                if(!SummaryFunction.isListVisible(SummaryFunction)){
                    SummaryFunction.scheduleRefresh9();
                }
                return;
            }
            case 1: {
                CalendarListScreen CalendarListScreen = (CalendarListScreen)this.target;
                if(!CalendarListScreen.isPanelVisible(CalendarListScreen)){
                    CalendarListScreen.scheduleRefresh13();
                }
                break;
            }
            case 2: {
                QuoteDetailPanel QuoteDetailPanel = (QuoteDetailPanel)this.target;
                if(!QuoteDetailPanel.isSummaryVisible(QuoteDetailPanel)){
                    QuoteDetailPanel.scheduleRefresh19();
                }
                break;
            }
            case  3:{
                TradeListHolder TradeListHolder = (TradeListHolder)this.target;
                if(!TradeListHolder.isListShown(TradeListHolder)){
                    TradeListHolder.scheduleRefresh21();
                }
                break;
            }
            case 4: {
                StockDetailScreen2 StockDetailScreen2 = (StockDetailScreen2)this.target;
                if(!StockDetailScreen2.isPanelVisible(StockDetailScreen2)){
                    StockDetailScreen2.postRefresh();
                }
                break;
            }
            case 5: {
                PortfolioPanel StockInventoryPanel = (PortfolioPanel)this.target;
                if(!StockInventoryPanel.isChartVisible(StockInventoryPanel)){
                    StockInventoryPanel.scheduleRefresh17();
                }
                break;
            }
            case 6: {
                DetailPanel DetailPanel = (DetailPanel)this.target;
                if(!DetailPanel.isDetailVisible(DetailPanel)){
                    DetailPanel.scheduleUpdate();
                }
                break;
            }
            case 7: {
                BondDividendScreen BondDividendScreen = (BondDividendScreen)this.target;
                if(!BondDividendScreen.isContainerVisible(BondDividendScreen)){
                    BondDividendScreen.scheduleRefresh2();
                }
                break;
            }
            case 8: {
                EditDialogOwner EditDialogOwner = (EditDialogOwner)this.target;
                if(!EditDialogOwner.isVisible(EditDialogOwner)){
                    EditDialogOwner.scheduleRefresh();
                }
                break;
            }
            case 9: {
                ChartSettingsScreen ChartSettingsScreen = (ChartSettingsScreen)this.target;
                // Selecting the index already stored changes nothing. A new index is stored
                // 1-based: pos 2 highlights chart 3 and saves ChartNum 3.
                if(ChartSettingsScreen.defaultIndex != pos){
                    ChartSettingsScreen.defaultIndex = pos;
                    ChartSettingsScreen.highlightChart(ChartSettingsScreen.defaultIndex + 1);
                    // performClick runs the first label's click listener as if it had been tapped.
                    ChartSettingsScreen.chartLabels[0].performClick();
                    ChartSettingsScreen.prefsEditor.putInt("ChartNum", (pos + 1));
                    ChartSettingsScreen.prefsEditor.commit();
                    ChartSettingsScreen.dirty = true;
                }
                break;
            }
            case 10: {
                // The spinner items are ClientRequestItem objects, and each one's toString is the
                // key into the settings store's records.
                ClientRequestItem clientRequestItem = (ClientRequestItem)parent.getItemAtPosition(pos);
                AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records.get(clientRequestItem.toString());
                SecuritiesDetailScreen SecuritiesDetailScreen = (SecuritiesDetailScreen)this.target;
                // Only a stored profile with flag 'Y' hides the two sections; a missing profile or
                // any other flag shows them.
                if(record != null && record.flag == 'Y'){
                    SecuritiesDetailScreen.extraContainer.setVisibility(View.GONE);
                    SecuritiesDetailScreen.footerContainer.setVisibility(View.GONE);
                } else{
                    SecuritiesDetailScreen.extraContainer.setVisibility(View.VISIBLE);
                    SecuritiesDetailScreen.footerContainer.setVisibility(View.VISIBLE);
                }
                // Removing pending posts of reloadRunnable before posting it again leaves at most
                // one queued, so quick repeated selections cause a single reload.
                SecuritiesDetailScreen.handler.removeCallbacks(SecuritiesDetailScreen.reloadRunnable);
                SecuritiesDetailScreen.handler.post(SecuritiesDetailScreen.reloadRunnable);
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // No type acts when the selection is cleared.
        switch(this.type) {
            default: {
                return;
            }
        }
    }
}
