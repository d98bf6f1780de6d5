/*
 * Handles clicks on a ChartRatioScreen. Mode 0 calls showListPanel with false. Any other mode
 * calls it with true and resets the chart touch position when the overlay sits in the chart
 * layout, or otherwise asks the gesture helper's page to refresh.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import app.pages.BasePage;

public final class ToggleClickListener implements View.OnClickListener {
   public final ChartRatioScreen owner;
   public final int mode;

   public ToggleClickListener(ChartRatioScreen owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         ChartRatioScreen.showListPanel(this.owner, false);
         break;
      default:
         ChartRatioScreen chartScreen = this.owner;
         // Compared by identity: the overlay counts as attached only when its direct parent is
         // chartLayout.
         if((ViewGroup)chartScreen.overlayLayout.getParent() == chartScreen.chartLayout) {
            ChartRatioScreen.showListPanel(chartScreen, true);
            chartScreen.chart.setTouchPos(-1);
         } else {
            BasePage screenContext = chartScreen.gestureHelper.screenContext;
            // With no page attached to the gesture helper, the click does nothing.
            if(screenContext != null) {
               screenContext.postRefresh();
            }
         }
      }

   }
}
