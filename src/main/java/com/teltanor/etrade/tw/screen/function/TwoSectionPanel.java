/*
 * Shows a screen with two sections, each a container paired with a text view, fed by a PacketCodec
 * and a BinaryCodec that refresh and clearData both cancel. Loading runs through
 * SessionRequestTask on the screen handler: onLoad queues the shared instance built with 1, and an
 * Open8604 event queues a new one built with 0 when the pending flag is set. onAttach resets both
 * sections to empty visible containers before new content arrives.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ScreenSession;

public class TwoSectionPanel extends BaseScreen {
   /**
    * Shared and final so that onLoad can remove an already queued copy before posting it again.
    */
   public final SessionRequestTask refreshTask15;
   public final ClickDispatcher2 actionTask;
   public final BinaryCodec listController;
   public final PacketCodec orderParser;
   public TextView topText;
   public ViewGroup topContainer;
   public ViewGroup bottomContainer;
   public TextView bottomText;
   // The same sessions, listener and views under the names SessionRequestTask, ClickDispatcher2 and
   // ResponseDispatcher use: top/left is the 0x24150012 list, bottom/right the 0x24150013 action.
   public final ScreenSession topRefresher, bottomRefresher;
   public final ClickDispatcher2 clickListener;
   public ViewGroup leftContainer, rightContainer;
   public TextView leftEmptyView, rightEmptyView;

   public TwoSectionPanel(BasePage context, ViewGroup parent) {
      super(context, parent);
      this.orderParser = new PacketCodec(this.host.activity, this.host.pageId, 0);
      this.listController = new BinaryCodec(this.host.activity, this.host.pageId, 0);
      this.refreshTask15 = new SessionRequestTask(this, 1);
      this.actionTask = new ClickDispatcher2(19, this);
      // The aliases copy references built just above, so they must follow those assignments; being
      // final and set only here, they would stay null otherwise. createView runs last because it
      // needs host and container from the superclass.
      this.topRefresher = this.orderParser;
      this.bottomRefresher = this.listController;
      this.clickListener = this.actionTask;
      this.view = this.createView();
   }

   @Override
   public final View createView() {
      View root = LayoutInflater.from(this.host.activity).inflate(2131493304, this.container, false);
      this.topContainer = (ViewGroup)root.findViewById(2131296816);
      this.topText = (TextView)root.findViewById(2131297654);
      this.bottomContainer = (ViewGroup)root.findViewById(2131296818);
      this.bottomText = (TextView)root.findViewById(2131297655);
      // The left and right names point at the same views just looked up, so either name works once
      // createView has run.
      this.leftContainer = this.topContainer;
      this.leftEmptyView = this.topText;
      this.rightContainer = this.bottomContainer;
      this.rightEmptyView = this.bottomText;
      return root;
   }

   @Override
   public final void refresh() {
      // Stops outstanding work in both codecs; clearData does the same.
      this.orderParser.cancel();
      this.listController.cancel();
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onLoad() {
      Handler handler = this.handler;
      SessionRequestTask task = this.refreshTask15;
      // Removing first keeps at most one queued copy of the shared task when onLoad is called
      // repeatedly.
      handler.removeCallbacks(task);
      handler.post(task);
   }

   @Override
   public final void clearData() {
      this.orderParser.cancel();
      this.listController.cancel();
   }

   @Override
   public final void onAttach() {
      // Each section is emptied and made visible, and its text view hidden, so results start from
      // empty containers.
      this.topContainer.removeAllViews();
      this.topContainer.setVisibility(View.VISIBLE);
      this.topText.setVisibility(View.GONE);
      this.bottomContainer.removeAllViews();
      this.bottomContainer.setVisibility(View.VISIBLE);
      this.bottomText.setVisibility(View.GONE);
   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
      // Only Open8604 is reported as handled, and it counts as handled even when pending is false
      // and nothing is posted.
      boolean isOpen = event == ActionCode.Open8604;
      boolean handled;
      if(isOpen) {
         handled = true;
         if(this.pending) {
            this.handler.post(new SessionRequestTask(this, 0));
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
