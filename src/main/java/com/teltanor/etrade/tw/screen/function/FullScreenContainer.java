/*
 * Shows one GestureHelper's view full screen inside a FrameLayout. A ShowOnFullScreen event
 * detaches the payload's view from wherever it sits and adds it here. refresh moves the view back
 * into the chartLayout of its origin's owner. Every other event returns false.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.screen.ActionCode;
import search.GestureHelper;
import app.pages.BasePage;

public class FullScreenContainer extends BaseScreen {
   public FrameLayout container12;
   public GestureHelper fullScreenView;

   public FullScreenContainer(BasePage context, ViewGroup parent) {
      super(context, parent);
      this.view = this.createView();
   }

   @Override
   public final View createView() {
      this.container12 = new FrameLayout(this.host.activity);
      return this.container12;
   }

   @Override
   public final void refresh() {
      if (this.fullScreenView != null) {
         // An Android view may have only one parent, and addView throws if the view still has one,
         // so it is detached first.
         ViewGroup parent = (ViewGroup)this.fullScreenView.view.getParent();
         if (parent != null) {
            parent.removeView(this.fullScreenView.view);
         }

         this.fullScreenView.origin.owner.chartLayout.addView(this.fullScreenView.view,
            -1, -1);
      }
   }

   @Override
   public final void onLoad() {
   }

   @Override
   public final void clearData() {
   }

   @Override
   public final boolean handleEvent(BaseScreen sender, ActionCode event, Object payload) {
      if (event == ActionCode.ShowOnFullScreen) {
         this.fullScreenView = (GestureHelper)payload;
         // The container is cleared before the null check, so a null payload simply empties it.
         this.container12.removeAllViews();
         if (this.fullScreenView != null) {
            ViewGroup parent = (ViewGroup)this.fullScreenView.view.getParent();
            if (parent != null) {
               parent.removeView(this.fullScreenView.view);
            }

            this.fullScreenView.screenContext = this.host;
            this.container12.addView(this.fullScreenView.view,
               -1, -1);
         }

         return true;
      } else {
         return false;
      }
   }
}
