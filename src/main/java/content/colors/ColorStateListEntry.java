package content.colors;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

/**
 * A cached colour state list with the configuration it was inflated under; ColorResources reuses
 * it only while the configuration is equal.
 */
public final class ColorStateListEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;

    public ColorStateListEntry(ColorStateList colorStateList, Configuration configuration) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
    }
}
