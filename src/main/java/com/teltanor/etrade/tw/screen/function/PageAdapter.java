/*
 * ViewPager adapter whose page source depends on mode. Mode 0 shows three layouts from a
 * StockPagerFragment, mode 1 one BaseScreen per entry of a QuotePanel's pageList, mode 2 three
 * layouts from a TickChartPage, and other modes one page from a RecommendPage. instantiateItem
 * adds each page to the pager and returns the key that isViewFromObject compares against, and
 * destroyItem removes the same view. The owner is cast to the type its mode expects, so mode and
 * owner type must agree.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.etrade.tw.component.MiniChartMinTick;

public final class PageAdapter extends paging.ViewPagerAdapter {

	public final int mode;
	public final BaseScreen owner;

	public PageAdapter(BaseScreen owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	/**
	 * Chooses one of two sets of three layouts by the page's mode. A position outside 0 to 2 gives
	 * null.
	 */
	public LinearLayout getDetailPage(int position) {
		TickChartPage page = (TickChartPage) this.owner;
		if (page.mode == 1) {
			if (position == 0) {
				return page.chartPage;
			}
			if (position == 1) {
				return page.singleMiniChart;
			}
			if (position == 2) {
				return page.detailChart;
			}
		} else {
			if (position == 0) {
				return page.bestFiveTick;
			}
			if (position == 1) {
				return page.miniChart;
			}
			if (position == 2) {
				return page.overallChart;
			}
		}

		return null;
	}

	@Override
	public final void destroyItem(ViewPager pager, int position, Object item) {
		switch (this.mode) {
			case 0:
				pager.removeView(this.getStatusPage(position));
				return;
			case 1:
				// In mode 1 the key is the screen itself, so its view is what gets removed.
				pager.removeView(((BaseScreen) item).getView());
				return;
			case 2:
				pager.removeView(this.getDetailPage(position));
				return;
			default:
				RecommendPage page = (RecommendPage) this.owner;
				// The page is miniChart only when pageState is 0 and the position is 0; otherwise
				// null is passed.
				pager.removeView(page.pageState == 0 && position == 0 ? page.miniChart : null);
				return;
		}
	}

	public LinearLayout getStatusPage(int position) {
		StockPagerFragment page = (StockPagerFragment) this.owner;
		if (page.pageMode == 1) {
			if (position == 0) {
				return page.tickPage;
			}
			if (position == 1) {
				return page.miniChartMin;
			}
			if (position == 2) {
				return page.chartPage;
			}
		} else {
			if (position == 0) {
				return page.bestFiveChart;
			}
			if (position == 1) {
				return page.miniChart;
			}
			if (position == 2) {
				return page.overallChart;
			}
		}

		return null;
	}

	@Override
	public final int getCount() {
		switch (this.mode) {
			case 0:
				return 3;
			case 1:
				// Counts pageList on every call, so the page count follows the list's current
				// size.
				return ((QuotePanel) this.owner).pageList.size();
			case 2:
				return 3;
			default:
				return 1;
		}
	}

	@Override
	public final Object instantiateItem(ViewPager pager, int position) {
		switch (this.mode) {
			case 0: {
				LinearLayout layout = this.getStatusPage(position);
				pager.addView(layout);
				return layout;
			}
			case 1: {
				QuotePanel panel = (QuotePanel) this.owner;
				pager.addView(((BaseScreen) panel.pageList.get(position)).getView());
				// Returns the BaseScreen, not its view, which is why isViewFromObject compares
				// against getView() in mode 1.
				return panel.pageList.get(position);
			}
			case 2: {
				LinearLayout layout = this.getDetailPage(position);
				pager.addView(layout);
				return layout;
			}
			default: {
				RecommendPage page = (RecommendPage) this.owner;
				MiniChartMinTick chart;
				if (page.pageState == 0 && position == 0) {
					chart = page.miniChart;
				} else {
					chart = null;
				}

				pager.addView(chart);
				return chart;
			}
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object item) {
		switch (this.mode) {
			case 0:
				return view == item;
			case 1:
				return view == ((BaseScreen) item).getView();
			case 2:
				return view == item;
			default:
				return view == item;
		}
	}
}
