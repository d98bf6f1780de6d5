package app.developer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * With kind 0, pages holds PageItem objects whose views are built on demand; with any other kind,
 * pages holds ready View objects.
 */
public final class PagerItemAdapter extends PagerAdapter {
    public final int kind;
    public final ArrayList pages;

    public PagerItemAdapter(ArrayList pages, int kind) {
        this.kind = kind;
        this.pages = pages;
    }

    // removes the page at the position from the pager
    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        ViewGroup v = viewPager;
        switch (kind) {
            case 0:
                PageItem item = (PageItem)pages.get(position);
                // Builds the view if it is missing, so the instance removed is the one the item
                // keeps.
                if (item.view == null) {
                    item.view = item.createView();
                }
                v.removeView(item.view);
                break;

            default:
                v.removeView((View)pages.get(position));
                break;
        }
    }

    // number of pages
    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return pages.size();
            default:
                return pages.size();
        }
    }

    // title of the page at the position
    @Override
    public CharSequence getPageTitle(int position) {
        switch (kind) {
            case 0:
                return ((PageItem)pages.get(position)).getTitle();
            default:
                // Plain View pages have no title of their own, so the base class supplies it.
                return super.getPageTitle(position);
        }
    }

    // adds the page at the position to the pager and returns its key object
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch (kind) {
            case 0:
                {
                    ArrayList list = pages;
                    PageItem item = (PageItem)list.get(position);
                    if (item.view == null) {
                        item.view = item.createView();
                    }
                    container.addView(item.view);
                    // Reads the item again after addView; it is the same view just added, so the
                    // key returned matches it in isViewFromObject().
                    PageItem item1 = (PageItem)list.get(position);
                    if (item1.view == null) {
                        item1.view = item1.createView();
                    }
                    return item1.view;
                }

            default:
                ArrayList pages_list = pages;
                container.addView((View)pages_list.get(position));
                return pages_list.get(position);
        }
    }

    // whether the view belongs to the key object
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        switch (kind) {
            case 0:
                // Each page's key is its own view, so an identity check is enough.
                return view == object;
            default:
                return view == object;
        }
    }
}
