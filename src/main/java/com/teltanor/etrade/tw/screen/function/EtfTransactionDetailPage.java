/*
 * Builds the ETF transaction detail screen: a header image, three toggle tabs and an order list.
 * It holds three record codecs made from the host's activity and pageId, and refresh and clearData
 * refresh all three. Loading is started by posting refreshTask on the screen's handler, once when
 * the view is created and again on each Open3621_ETF_Transaction_Detail event with a null payload.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltanor.component.MyToggleButton;

import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec;
import app.codec.RecordCodec2;
import app.screen.ActionCode;
import app.pages.BasePage;

public class EtfTransactionDetailPage extends BaseScreen {
    public ImageView headerImage;
    public final MyToggleButton[] toggleButtons;
    public ListView orderList;

    /**
     * These initializers read this.host, which works because Java runs field initializers only
     * after super(...) has returned.
     */
    public final BinaryRecordCodec binaryCodec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 14);
    public final RecordCodec2 secondaryCodec = new RecordCodec2(this.host.activity, this.host.pageId, 8);
    public final RecordCodec recordCodec = new RecordCodec(this.host.activity, this.host.pageId, 14);
    public final TaskRunnable2 refreshTask = new TaskRunnable2(1, this);

    public EtfTransactionDetailPage(BasePage screenContext, ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        // The array is allocated before createView fills it, so the order in the constructor
        // matters.
        this.toggleButtons = new MyToggleButton[3];
        this.view = createView();
    }

    @Override
    public final View createView() {
        View inflate = LayoutInflater.from(this.host.activity).inflate(R.layout.screen_etf_transaction_detail, this.container, false);
        TextView textView = (TextView) inflate.findViewById(R.id.screen_etf_transaction_detail_title);
        this.headerImage = (ImageView) inflate.findViewById(R.id.image);
        this.toggleButtons[0] = (MyToggleButton) inflate.findViewById(R.id.button_1);
        this.toggleButtons[1] = (MyToggleButton) inflate.findViewById(R.id.button_2);
        this.toggleButtons[2] = (MyToggleButton) inflate.findViewById(R.id.button_3);
        this.orderList = (ListView) inflate.findViewById(R.id.list);
        // The header image and each tab share dispatcher code 12; each tab's listener also carries
        // its own index.
        this.headerImage.setOnClickListener(new ClickDispatcher2(12, this));
        for (int i = 0; i < this.toggleButtons.length; i++) {
            MyToggleButton myToggleButton = this.toggleButtons[i];
            // Every tab gets the same colours and the same off/on background pair before its state
            // is set.
            myToggleButton.setTextColors(-1, -7303024);
            myToggleButton.setBackgroundResources(R.drawable.button_function_top_card_menu_off_btn_normal, R.drawable.button_function_top_card_menu_on_btn_normal);
            myToggleButton.setOnClickListener(new IndexedClickListener(i, 12, this));
        }
        int i2 = 0;
        while (true) {
            MyToggleButton[] myToggleButtonArr = this.toggleButtons;
            if (i2 < myToggleButtonArr.length) {
                MyToggleButton myToggleButton2 = myToggleButtonArr[i2];
                // Only the first tab starts on, so the screen opens on tab 0.
                if (i2 == 0) {
                    myToggleButton2.setOnOff(true);
                } else {
                    myToggleButton2.setOnOff(false);
                }
                i2++;
            } else {
                // Removing the task before posting it leaves exactly one load queued, even if one
                // was already pending.
                this.handler.removeCallbacks(this.refreshTask);
                this.handler.post(this.refreshTask);
                return inflate;
            }
        }
    }

    @Override
    public final void refresh() {
        this.binaryCodec.refresh();
        this.secondaryCodec.refresh();
        this.recordCodec.refresh();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.binaryCodec.refresh();
        this.secondaryCodec.refresh();
        this.recordCodec.refresh();
    }

    @Override
    public final void onDestroy() {
        // Detaches the adapter so the list no longer holds its rows once the screen is gone.
        this.orderList.setAdapter(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen baseScreen, ActionCode screenEvent, Object obj) {
        if (screenEvent != ActionCode.Open3621_ETF_Transaction_Detail) {
            return false;
        }
        // Only a null payload is handled; it queues a single fresh refreshTask.
        if (obj == null) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
            return true;
        }
        throw new ClassCastException();
    }
}
