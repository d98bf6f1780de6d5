/*
 * Click handler for a settings checkbox that sets or clears a window flag on the item's activity
 * from the box's checked state. Action 0 adds keep-screen-on when checked and clears it when
 * unchecked. Any other action works the other way round for the secure flag, then shows a toast.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

import protocol.ProtocolHeader;

public final class ScreenFlagClickListener implements View.OnClickListener {
   public final int action;
   public final SettingCheckBoxItem item;

   public ScreenFlagClickListener(SettingCheckBoxItem item, int action) {
      this.action = action;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         // WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
         if (((CheckBox)view).isChecked()) {
            this.item.getActivity().getWindow().addFlags(128);
         } else {
            this.item.getActivity().getWindow().clearFlags(128);
         }
         return;
      default:
         // WindowManager.LayoutParams.FLAG_SECURE
         if (((CheckBox)view).isChecked()) {
            // Checking the box clears the secure flag, which allows the window content to be
            // captured; unchecking sets the flag again.
            this.item.getActivity().getWindow().clearFlags(8192);
         } else {
            this.item.getActivity().getWindow().addFlags(8192);
         }

         ProtocolHeader.makeToast(this.item.getHostActivity(), this.item.getHostActivity().getString(2131692355), 1).show();
      }
   }
}
