/*
 * Writes one boolean setting each time its checkbox is clicked. The kind fixed at construction
 * picks the key under the ROOT section. The box's checked state is stored as the string true or
 * false through the page's settings object.
 */
package app.developer.ui;

import android.view.View;
import android.widget.CheckBox;

public final class SettingCheckListener implements View.OnClickListener {
    public final int kind;
    public final DeveloperSettingsPage settings;
    public final CheckBox checkBox;

    /**
     * Kinds 0 to 9 each name their own key, and any other value falls to the default branch.
     */
    public SettingCheckListener(DeveloperSettingsPage settings, CheckBox checkBox, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // The box is read when the click arrives, not when the listener is built. For example,
        // kind 4 with a ticked box writes Debug as true under ROOT, and an unticked one writes
        // false.
        switch (kind) {
            case 0:
                settings.settings.setIniValue("ROOT", "EnableKLineDrawing", checkBox.isChecked() ? "true" : "false");
                break;

            case 1:
                settings.settings.setIniValue("ROOT", "EnableSearchRanking2", checkBox.isChecked() ? "true" : "false");
                break;

            case 2:
                settings.settings.setIniValue("ROOT", "EnableKLineBSSignal", checkBox.isChecked() ? "true" : "false");
                break;

            case 3:
                settings.settings.setIniValue("ROOT", "EnableQuickSwitch", checkBox.isChecked() ? "true" : "false");
                break;

            case 4:
                settings.settings.setIniValue("ROOT", "Debug", checkBox.isChecked() ? "true" : "false");
                break;

            case 5:
                settings.settings.setIniValue("ROOT", "ShowOnReconnect", checkBox.isChecked() ? "true" : "false");
                break;

            case 6:
                settings.settings.setIniValue("ROOT", "ShowOnIcon", checkBox.isChecked() ? "true" : "false");
                break;

            case 7:
                settings.settings.setIniValue("ROOT", "CustomizeFunctionMode", checkBox.isChecked() ? "true" : "false");
                break;

            case 8:
                settings.settings.setIniValue("ROOT", "HideStatusBar", checkBox.isChecked() ? "true" : "false");
                break;

            case 9:
                settings.settings.setIniValue("ROOT", "EnableRotate", checkBox.isChecked() ? "true" : "false");
                break;

            // Reached by every kind outside 0 to 9, negatives included, so an unexpected kind
            // still writes CustomizeScreenAliveDepth.
            default:
                settings.settings.setIniValue("ROOT", "CustomizeScreenAliveDepth", checkBox.isChecked() ? "true" : "false");
                break;
        }
    }
}
