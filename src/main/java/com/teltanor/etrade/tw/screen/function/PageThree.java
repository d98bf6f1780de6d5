/*
 * Shows one futures equity reply per selection, asking for it through a single reusable request
 * task on the screen handler. The constructor opens the query session, creates that task and only
 * then builds the view, so every listener wired in createView finds both ready. Every request goes
 * through scheduleRequest: onLoad, the refresh button and both spinners use it, so at most one
 * request is queued. refresh and clearData remove any queued request and call cancel on the
 * session, and onAttach blanks n0 and all 48 value views.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.OrderList;
import app.codec.PacketCodec;
import app.codec.ScreenSession;
import app.pages.BasePage;
import app.records.TypeFRecord;
import app.screen.ActionCode;

/**
 * Tab 2 of TabPagerScreen: the futures accounts' equity summary. The currency spinner (TWD, USD,
 * CNY or all currencies) and the account spinner (the futures accounts, TypeFRecord.EMPTY = all)
 * pick what RequestTask 0 asks for on sender; the reply (DispatchListener 10, QuoteLoadTask 4)
 * is stored in n0 and its first row shown by QuoteLoadTask 3 in the value views p..k0 (their
 * names are the ones that step writes). p..x are the summary, y..k0 the details (they repeat the
 * summary's figures among the others); the toggle (ToggleClickListener2 1) switches between the
 * two, the refresh button (ToggleClickListener2 0) asks again, and a spinner change
 * (SpinnerSelectListener2) reloads.
 */
public class PageThree extends BaseScreen {
    /**
     * Only the listener is set on this spinner here; unlike typeSpinner it gets no adapter in
     * createView.
     */
    public Spinner currencySpinner;
    public Spinner typeSpinner;
    public ImageButton refreshButton;
    public TextView toggleLabel;
    public View summaryView;
    public View detailsView;
    /** Whether the summary is shown (ToggleClickListener2 flips it). */
    public boolean expanded = false;
    /** The accounts of typeSpinner: EMPTY (all) first, then the futures accounts. */
    public final ArrayList<TypeFRecord> items = new ArrayList<TypeFRecord>();
    /** The equity query session (function 0x24120001, the futures account queries' family). */
    public final ScreenSession sender;
    /**
     * One instance, reused for every request, so removeCallbacks with this same object matches
     * exactly the posts made by scheduleRequest.
     */
    public final RequestTask requestTask;
    /** The last reply (QuoteLoadTask 3 shows its first QuoteRecord4). */
    public OrderList n0;

    /**
     * The 48 value views: 9 here, 14 on each of the next two lines, 11 on the last; onAttach
     * blanks each of them.
     */
    public TextView p, q, r, s, t, u, v, w, x;
    public TextView y, z, A, B, C, D, E, F, G, H, I, J, K, L;
    public TextView M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
    public TextView a0, b0, c0, d0, e0, f0, g0, h0, i0, j0, k0;

    public PageThree(BasePage host, ViewGroup container, Object owner) {
        super(host, container, owner);
        // The session is bound to the host activity and page id, and it exists before createView
        // wires any control that can send.
        this.sender = new PacketCodec(this.host.activity, this.host.pageId, 2);
        // Kind 0 is the step that blanks the screen through onAttach and then sends the selection
        // on sender.
        this.requestTask = new RequestTask(0, this);
        // createView uses the lists and listeners set above, so it runs last.
        this.view = createView();
    }

    @Override
    public final View createView() {
        // attachToRoot is false: the container only supplies layout parameters, and the
        // constructor stores the returned root as this.view.
        View root = LayoutInflater.from(this.host.activity).inflate(com.teltanor.etrade.tw.R.layout.page_three, this.container, false);
        currencySpinner = (Spinner) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_currency);
        typeSpinner = (Spinner) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_account);
        refreshButton = (ImageButton) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_refresh);
        toggleLabel = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_toggle);
        summaryView = root.findViewById(com.teltanor.etrade.tw.R.id.page_three_summary);
        detailsView = root.findViewById(com.teltanor.etrade.tw.R.id.page_three_details);
        p = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_p);
        q = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_q);
        r = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_r);
        s = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_s);
        t = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_t);
        u = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u);
        v = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_v);
        w = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_w);
        x = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_x);
        y = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_y);
        z = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_z);
        // From here to Z, each field letter matches the id suffix after page_three_u_, so A is
        // page_three_u_a.
        A = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_a);
        B = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_b);
        C = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_c);
        D = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_d);
        E = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_e);
        F = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_f);
        G = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_g);
        H = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_h);
        I = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_i);
        J = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_j);
        K = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_k);
        L = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_l);
        M = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_m);
        N = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_n);
        O = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_o);
        P = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_p);
        Q = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_q);
        R = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_r);
        S = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_s);
        T = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_t);
        U = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_u);
        V = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_v);
        W = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_w);
        X = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_x);
        Y = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_y);
        Z = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_u_z);
        // The a0 to k0 views use ids without the u_ infix.
        a0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_a0);
        b0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_b0);
        c0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_c0);
        d0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_d0);
        e0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_e0);
        f0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_f0);
        g0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_g0);
        h0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_h0);
        i0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_i0);
        j0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_j0);
        k0 = (TextView) root.findViewById(com.teltanor.etrade.tw.R.id.page_three_k0);

        // EMPTY goes in first, so position 0 of typeSpinner always means all accounts.
        items.add(TypeFRecord.EMPTY);
        // Entries that are not TypeFRecord are skipped: a source of [accA, "x", accB] gives items
        // [EMPTY, accA, accB]. With no futures accounts the spinner holds only EMPTY.
        for (Object account : AppUtils.getFutureItems()) {
            if (account instanceof TypeFRecord) {
                items.add((TypeFRecord) account);
            }
        }
        // The raw ArrayAdapter shows each record by its toString in both the closed spinner and
        // its drop-down.
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        // Index 0 marks the currency spinner and 1 the account spinner; both lead to
        // onSelectionChanged.
        currencySpinner.setOnItemSelectedListener(new SpinnerSelectListener2(this, 0));
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener2(this, 1));
        // The same listener class serves both controls: kind 0 is refresh, kind 1 the
        // summary/details toggle.
        refreshButton.setOnClickListener(new ToggleClickListener2(this, 0));
        toggleLabel.setOnClickListener(new ToggleClickListener2(this, 1));
        return root;
    }

    /** The refresh button: asks for the current selection again. */
    public final void refreshView() {
        scheduleRequest();
    }

    /** A new currency or account: the figures are asked for again. */
    public final void onSelectionChanged() {
        scheduleRequest();
    }

    /** Removing before posting keeps at most one request pending. */
    private void scheduleRequest() {
        // If two spinner changes arrive before the handler runs, the first post is removed and the
        // task runs once, with the latest selection.
        this.handler.removeCallbacks(this.requestTask);
        this.handler.post(this.requestTask);
    }

    @Override
    public final void onLoad() {
        // The first load asks for the figures of whatever the spinners show, through the same
        // single queued task.
        scheduleRequest();
    }

    /** Drops the last reply and blanks the figures (RequestTask 0 calls it before asking). */
    @Override
    public final void onAttach() {
        // Clearing n0 first means nothing can redraw the previous reply once the texts are blank.
        this.n0 = null;
        p.setText("");
        q.setText("");
        r.setText("");
        s.setText("");
        t.setText("");
        u.setText("");
        v.setText("");
        w.setText("");
        x.setText("");
        y.setText("");
        z.setText("");
        A.setText("");
        B.setText("");
        C.setText("");
        D.setText("");
        E.setText("");
        F.setText("");
        G.setText("");
        H.setText("");
        I.setText("");
        J.setText("");
        K.setText("");
        L.setText("");
        M.setText("");
        N.setText("");
        O.setText("");
        P.setText("");
        Q.setText("");
        R.setText("");
        S.setText("");
        T.setText("");
        U.setText("");
        V.setText("");
        W.setText("");
        X.setText("");
        Y.setText("");
        Z.setText("");
        a0.setText("");
        b0.setText("");
        c0.setText("");
        d0.setText("");
        e0.setText("");
        f0.setText("");
        g0.setText("");
        h0.setText("");
        i0.setText("");
        j0.setText("");
        k0.setText("");
    }

    @Override
    public final void refresh() {
        // This stops the screen's traffic and does not ask again; a new request only comes through
        // scheduleRequest.
        this.handler.removeCallbacks(this.requestTask);
        this.sender.cancel();
    }

    @Override
    public final void clearData() {
        // This does the same two steps as refresh; n0 and the shown texts are left as they are,
        // since blanking is done by onAttach.
        this.handler.removeCallbacks(this.requestTask);
        this.sender.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        // The screen reacts to no events from other screens; every reload starts from its own
        // controls or onLoad.
        return false;
    }
}
