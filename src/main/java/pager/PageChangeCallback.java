package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A screen's ViewPager page listener (setOnPageChangeListener). The screens answer the scroll and
 * scroll-state events under several names; each name is a no-op unless the screen overrides it,
 * and the pager's own events reach all of them. onPageSelected is the pager's.
 */
public interface PageChangeCallback extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
        onProgress(position, positionOffset);
    }

    default void onPageScrolled(int position, float positionOffset) {
    }

    default void onProgress(int position, float positionOffset) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        onPageStateChanged(state);
        onStateChanged(state);
        onScrollStateChanged(state);
        onIndexChanged(state);
        onPageRestore(state);
        onScroll(state);
    }

    default void onPageStateChanged(int state) {
    }

    default void onStateChanged(int state) {
    }

    default void onScrollStateChanged(int state) {
    }

    default void onIndexChanged(int state) {
    }

    default void onPageRestore(int state) {
    }

    default void onScroll(int state) {
    }
}
