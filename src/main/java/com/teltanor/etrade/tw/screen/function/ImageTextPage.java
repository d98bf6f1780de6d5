/*
 * A simple page with an icon, a title label and a delete button, inflated once in the constructor
 * from page_image_text_view. The icon gets DialogClickListener 0 and the delete button gets
 * DialogClickListener 1, and both routes end in performAction. Loading, refreshing and clearing do
 * nothing, and handleEvent never handles an event.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.screen.ActionCode;

public class ImageTextPage extends BaseScreen {
    public ImageView icon;
    public TextView label;
    public ImageButton deleteButton;
    public final DialogClickListener deleteListener;

    public ImageTextPage(BasePage context, ViewGroup container) {
        super(context, container);
        // deleteListener must exist before createView runs, because createView attaches it to the
        // delete button.
        deleteListener = new DialogClickListener(this, 1);
        view = createView();
    }

    @Override
    public final View createView() {
        BasePage hostContext = host;
        View view = LayoutInflater.from(hostContext.activity).inflate(R.layout.page_image_text_view, container, false);
        icon = (ImageView) view.findViewById(R.id.icon);
        label = (TextView) view.findViewById(R.id.label);
        deleteButton = (ImageButton) view.findViewById(R.id.delete_button);

        // The delete button is hidden whenever the host's type is not 0.
        if (hostContext.getType() != 0) {
            deleteButton.setVisibility(View.GONE);
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(deleteListener);
        }

        icon.setOnClickListener(new DialogClickListener(this, 0));
        // The label shows the host's title, read once when the view is created.
        label.setText(hostContext.getTitle());
        return view;
    }

    /** The header icon (DialogClickListener 0): closes the page, as the other headers' back icon (performAction). */
    public final void onPrimaryAction() {
        performAction();
    }

    /** The delete button (DialogClickListener 1), shown on pages whose bars are visible: closes the page too. */
    public final void onSecondaryAction() {
        performAction();
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        // Returning false reports every event as not handled.
        return false;
    }
}
