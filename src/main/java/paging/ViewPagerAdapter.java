package paging;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * PagerAdapter whose subclasses receive their pager as a ViewPager: the ViewGroup callbacks of
 * PagerAdapter hand on to the ViewPager forms below (a pager adapter is only ever set on a
 * ViewPager).
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    public abstract void destroyItem(ViewPager viewPager, int position, Object page);

    public abstract Object instantiateItem(ViewPager viewPager, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        destroyItem((ViewPager) container, position, page);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public abstract boolean isViewFromObject(View view, Object page);
}
