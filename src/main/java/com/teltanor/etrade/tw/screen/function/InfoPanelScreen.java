/*
 * Builds a detail panel that inflates one layout, looks up its text views once, and exposes each
 * view under two public field names. The constructor makes a single ConfirmScreen session, held in
 * both quoteLoader and progress, and a BackgroundTask bound to this screen, then builds the view.
 * refresh and clearData both just reset that session, onLoad sends nothing, and handleEvent turns
 * down every event, so this class never writes any text into the views itself.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.screen.ActionCode;
import app.list.ClickHandler;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;

import com.teltanor.etrade.tw.R;
import app.codec.ConfirmScreen;

public class InfoPanelScreen extends BaseScreen {
    /**
     * Public and never set by this class, because handleEvent ignores every event, OnIndex
     * included.
     */
    public OrderKey stockKey;

    /**
     * Session opened with code 0x0C on the host activity and page. progress holds the same
     * instance, so a reset through either name resets both.
     */
    public final ConfirmScreen quoteLoader;
    /** The quote session under the name the load task (BackgroundTask 2) sends on. */
    public final ConfirmScreen progress;
    /**
     * Made once per screen with selector 2 and a back-reference to this screen.
     */
    public final BackgroundTask clickHandler;

    /**
     * Raw handles for label_1 through label_9. createView copies each one into a named field
     * below.
     */
    public TextView infoLabel1, infoLabel2, infoLabel3, infoLabel4, infoLabel5;
    public TextView infoLabel6, infoLabel7, infoLabel8, infoLabel9;
    public TextView infoValue1, infoValue2, infoValue3, infoValue4, infoValue5;
    public TextView infoValue6, infoValue7, infoValue8;
    /**
     * Second value block, bound to value_1_1 through value_1_8.
     */
    public TextView infoValue11, infoValue12, infoValue13, infoValue14;
    public TextView infoValue15, infoValue16, infoValue17, infoValue18;
    // The 25 texts under the names the bond detail reply (RecordTask 5) fills, in view order.
    public TextView codeLabel, nameLabel, lowLabel, openLabel, kindLabel, flagLabel, issuerLabel, maturityLabel, rateLabel;
    public TextView typeLabel, faceValueLabel, scheduleLabel, yield1Label, yield2Label, unitsLabel, gradeLabel, priceLabel;
    public TextView callDateLabel, sub1Label, sub2Label, countLabel, dateBLabel, spLabel, moodyLabel, fitchLabel;

    public InfoPanelScreen(BasePage context, ViewGroup container, Object key) {
        super(context, container, key);
        // host comes from BaseScreen, so super must run before the session can be built from its
        // activity and page id.
        quoteLoader = new ConfirmScreen(host.activity, host.pageId, 0x0C);
        // An alias, not a second session: both fields refer to the one object.
        progress = quoteLoader;
        clickHandler = new BackgroundTask(2, this);
        // createView runs last, once both sessions exist, and its root becomes the screen's view.
        view = createView();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        // attachToRoot is false, so container only supplies layout params and the caller attaches
        // the returned root.
        View root = inflater.inflate(R.layout.screen_info_panel, container, false);

        infoLabel1 = root.findViewById(R.id.label_1);
        infoLabel2 = root.findViewById(R.id.label_2);
        infoLabel3 = root.findViewById(R.id.label_3);
        infoLabel4 = root.findViewById(R.id.label_4);
        infoLabel5 = root.findViewById(R.id.label_5);
        infoLabel6 = root.findViewById(R.id.label_6);
        infoLabel7 = root.findViewById(R.id.label_7);
        infoLabel8 = root.findViewById(R.id.label_8);
        infoLabel9 = root.findViewById(R.id.label_9);

        infoValue1 = root.findViewById(R.id.value_1);
        infoValue2 = root.findViewById(R.id.value_2);
        infoValue3 = root.findViewById(R.id.value_3);
        infoValue4 = root.findViewById(R.id.value_4);
        infoValue5 = root.findViewById(R.id.value_5);
        infoValue6 = root.findViewById(R.id.value_6);
        infoValue7 = root.findViewById(R.id.value_7);
        infoValue8 = root.findViewById(R.id.value_8);

        infoValue11 = root.findViewById(R.id.value_1_1);
        infoValue12 = root.findViewById(R.id.value_1_2);
        infoValue13 = root.findViewById(R.id.value_1_3);
        infoValue14 = root.findViewById(R.id.value_1_4);
        infoValue15 = root.findViewById(R.id.value_1_5);
        infoValue16 = root.findViewById(R.id.value_1_6);
        infoValue17 = root.findViewById(R.id.value_1_7);
        infoValue18 = root.findViewById(R.id.value_1_8);

        // Each named field gets the same TextView as its numbered twin, so text set through either
        // name lands on one view. The order binds codeLabel to rateLabel onto label_1 to label_9,
        // typeLabel to priceLabel onto value_1 to value_8, and callDateLabel to fitchLabel onto
        // value_1_1 to value_1_8.
        codeLabel = infoLabel1;
        nameLabel = infoLabel2;
        lowLabel = infoLabel3;
        openLabel = infoLabel4;
        kindLabel = infoLabel5;
        flagLabel = infoLabel6;
        issuerLabel = infoLabel7;
        maturityLabel = infoLabel8;
        rateLabel = infoLabel9;
        typeLabel = infoValue1;
        faceValueLabel = infoValue2;
        scheduleLabel = infoValue3;
        yield1Label = infoValue4;
        yield2Label = infoValue5;
        unitsLabel = infoValue6;
        gradeLabel = infoValue7;
        priceLabel = infoValue8;
        callDateLabel = infoValue11;
        sub1Label = infoValue12;
        sub2Label = infoValue13;
        countLabel = infoValue14;
        dateBLabel = infoValue15;
        spLabel = infoValue16;
        moodyLabel = infoValue17;
        fitchLabel = infoValue18;

        // The star button is typed as a TextView and gets a ClickHandler built with code 25 and
        // this screen.
        TextView insiderBtn = root.findViewById(R.id.group_star_button);
        insiderBtn.setOnClickListener(new ClickHandler(25, this));

        return root;
    }

    @Override
    public final void refresh() {
        // Resetting here also resets progress, because both fields hold the same session.
        quoteLoader.reset();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        // Same reset as refresh, since the session is the only state this screen clears.
        quoteLoader.reset();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Returns false for every event. Unlike QuoteDetailScreen, this screen never takes a new
        // stockKey from OnIndex.
        return false;
    }
}
