/*
 * Shows one detail record on a screen of text views. An Open3603_Rdm_Detail event stores the
 * record in detail and queues refreshTask21 on the screen's handler. onAttach blanks every view
 * and the selection before the screen is reused. refresh and clearData both go through the
 * BinaryRecordCodec helper, and clicks on the icon go to ClickDispatcher2 mode 10.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.codec.AccountRecord3;
import app.codec.BinaryRecordCodec;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.ListsByCount;

public class DetailRowHolder2 extends BaseScreen {
    public TextView amountView;
    public TextView codeView;
    public TextView dateView;
    public AccountRecord3 detail;
    public TextView extraView;
    public TextView feeView;
    public TextView footerView;
    public ImageView icon;
    public TextView nameView;
    public TextView noteView;
    public TextView priceView;
    public TextView quantityView;
    /**
     * Built once in the constructor and then reused, so removeCallbacks in handleEvent can find
     * and drop an earlier pending post of this same task.
     */
    public final RequestTask refreshTask21;
    public TextView remarkView;
    /**
     * onAttach resets this to null each time the screen attaches; nothing in this class sets it.
     */
    public ListsByCount selected;
    public TextView statusView;
    public TextView taxView;
    public TextView timeView;
    /** ResponseTask 14's (showFirstTransaction) names for this screen's views. Only date/time/name/amount
     *  share names; the other ten are paired POSITIONALLY (the remaining views in layout order against
     *  ResponseTask's remaining names in the order it fills them), not from evidence of their meaning. */
    public TextView marketView, currencyView, sideView, orderTypeView, openPriceView, highPriceView,
            lastTimeView, limitPriceView, extraFlagView, sessionFlagView;
	@Override
	public final void refresh() {
		this.helper.refresh();
	}
	/**
	 * Field initializers run after super() has returned, so host must already be set by the
	 * BaseScreen constructor when it is read here; the helper exists before refreshTask21 and
	 * createView.
	 */
	public final BinaryRecordCodec helper = new BinaryRecordCodec(this.host.activity, this.host.pageId, 10);

    /**
     * createView runs only after refreshTask21 and the helper exist, and the view it returns
     * becomes this.view.
     */
    public DetailRowHolder2(BasePage windowHost, ViewGroup parent) {
        super(windowHost, parent);
        this.refreshTask21 = new RequestTask(17, this);
        this.view = createView();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131493155, this.container, false);
        view.findViewById(R.id.title_text);
        this.icon = (ImageView) view.findViewById(R.id.action_icon);
        this.nameView = (TextView) view.findViewById(R.id.stock_name);
        this.codeView = (TextView) view.findViewById(R.id.stock_code);
        this.priceView = (TextView) view.findViewById(R.id.tran_price);
        this.quantityView = (TextView) view.findViewById(R.id.tran_qty);
        this.amountView = (TextView) view.findViewById(R.id.tran_amt);
        this.statusView = (TextView) view.findViewById(R.id.tran_status);
        this.dateView = (TextView) view.findViewById(R.id.tran_date);
        this.timeView = (TextView) view.findViewById(R.id.tran_time);
        this.feeView = (TextView) view.findViewById(R.id.tran_fee);
        this.taxView = (TextView) view.findViewById(R.id.tran_tax);
        this.remarkView = (TextView) view.findViewById(R.id.remark);
        this.noteView = (TextView) view.findViewById(R.id.note);
        this.extraView = (TextView) view.findViewById(R.id.extra);
        this.footerView = (TextView) view.findViewById(R.id.footer);
        this.icon.setOnClickListener(new ClickDispatcher2(10, this));
        // Positional aliases (see the field comment).
        this.marketView = this.codeView;
        this.currencyView = this.priceView;
        this.sideView = this.quantityView;
        this.orderTypeView = this.statusView;
        this.openPriceView = this.feeView;
        this.highPriceView = this.taxView;
        this.lastTimeView = this.remarkView;
        this.limitPriceView = this.noteView;
        this.extraFlagView = this.extraView;
        this.sessionFlagView = this.footerView;
        return view;
    }

    @Override
    public final void onLoad() {
    }
    
    @Override
    public final void onAttach() {
        this.selected = null;
        this.nameView.setText("");
        this.codeView.setText("");
        this.priceView.setText("");
        this.quantityView.setText("");
        this.amountView.setText("");
        this.statusView.setText("");
        this.dateView.setText("");
        this.timeView.setText("");
        this.feeView.setText("");
        this.taxView.setText("");
        this.remarkView.setText("");
        this.noteView.setText("");
        this.extraView.setText("");
        this.footerView.setText("");
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        if (event == ActionCode.Open3603_Rdm_Detail) {
            this.detail = (AccountRecord3) data;
            // Removing before posting leaves at most one pending refresh in the queue, even when
            // several detail events arrive in a row.
            this.handler.removeCallbacks(this.refreshTask21);
            this.handler.post(this.refreshTask21);
            return true;
        }
        return false;
    }

    @Override
	public final void clearData() {
		this.helper.refresh();
	}
}
