package refresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The name five list screens use for PullMode: the pull-to-refresh mode they set. */
public final class RefreshMode {
    public static final PullToRefreshBase.Mode DISABLED = PullMode.DISABLED;

    private RefreshMode() {
    }
}
