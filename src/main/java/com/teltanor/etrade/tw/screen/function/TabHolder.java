package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views and the two icons of one MenuTabScreen tab, kept as the tab's tag: selectTab shows
 * selectedIcon, deselectTab normalIcon.
 */
public final class TabHolder {
    public final ImageView icon;
    public final TextView label;
    public final int normalIcon;
    public final int selectedIcon;

    public TabHolder(ImageView icon, TextView label, int normalIcon, int selectedIcon) {
        this.icon = icon;
        this.label = label;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }
}
