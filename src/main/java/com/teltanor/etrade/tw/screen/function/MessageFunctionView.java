/*
 * Shows a list for an order in a header-styled list view, filled by work posted to the screen
 * handler. onLoad queues refreshAction, replacing any pending copy, and refresh and clearData
 * cancel the parser's request. handleEvent takes the order handed in with the
 * Open3621_ETF_Paymentrecord_Detail code and puts its title in the header, and onAttach empties
 * the list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import model.Order;
import app.pages.BasePage;
import app.codec.RecordCodec2;

public class MessageFunctionView extends BaseScreen {
	
	public final RecordCodec2 parser;
	/** parser under the name the detail query (DelayedAction 4) sends on. */
	public final RecordCodec2 loader;
	/** The order the detail is queried for (DelayedAction 4: account, orderNo, orderType); null until an opener hands one in. */
	public app.codec.OrderItem orderItem;
	public TextView titleView;
	public KGIListViewH listView;
	/** listView under the name the account list reply (ResponseTask6 24) fills it by. */
	public KGIListViewH bodyView;
	
    public Order order;

	public final TaskRunnable2 refreshAction;
	public final MultiTypeCallback callback;
	public final GridAdapter adapter;
	
	public MessageFunctionView(BasePage host, ViewGroup container) {
		super(host, container);
		this.parser = new RecordCodec2(this.host.activity,
				this.host.pageId, 13);
		this.loader = this.parser;
		new SparseArray<>();

		this.refreshAction = new TaskRunnable2(4, this);
		this.callback = new MultiTypeCallback(27);
		this.adapter = new GridAdapter(this);
		this.view = this.createView();
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(
				R.layout.b_screen_function_message, this.container, false);
		
		this.titleView =(TextView) view.findViewById(R.id.text2_19_2a);
		this.listView = (KGIListViewH) view.findViewById(R.id.my_shared_list);
		this.bodyView = this.listView;
		
		ImageView btn = (ImageView) view.findViewById(R.id.more_btn_back);
		btn.setOnClickListener(new ClickDispatcher2(13,this));
		
		// Both row colors are set to the same value, so even and odd rows look alike, and rows
		// cannot be selected.
		this.listView.evenRowColor = 0;
		this.listView.oddRowColor = 0;
		this.listView.setCellMargin(0);
		this.listView.setEnableSelect(false);
		this.listView.setBuilder(this.adapter);
		this.listView.setOnActionListener(this.callback);
		this.listView.refreshHeader();
		
		View[] headerViews = this.listView.getHeaderViews();
        for (View headerView : headerViews) {
            headerView.setBackgroundColor(0xFF414141);
        }
		return view;
	}

	@Override
	public final void refresh() {
		this.parser.cancel();
	}

	@Override
	public final void onLoad() {
        // Removing first keeps at most one refreshAction queued.
        this.handler.removeCallbacks(this.refreshAction);
        this.handler.post(this.refreshAction);
	}

	@Override
	public final void clearData() {
		 this.parser.cancel();
	}

	@Override
	public final void onAttach() {
	  this.listView.setBody(null);

	}

	@Override
	public final boolean handleEvent(BaseScreen screen,
			ActionCode event, Object data) {
		
        // Only this code is handled: data must be an Order, its title plus a string resource
        // becomes the header text, and true reports the event as consumed. Every other code
        // returns false.
        if (event == ActionCode.Open3621_ETF_Paymentrecord_Detail) {
            this.order = ((Order) data);
             this.titleView.setText(this.order.title + " - " + this.host.activity.getString(2131690474));


             return true;
        }
		
		return false;
	}

}
