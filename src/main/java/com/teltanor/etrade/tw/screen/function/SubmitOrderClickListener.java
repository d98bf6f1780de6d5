/*
 * Handles the buttons of a fund portfolio detail screen, chosen by mode. Mode 0 closes the screen.
 * Mode 1 and every other value turn the selected items into an order update and open the next
 * screen. In those modes, the codes of each selected SelectionItem are gathered in list order, and
 * the account fields of the owner's detail record fill an OrderKey. An OrderUpdate carrying the
 * codes, plus the detail's serial, currency, product code and remark, is passed to navigate, and
 * only then does the owner close.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import java.util.ArrayList;

import app.codec.FundHoldingRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderUpdate;
import app.screen.ActionCode;

public final class SubmitOrderClickListener implements View.OnClickListener {
   public final int mode;
   public final FundPortfolioDetailScreen owner;

   public SubmitOrderClickListener(FundPortfolioDetailScreen owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
	   switch(this.mode) {
	   case 0:
	         this.owner.close();
	         break;
	      case 1:
	         // When items is not loaded or nothing is selected, the click does nothing and the
	         // screen stays open.
	         if(this.owner.items != null) {
	            ArrayList selectedCodes = new ArrayList();
	            ArrayList items = this.owner.items;
	            int size = items.size();

	            for(int i = 0; i < size; ++i) {
	               SelectionItem item = (SelectionItem)items.get(i);
	               if(item.selected) {
	                  selectedCodes.add(item.code);
	               }
	            }

	            if(!selectedCodes.isEmpty()) {
	               FundPortfolioDetailScreen screen = this.owner;
	               FundHoldingRecord detail = this.owner.detail;
	               OrderKey key = new OrderKey(detail.branchCode, detail.accountNumber, detail.accountType, Integer.MIN_VALUE);
	               // Mode 1 builds the update with type 'S' and opens Open1602. The default branch
	               // differs only in using 'T' and Open1603.
	               OrderUpdate update = new OrderUpdate(key, 'S', detail.serial, detail.currency, detail.productCode, selectedCodes);
	               update.remark = detail.remark;
	               // navigate receives the owner as its source while the owner is still open;
	               // close comes after.
	               screen.navigate(screen, ActionCode.Open1602, update, true);
	               screen.close();
	            }
	         }
	         break;
	      default:
	         if(this.owner.items != null) {
	            ArrayList selectedCodes = new ArrayList();
	            ArrayList items = this.owner.items;
	            int size = items.size();

	            for(int i = 0; i < size; ++i) {
	               SelectionItem item = (SelectionItem)items.get(i);
	               if(item.selected) {
	                  selectedCodes.add(item.code);
	               }
	            }

	            if(!selectedCodes.isEmpty()) {
	               FundPortfolioDetailScreen screen = this.owner;
	               FundHoldingRecord detail = this.owner.detail;
	               OrderKey key = new OrderKey(detail.branchCode, detail.accountNumber, detail.accountType, Integer.MIN_VALUE);
	               OrderUpdate update = new OrderUpdate(key, 'T', detail.serial, detail.currency, detail.productCode, selectedCodes);
	               update.remark = detail.remark;
	               screen.navigate(screen, ActionCode.Open1603, update, true);
	               screen.close();
	            }
	         }
	   }
   }
}
