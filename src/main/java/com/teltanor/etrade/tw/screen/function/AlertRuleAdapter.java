/*
 * Shows alert rules in an Android list, one row per rule. Each element of rules is a KeyHolder
 * whose key is a Holding. getView reuses rows through an AlertRuleHolder stored as the view tag,
 * then turns the rule's status, stock title, memo, condition groups, frequency, date range and
 * notification channels into text. The edit and delete buttons each get an ActionClickListener5
 * built from this adapter and the rule, with 0 for edit and 1 for delete, and edit is enabled only
 * for status 0 or 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.codec.Holding;
import app.codec.RecordLayout;
import app.chart.util.AppUtils;
import app.records.RecordBase;
import app.records.TypeNullRecord;
import text.StringJoiner;

import java.util.ArrayList;

public final class AlertRuleAdapter extends BaseAdapter {
    /**
     * Its host.activity supplies the context used to inflate rows, and the adapter is handed to
     * the button listeners.
     */
    public final ConditionSearchPanel owner;
    /**
     * Stored as given, not copied, so the count and items always reflect the caller's list. Every
     * element must be a KeyHolder or getView throws ClassCastException.
     */
    public final ArrayList rules;

    public AlertRuleAdapter(ConditionSearchPanel owner, ArrayList rules) {
        this.owner = owner;
        this.rules = rules;
    }

    @Override
    public final int getCount() {
        return this.rules.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.rules.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id names a different rule after an insert or removal
        // above it.
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AlertRuleHolder holder;
        // A null view means no recycled row is available, so one is inflated and its child views
        // are cached in a holder tag to avoid repeated findViewById calls.
        if (view == null) {
            View view2 = LayoutInflater.from(this.owner.host.activity).inflate(2131493062, parent, false);
            holder = new AlertRuleHolder();
            holder.statusView = (TextView) view2.findViewById(2131297769);
            holder.conditionView = (TextView) view2.findViewById(2131297790);
            holder.noteView = (TextView) view2.findViewById(2131297821);
            holder.rulesView = (TextView) view2.findViewById(2131297837);
            holder.frequencyView = (TextView) view2.findViewById(2131297838);
            holder.rangeView = (TextView) view2.findViewById(2131297839);
            holder.channelView = (TextView) view2.findViewById(2131297842);
            holder.editButton = (Button) view2.findViewById(2131296371);
            holder.deleteButton = (Button) view2.findViewById(2131296389);
            view2.setTag(holder);
            view = view2;
        } else {
            holder = (AlertRuleHolder) view.getTag();
        }
        // Every field below is written on each call, because a recycled row still shows the
        // previous rule's text.
        Holding rule = ((KeyHolder) this.rules.get(position)).key;
        // Status codes 0 to 5 each map to a fixed label, and any other value shows "-".
        holder.statusView.setText(rule.status == (byte) 0 ? "監控中" : rule.status == (byte) 1 ? "當日已觸發" : rule.status == (byte) 2 ? "已觸發" : rule.status == (byte) 3 ? "已刪除" : rule.status == (byte) 4 ? "手動強迫觸發" : rule.status == (byte) 5 ? "手動立即觸發" : "-");
        TextView conditionView = holder.conditionView;
        RecordBase record = rule.record;
        String prefix;
        // A TypeNullRecord means there is nothing to show above the title, so the title is set
        // alone; otherwise the record's text goes on its own line above it.
        if (!(record instanceof TypeNullRecord)) {
            prefix = "" + rule.record.toString();
        } else {
            prefix = null;
        }
        String title = rule.stockCode + rule.stockName;
        if (prefix != null) {
            String text = StringJoiner.join(prefix, "\n", title);
            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            // The prefix comes first in the joined text, so 0 to prefix.length() covers only the
            // record line, which is shrunk to 80%. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the
            // span does not grow over text inserted at its edges.
            spannableString.setSpan(sizeSpan, 0, prefix.length(), 33);
            conditionView.setText(spannableString);
        } else {
            conditionView.setText(title);
        }
        // An empty memo shows "-"; otherwise the memo is passed to AppUtils.lookupName with kind
        // 1.
        holder.noteView.setText(rule.memo.isEmpty() ? "-" : AppUtils.lookupName((byte) 1, rule.memo));
        TextView rulesView = holder.rulesView;
        // Each RecordLayout has five condition slots, and a slot whose type is 0 is empty and
        // skipped. The non-empty slots of one layout form one group string.
        ArrayList conditions = new ArrayList();
        int selectedGroupIndex = -1;
        for (int k = 0; k < rule.conditions.size(); k++) {
            RecordLayout layout = (RecordLayout) rule.conditions.get(k);
            ArrayList texts = new ArrayList();
            if (layout.type1 != (byte) 0) {
                Activity activity = this.owner.host.activity;
                texts.add(AppUtils.formatCondition(rule.amount, rule.side, layout.type1, layout.param1a, layout.param1b, layout.param1c));
            }
            if (layout.type2 != (byte) 0) {
                Activity activity2 = this.owner.host.activity;
                texts.add(AppUtils.formatCondition(rule.amount, rule.side, layout.type2, layout.param2a, layout.param2b, layout.param2c));
            }
            if (layout.type3 != (byte) 0) {
                Activity activity3 = this.owner.host.activity;
                texts.add(AppUtils.formatCondition(rule.amount, rule.side, layout.type3, layout.param3a, layout.param3b, layout.param3c));
            }
            if (layout.type4 != (byte) 0) {
                Activity activity4 = this.owner.host.activity;
                texts.add(AppUtils.formatCondition(rule.amount, rule.side, layout.type4, layout.param4a, layout.param4b, layout.param4c));
            }
            if (layout.type5 != (byte) 0) {
                Activity activity5 = this.owner.host.activity;
                texts.add(AppUtils.formatCondition(rule.amount, rule.side, layout.type5, layout.param5a, layout.param5b, layout.param5c));
            }
            // Several conditions in one group are each wrapped in parentheses
            boolean grouped = texts.size() > 1;
            String joined = "";
            for (Object obj2 : texts) {
                String text = (String) obj2;
                if (!joined.isEmpty()) {
                    joined = joined.concat(" & ");
                }
                // For two texts A and B this builds "(A) & (B)", but a lone text A stays "A" with
                // no parentheses.
                joined = grouped ? StringJoiner.builder(joined).append("(" + text + ")").toString() : StringJoiner.concat(joined, text);
            }
            // A layout with all slots empty adds no group, so selectedGroupIndex counts only the
            // groups that are actually listed.
            if (!joined.isEmpty()) {
                conditions.add(joined);
                // Highlight the last group that carries a non-zero flag value
                if (layout.flag1 != 0 || layout.flag2 != 0 || layout.flag3 != 0 || layout.flag4 != 0 || layout.flag5 != 0) {
                    selectedGroupIndex = conditions.size() - 1;
                }
            }
        }
        // Groups get "1. ", "2. " prefixes only when there are two or more, so a single group is
        // shown bare.
        boolean numbered = conditions.size() > 1;
        String rulesText = "";
        int groupStart = -1;
        int groupEnd = -1;
        for (int g = 0; g < conditions.size(); g++) {
            String line = (String) conditions.get(g);
            if (!rulesText.isEmpty()) {
                rulesText = rulesText.concat("\n");
            }
            if (numbered) {
                line = String.format("%d. %s", Integer.valueOf(g + 1), line);
            }
            rulesText = StringJoiner.concat(rulesText, line);
            if (selectedGroupIndex == g) {
                // The line already includes its number prefix, so the highlight covers it too. For
                // lines "1. A" and "2. B" with g = 1, rulesText is "1. A\n2. B" of length 9,
                // giving a span from 5 to 9.
                groupStart = rulesText.length() - line.length();
                groupEnd = rulesText.length();
            }
        }
        SpannableString ss = new SpannableString(rulesText);
        if (groupStart != -1) {
            // -65536 is opaque red (0xFFFF0000). When no group is flagged, groupStart stays -1 and
            // no colour is applied.
            ss.setSpan(new ForegroundColorSpan(-65536), groupStart, groupEnd, 33);
        }
        rulesView.setText(ss);
        TextView textView = holder.frequencyView;
        String frequencyText;
        // Only frequency values 1 and 2 have labels, and any other value shows "-".
        if (rule.frequency == (short) 1) {
            frequencyText = "每日";
        } else {
            if (rule.frequency == (short) 2) {
                frequencyText = "單次";
            } else {
                frequencyText = "-";
            }
        }
        textView.setText(frequencyText);
        // Shown as "start - end" using each date's string form.
        holder.rangeView.setText(rule.startDate.value.toString() + " - " + rule.endDate.toString());
        TextView channelView = holder.channelView;
        String channelsText;
        // Channels are listed only when channelMode is 2. The channels mask bits 1, 2, 4, 8 and 16
        // each add one label, in that order, joined by " ; ". For example, mask 5 lists the first
        // and third labels, and mask 0 leaves an empty string.
        if (rule.channelMode == (byte) 2) {
            ArrayList channels = new ArrayList();
            if ((rule.channels & 1) != 0) {
                channels.add("E-Mail");
            }
            if ((rule.channels & 2) != 0) {
                channels.add("推播通知");
            }
            if ((rule.channels & 4) != 0) {
                channels.add("Line訊息");
            }
            if ((rule.channels & 8) != 0) {
                channels.add("FB訊息");
            }
            if ((rule.channels & 16) != 0) {
                channels.add("SMS");
            }
            channelsText = "";
            for (Object obj3 : channels) {
                String text = (String) obj3;
                if (!channelsText.isEmpty()) {
                    channelsText = channelsText.concat(" ; ");
                }
                channelsText = StringJoiner.concat(channelsText, text);
            }
        } else {
            channelsText = "-";
        }
        channelView.setText(channelsText);
        this.owner.getClass();
        // The button state is set in both branches because a recycled row may carry the enabled
        // state of another rule.
        if (rule.status == (byte) 0 || rule.status == (byte) 1) {
            holder.editButton.setEnabled(true);
        } else {
            holder.editButton.setEnabled(false);
        }
        // Listeners are replaced on every bind, so a recycled row's buttons always act on the rule
        // it now shows.
        holder.editButton.setOnClickListener(new ActionClickListener5(this, rule, 0));
        holder.deleteButton.setOnClickListener(new ActionClickListener5(this, rule, 1));
        return view;
    }
}
