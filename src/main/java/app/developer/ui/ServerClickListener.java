/*
 * Handles clicks on the server page's slot controls. Kind 0 is attached to each slot check box:
 * the click unchecks every other box and writes the clicked box's index to SERVER/ServerIndex, so
 * at most one slot is selected. Any other kind is attached to each slot button. That click opens a
 * dialog with three text fields filled from the button's comma-separated text. Its positive button
 * goes to ClickHandler with the inflated view and the pressed button, and its neutral button goes
 * to ActionClickListener2.
 */
package app.developer.ui;

import app.list.ActionClickListener2;
import app.screen.ClickHandler;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public final class ServerClickListener implements View.OnClickListener {
    public final int kind;
    public final ServerSettingPage page;

    public ServerClickListener(ServerSettingPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Kind value passed to both ClickHandler and ActionClickListener2.
        int listenerKind = 1;
        ServerSettingPage page = this.page;
        switch(this.kind) {
            case 0: {
                // Keeps at most one server box checked and stores its index (-1 when none is checked).
                int checkedIndex = -1;
                int index;
                for(index = 0; true; ++index) {
                    CheckBox[] boxes = page.serverCheckBoxes;
                    if(index >= boxes.length) {
                        break;
                    }

                    // Boxes are matched by reference, so only the box that was clicked is left as
                    // the user set it.
                    if(view != boxes[index]) {
                        boxes[index].setChecked(false);
                    }
                    else {
                        // Clicking the checked box turns it off, so checkedIndex stays -1. For
                        // example, clicking box 2 stores "2", and clicking box 2 again stores
                        // "-1".
                        if(((CheckBox)view).isChecked()) {
                            checkedIndex = index;
                        }
                    }
                }

                page.prefs.setIniValue("SERVER", "ServerIndex", Integer.toString(checkedIndex));
                break;
            }
            default: {
                // Opens an editor for the button's comma-separated server entry.
                AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
                View dialogView = LayoutInflater.from(page.activity).inflate(2131492907, null, false);
                // String.split drops trailing empty strings, so "h,80," gives two parts and the
                // third field keeps its layout text. Text of only commas gives no parts at all.
                String[] parts = ((Button)view).getText().toString().split(",");
                if(parts.length >= 1) {
                    ((EditText)dialogView.findViewById(2131296625)).setText(parts[0]);
                }

                if(parts.length >= 2) {
                    ((EditText)dialogView.findViewById(2131296644)).setText(parts[1]);
                }

                if(parts.length >= 3) {
                    ((EditText)dialogView.findViewById(2131296599)).setText(parts[2]);
                }

                builder.setView(dialogView);
                builder.setPositiveButton(2131691852, new ClickHandler(this, dialogView, view, listenerKind));
                builder.setNeutralButton(2131689633, new ActionClickListener2(this, view, listenerKind));
                builder.setNegativeButton(2131689517, new EmptyDialogClickListener(0));
                builder.create().show();
            }
        }
    }
}
