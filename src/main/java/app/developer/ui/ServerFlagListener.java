/*
 * Writes a server page check box's state to the [SERVER] section as "true" or "false". Kind 0
 * writes Enable and any other kind writes EnableWebLink. ServerSettingPage attaches kind 0 to the
 * enable box and kind 1 to the web link box.
 */
package app.developer.ui;

import android.widget.CompoundButton;

public final class ServerFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ServerSettingPage page;

    public ServerFlagListener(ServerSettingPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch(this.kind) {
            case 0: {
                this.page.prefs.setIniValue("SERVER", "Enable", checked ? "true" : "false");
                return;
            }
            default: {
                this.page.prefs.setIniValue("SERVER", "EnableWebLink", checked ? "true" : "false");
                return;
            }
        }
    }
}
