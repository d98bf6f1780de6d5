/*
 * Builds the developer settings page from [ROOT] entries in a FunctionScreenHelper, and applies
 * part of those entries at start-up. createView inflates the layout and sets each check box from
 * its stored flag, attaching a SettingCheckListener to each box. It also fills a four-entry
 * function-mode spinner and binds a text field for ScreenAliveDepth. ItemSelectedDispatcher mode 0
 * writes a selected spinner position back as FunctionMode through a ResultTask whose owner is this
 * page. The static loadOptions reads the same keys without needing a page and copies them into
 * AppConfig fields.
 */
package app.developer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.autocomplete.DispatchingTextWatcher;
import app.autocomplete.ResultTask;
import app.chart.util.AppConfig;
import app.dispatch.FunctionScreenHelper;

import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

/**
 * The activity and helper are public finals so that objects built with this page, such as the
 * ResultTask read by ItemSelectedDispatcher, can reach the settings through it.
 */
public final class DeveloperSettingsPage extends PageItem {
    public final DeveloperSettingActivity activity;
    public final FunctionScreenHelper settings;

    public DeveloperSettingsPage(DeveloperSettingActivity activity, FunctionScreenHelper settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final View createView() {
        DeveloperSettingActivity activity = this.activity;
        // Inflated with no parent and attachToRoot false, so the returned root is detached and the
        // caller decides where it goes.
        View root = LayoutInflater.from(activity).inflate(2131492905, null, false);
        CheckBox debugBox = (CheckBox) root.findViewById(2131296531);
        FunctionScreenHelper settings = this.settings;
        // A flag counts as on only when its text is true in any letter case. A missing key gets
        // false, and values such as 1 or yes leave the box unchecked. Every box below follows this
        // rule.
        debugBox.setChecked(settings.getIniValue("ROOT", "Debug", "false").equalsIgnoreCase("true"));
        // Every check box below is wired the same way with its own code, and across this method
        // the codes 0 to 10 each appear exactly once.
        debugBox.setOnClickListener(new SettingCheckListener(this, debugBox, 4));
        CheckBox reconnectBox = (CheckBox) root.findViewById(2131296532);
        reconnectBox.setChecked(settings.getIniValue("ROOT", "ShowOnReconnect", "false").equalsIgnoreCase("true"));
        reconnectBox.setOnClickListener(new SettingCheckListener(this, reconnectBox, 5));
        CheckBox iconBox = (CheckBox) root.findViewById(2131296535);
        iconBox.setChecked(settings.getIniValue("ROOT", "ShowOnIcon", "false").equalsIgnoreCase("true"));
        iconBox.setOnClickListener(new SettingCheckListener(this, iconBox, 6));
        CheckBox customizeFunctionBox = (CheckBox) root.findViewById(2131296536);
        customizeFunctionBox.setChecked(settings.getIniValue("ROOT", "CustomizeFunctionMode", "false").equalsIgnoreCase("true"));
        customizeFunctionBox.setOnClickListener(new SettingCheckListener(this, customizeFunctionBox, 7));
        Spinner functionModeSpinner = (Spinner) root.findViewById(2131297100);
        // Entry index equals the stored FunctionMode value, so the labels must stay in 0 to 3
        // order. The third entry is the default and matches the fallback 2 used below.
        String[] modes = new String[]{"0:往上拉", "1:固定(泰國用)", "2:往右拉(Default)", "3:Popup"};
        functionModeSpinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_item, modes));
        // parseInt throws NumberFormatException if the stored text is not a whole number. Values
        // outside 0 to 3 fall back to the default: a stored 7 or -1 selects entry 2.
        int mode = Integer.parseInt(settings.getIniValue("ROOT", "FunctionMode", Integer.toString(2)));
        functionModeSpinner.setSelection(mode > 3 || mode < 0 ? 2 : mode);
        // View.post queues the ResultTask on the UI thread, so it runs after the initial selection
        // above is already set.
        functionModeSpinner.post(new ResultTask(this, functionModeSpinner, 18));
        CheckBox hideStatusBarBox = (CheckBox) root.findViewById(2131296537);
        hideStatusBarBox.setChecked(settings.getIniValue("ROOT", "HideStatusBar", "false").equalsIgnoreCase("true"));
        hideStatusBarBox.setOnClickListener(new SettingCheckListener(this, hideStatusBarBox, 8));
        CheckBox rotateBox = (CheckBox) root.findViewById(2131296538);
        rotateBox.setChecked(settings.getIniValue("ROOT", "EnableRotate", "false").equalsIgnoreCase("true"));
        rotateBox.setOnClickListener(new SettingCheckListener(this, rotateBox, 9));
        CheckBox screenAliveBox = (CheckBox) root.findViewById(2131296539);
        screenAliveBox.setChecked(settings.getIniValue("ROOT", "CustomizeScreenAliveDepth", "false").equalsIgnoreCase("true"));
        screenAliveBox.setOnClickListener(new SettingCheckListener(this, screenAliveBox, 10));
        // The layout holds an EditText, but a TextView reference is enough for setText and
        // addTextChangedListener. A missing ScreenAliveDepth shows -1.
        TextView screenAliveDepthEdit = (EditText) root.findViewById(2131296594);
        screenAliveDepthEdit.setText(settings.getIniValue("ROOT", "ScreenAliveDepth", Integer.toString(-1)));
        // The watcher is attached only after setText, so showing the stored value fires no change
        // callback.
        screenAliveDepthEdit.addTextChangedListener(new DispatchingTextWatcher(3, this));
        CheckBox klineDrawingBox = (CheckBox) root.findViewById(2131296540);
        klineDrawingBox.setChecked(settings.getIniValue("ROOT", "EnableKLineDrawing", "false").equalsIgnoreCase("true"));
        klineDrawingBox.setOnClickListener(new SettingCheckListener(this, klineDrawingBox, 0));
        CheckBox searchRankingBox = (CheckBox) root.findViewById(2131296541);
        searchRankingBox.setChecked(settings.getIniValue("ROOT", "EnableSearchRanking2", "false").equalsIgnoreCase("true"));
        searchRankingBox.setOnClickListener(new SettingCheckListener(this, searchRankingBox, 1));
        CheckBox klineSignalBox = (CheckBox) root.findViewById(2131296533);
        klineSignalBox.setChecked(settings.getIniValue("ROOT", "EnableKLineBSSignal", "false").equalsIgnoreCase("true"));
        klineSignalBox.setOnClickListener(new SettingCheckListener(this, klineSignalBox, 2));
        CheckBox quickSwitchBox = (CheckBox) root.findViewById(2131296534);
        quickSwitchBox.setChecked(settings.getIniValue("ROOT", "EnableQuickSwitch", "false").equalsIgnoreCase("true"));
        quickSwitchBox.setOnClickListener(new SettingCheckListener(this, quickSwitchBox, 3));
        return root;
    }

    @Override
    public final String getTitle() {
        return activity.getResources().getString(2131689642);
    }

    /**
     * Applies the [ROOT] options at start-up: CustomizeFunctionMode=true sets the function panel
     * layout to FunctionMode (0 to 3, as the spinner above stores it) and HideStatusBar=true runs
     * full screen.
     */
    public static void loadOptions(FunctionScreenHelper settings) {
        // FunctionMode is honoured only while CustomizeFunctionMode is on. Otherwise
        // AppConfig.layoutMode keeps whatever value it already held.
        if (settings.getIniValue("ROOT", "CustomizeFunctionMode", "false").equalsIgnoreCase("true")) {
            int mode = Integer.parseInt(settings.getIniValue("ROOT", "FunctionMode", Integer.toString(2)));
            // An out-of-range value such as 5 leaves layoutMode unchanged rather than switching to
            // the default 2. A non-numeric value throws from parseInt before this check is
            // reached.
            if (mode >= 0 && mode <= 3) {
                AppConfig.layoutMode = mode;
            }
        }
        // Assigned on every call, so a false or missing HideStatusBar resets fullScreen to false
        // even if it was set earlier.
        AppConfig.fullScreen = settings.getIniValue("ROOT", "HideStatusBar", "false").equalsIgnoreCase("true");
    }
}
