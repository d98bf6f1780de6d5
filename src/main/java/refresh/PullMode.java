package refresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh modes the lists set, as the pull-to-refresh library defines them.
 */
public final class PullMode {
    public static final PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
    public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;

    private PullMode() {
    }
}
