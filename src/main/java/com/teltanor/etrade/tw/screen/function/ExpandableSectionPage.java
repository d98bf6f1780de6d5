/*
 * Builds a screen of stacked setting rows. createView inflates the layout, adds two
 * SettingCheckBoxItem rows (built with 1 and 0) and a RadioRow to the list, and records each in
 * sections. refresh and onPause both call start on every recorded row in insertion order.
 * handleEvent claims ActionCode.Open0001, posting an ActionTask of kind 6 to the handler while
 * pending is set, and declines every other event.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltanor.etrade.tw.R;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.ActionTask;

import java.util.ArrayList;

public class ExpandableSectionPage extends BaseScreen {
  public LinearLayout sectionContainer;
  /**
   * Raw list; refresh and onPause cast each entry to ScreenFunction, so anything added must
   * implement it.
   */
  public final ArrayList sections = new ArrayList();

  public ExpandableSectionPage(
      BasePage context,
      ViewGroup container) {
    super(context, container);
    // Runs after super so that host and container are available to createView.
    view = createView();
  }

  @Override
  public final View createView() {
    // Inflated with attachToRoot false, so the root is not added to container here.
    View root =
        LayoutInflater.from(host.activity)
            .inflate(R.layout.screen_expandable_sections, container, false);
    LinearLayout list =
        (LinearLayout) root.findViewById(R.id.section_list_view);
    sectionContainer = list;

    // Each row goes into the view and into sections in the same order, so entry i of sections
    // matches the i-th child of the list.
    SettingCheckBoxItem first = new SettingCheckBoxItem(this, 1);
    list.addView(first.createView(list));
    sections.add(first);

    SettingCheckBoxItem second = new SettingCheckBoxItem(this, 0);
    list.addView(second.createView(list));
    sections.add(second);

    RadioRow third = new RadioRow(this);
    list.addView(third.createView(list));
    sections.add(third);

    return root;
  }

  @Override
  public final void refresh() {
    int i = 0;
    while (i < sections.size()) {
      ScreenFunction section = (ScreenFunction) sections.get(i);
      section.start();
      i++;
    }
  }

  @Override
  public final void onPause() {
    int i = 0;
    while (i < sections.size()) {
      ScreenFunction section = (ScreenFunction) sections.get(i);
      section.start();
      i++;
    }
  }

  @Override
  public final void onLoad() {
  }

  @Override
  public final void clearData() {
  }

  @Override
  public final boolean handleEvent(
      BaseScreen sender,
      ActionCode event,
      Object data) {
    // Open0001 counts as handled even when pending is false and nothing is posted.
    if (event == ActionCode.Open0001) {
      if (pending) {
        handler.post(
            new ActionTask(
                6,
                this));
      }
      return true;
    }
    return false;
  }
}
