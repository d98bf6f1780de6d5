/*
 * Handles checked-state changes for several screens, and kind decides both how the target is cast
 * and what happens. Kind 0 stores the Enable setting, and kinds 1 and 2 set an agreement panel's
 * button enabled to match the check. Kind 3 manages a group of radio buttons, and any other kind
 * marks filter conditions disabled and refreshes the confirm state. The target must be of the type
 * its kind expects, or the cast throws ClassCastException.
 */
package app.developer.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;
import com.teltanor.etrade.tw.screen.function.ConditionFormHolder;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.MinTickSettingsPage;
import com.teltanor.etrade.tw.screen.function.ResponseTask4;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen;

import java.util.ArrayList;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SettingToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                ((DeveloperSettingActivity)target).settings.setIniValue("ROOT", "Enable", isChecked ? "true" : "false");
                break;

            case 1:
                ((TradeOrderScreen)target).agreementPanel.button.setEnabled(isChecked);
                break;

            case 2:
                ((ConditionFormHolder)target).agreementPanel.button.setEnabled(isChecked);
                break;

            case 3:
                MinTickSettingsPage page = (MinTickSettingsPage)target;
                // Only a newly checked button clears the others in kindRadios; unchecking a button
                // leaves its siblings as they are.
                if (isChecked) {
                    // keep the radio buttons mutually exclusive
                    ArrayList radios = page.kindRadios;
                    int size = radios.size();
                    for(int i = 0; i < size; i++) {
                        android.widget.RadioButton radioButton = (android.widget.RadioButton)radios.get(i);
                        if (radioButton != buttonView &&
                                radioButton.isChecked()) {
                            radioButton.setChecked(false);
                        }
                    }

                    // Once the siblings are cleared, follow-up work built with kind 7 is posted to
                    // the button's queue instead of running inside this callback.
                    buttonView.post(
                            new ResponseTask4(this, buttonView, 7));
                } else {
                    // Unchecking the button held in kindRadioExtra clears that field, so it stops
                    // referring to a button that was just unchecked.
                    if (page.kindRadioExtra == buttonView) {
                        page.kindRadioExtra = null;
                    }
                }
                break;

            default:
                FundFilterPage page2 = (FundFilterPage)target;
                // Each of the three checkboxes drives its own condition, and checked means
                // disabled. A button that matches none of them changes no condition but still
                // triggers the confirm refresh.
                if (buttonView == page2.checkBoxFirst) {
                    page2.extra1Condition.disabled = isChecked;
                } else if (buttonView == page2.checkBoxSecond) {
                    page2.extra2Condition.disabled = isChecked;
                } else if (buttonView == page2.checkBoxThird) {
                    page2.extra3Condition.disabled = isChecked;
                }
                page2.updateConfirmEnabled();
                break;
        }
    }
}
