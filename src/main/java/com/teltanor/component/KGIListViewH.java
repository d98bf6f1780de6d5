/*
 * A table view made of a fixed header column and a RecyclerView of rows laid out by a horizontal
 * LinearLayoutManager, with rows drawn by a ListCountAdapter built from this view. setBuilder must
 * come before refreshHeader and setHeader, because they and layoutHeaderCells read the
 * LayoutHelper's sizes and counts. createCell builds every row, including the header row. It
 * splits each row's cells between a frozen pane (the first freezeCount cells) and a scrolling
 * pane, and attaches touch handlers that point back at this view. setBody copies the caller's list
 * into items and swaps in a new adapter. Selection lives in selectedIndex and is painted on
 * whichever row views are currently laid out.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import androidx.recyclerview.widget.RecyclerView;
import app.io.DispatchHolder;
import app.list.AfterCompareListener;
import app.list.CellState;
import app.list.ClickHandler;
import app.list.ItemListener;
import app.list.LayoutHelper;
import app.list.ListDividerDecoration;
import app.list.ListCountAdapter;
import app.list.ListInterceptListener;
import app.list.ListItemHolder;
import app.list.ListTouchHandler;
import app.list.PaneTouchListener;
import app.list.TouchHandler2;
import app.ui.UiRunnable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KGIListViewH<T> extends RelativeLayout {

	public static final int DEFAULT_POSITION = 0;

	public final int stateActive = 2;

	/**
	 * The state every CellState starts in when createCell builds a row.
	 */
	public final int stateNormal = 1;

	/**
	 * setSelectedItemPosition restores a deselected row by the parity of its index: row 4 gets
	 * evenRowColor and row 3 gets oddRowColor.
	 */
	public int evenRowColor = Color.BLACK;

	public int oddRowColor = 0xff111111;

	public final MyRecyclerView listView;

	public final LinearLayoutManager layoutManager;

	public boolean sortEnabled = false;

	/**
	 * lastPosition, headerIndex and headerText hold the header sort state; setHeader and setBody
	 * reset all three.
	 */
	public int lastPosition = -1;

	public int headerIndex = 0;

	public TextView headerText = null;

	public boolean selectEnabled = true;

	public boolean unselectEnabled = false;

	public boolean sameItemSelectEnabled = false;

	/**
	 * A value of -1 means no selection; getSelectedItem returns null for any index outside items.
	 */
	public int selectedIndex = -1;

	public boolean cellChangedPrompt = true;

	public boolean drawHeaderBackground = true;

	/**
	 * The number of leading cells in each row that go into the frozen header pane instead of the
	 * scrolling pane.
	 */
	public int freezeCount = 0;
	/**
	 * The views last passed to setHeader, kept so setFreezeCount can rebuild the header from them.
	 */
	public View[] headerViews;

	public final ListDividerDecoration dividerDecoration = new ListDividerDecoration(this);

	/**
	 * Inflating with attachToRoot true puts the layout under this view, which is why the header
	 * container and list can be found on the returned view.
	 */
	public KGIListViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setBackgroundColor(0xff000000);

		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.component_kgi_list_h, this, true);

		headerContainer = view.findViewById(R.id.component_kgi_list_h_header);

		listView = view.findViewById(R.id.component_kgi_list_h_list);
		layoutManager = new LinearLayoutManager(this.getContext());
		// the items are columns, laid side by side beside the header column (ListDividerDecoration's vertical strips)
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(layoutManager);
		listView.addItemDecoration(dividerDecoration);
	}

	/**
	 * Views kept aligned by syncScrollPosition; the first entry is the reference when no scroller
	 * is named.
	 */
	public final ArrayList<MyScrollView> scrollViews = new ArrayList<MyScrollView>();;

	public final LinearLayout headerContainer;

	public boolean pendingSelect = false;

	/**
	 * Returns the header row that setHeader added, or null before any header has been built.
	 */
	public View getHeaderView() {
		if (this.headerContainer.getChildCount() > 0) {
			return this.headerContainer.getChildAt(0);
		} else
			return null;
	}

	public View[] getHeaderViews() {
		return this.headerViews;
	}

	public RecyclerView getListView() {
		return this.listView;
	}

	public T getSelectedItem() {
		if (this.items != null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
			return this.items.get(selectedIndex);
		else
			return null;
	}

	public final Rect tempRect = new Rect();

	/**
	 * Positive entries of getPositions are weights, and negative entries are fixed heights
	 * negated. Only the first getGap() entries are summed. For example, with height 300, weights
	 * {1,2,-30}, a gap of 3 and cellMargin 1, weightSum is 3, fixSum is 30 and marginSum is 3, so
	 * scale is (300-30-3)/3 = 89 and the heights are 89, 178 and 30. The weights array needs at
	 * least as many entries as views.
	 */
	public final void layoutHeaderCells(View[] views, boolean resize) {
		int[] weights = this.builder.getPositions();
		int padding = resize ? this.builder.getCount() : this.builder.getMaxItems();
		int height = this.getHeight();
		int n = 0;
		int fixSum = 0, weightSum = 0;
		for (int j = 0; j < this.builder.getGap(); j++) {
			int w = weights[j];
			if (w > 0)
				weightSum += w;
			else
				fixSum = fixSum + (-w);
		}
		int marginSum = cellMargin * weights.length;
		// When the view is no taller than the content total, scale stays 1, so weights are used as
		// raw pixel heights.
		float scale = height > fixSum + weightSum + marginSum ? ((float) height - fixSum - marginSum) / weightSum : 1;
		for (int j = 0, m = views.length; j < m; j++) {
			LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) views[j].getLayoutParams();

			if ((n = weights[j]) > 0)
				box.height = (int) (scale * n);
			else
				box.height = -n;

			// Every cell gets the same width: the builder's count when resizing, otherwise its max
			// items, which setHeader also uses as the list's left padding.
			box.width = padding;
			views[j].setLayoutParams(box);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each new gesture starts with every registered scroll view aligned to the first one; the
		// event itself is never consumed here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			syncScrollPosition(null);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The UiRunnable is posted so it runs after this layout pass ends, and only when the
		// bounds changed.
		if (changed) {
			this.post(new UiRunnable(8, this));
		}
	}

	/**
	 * v is the view that is scrolling; null means the first registered view.
	 */
	public final void syncScrollPosition(MyScrollView v) {
		if (this.scrollViews.isEmpty())
			return;
		if (v == null)
			v = this.scrollViews.get(0);
		for (int i = 0; i < this.scrollViews.size(); i++) {
			MyScrollView scrlV = this.scrollViews.get(i);
			if (scrlV != v) // 滑動者不用定位
				scrlV.scrollTo(v.getScrollX(), v.getScrollY());
		}
	}

	/**
	 * The device's scaled touch slop, read once in the constructor.
	 */
	public final int touchSlop;

	// Sends a synthetic down/cancel pair to ask the scroll view whether it would intercept the touch
	public static boolean interceptTapEvent(KGIListViewH<?> listView) {
		if (listView.scrollView != null) {
			long now = SystemClock.uptimeMillis();
			boolean result = listView.scrollView
					.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			// The cancel follows the probe down event so the scroll view is not left in the middle
			// of a gesture.
			listView.scrollView
					.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
			return result;
		} else
			return false;
	}

	/**
	 * The scroll view probed by interceptTapEvent; while it is null the probe returns false.
	 */
	public MyScrollView scrollView = null;

	public LayoutHelper builder;

	/** builder under the name the header sort (SortComparator 0) compares rows with; setBuilder sets both. */
	public LayoutHelper rowComparator;

	public ListCountAdapter adapter;

	public int cellMargin = 1;

	/**
	 * items is this view's own copy of body; sorting and selection index into items, not into the
	 * caller's list.
	 */
	public ArrayList<T> items;

	public List<T> body;

	public ItemListener actionListener;

	public final void copyBody() {
		// A new list on every call, empty when body is null, so items is never null after setBody.
		this.items = new ArrayList<T>();
		if (this.body != null) {
			for (int i = 0; i < this.body.size(); i++) {
				this.items.add(body.get(i));
			}
		}
	}

	/**
	 * Returns the root of a new row, with its ListItemHolder stored as the tag so handlers that
	 * hold only the view can reach it. A null views argument gives a row with no cells and no
	 * CellState array.
	 */
	public final MyLinearLayout createCell(ViewGroup parent, View[] views, boolean initHeader) {

		MyLinearLayout cellView = (MyLinearLayout) LayoutInflater.from(this.getContext())
				.inflate(R.layout.component_kgi_list_h_row, parent, false);

		ListItemHolder holder = new ListItemHolder(cellView);
		holder.contentLayout = cellView;
		holder.headerLayout = (MyLinearLayout) holder.contentLayout.findViewById(R.id.component_kgi_list_h_row_header);

		holder.rowLayout = (LinearLayout) holder.contentLayout.findViewById(R.id.component_kgi_list_h_row_row);
		holder.scrollView = (MyScrollView) holder.contentLayout.findViewById(R.id.component_kgi_list_h_row_scrollview);

		holder.contentLayout.setTag(holder);
		holder.cells = views;
		if (views != null) {
			holder.items = new CellState[views.length];
			for (int i = 0; i < views.length; i++) {
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, 0);
				// Every cell except the last gets a bottom margin, so the margins fall only
				// between stacked cells.
				if (i != views.length - 1)
					layoutParam.bottomMargin = cellMargin;
				layoutParam.gravity = Gravity.CENTER;
				if (i < freezeCount) {
					holder.headerLayout.addView(views[i], layoutParam);
				} else {
					holder.rowLayout.addView(views[i], layoutParam);
				}
				holder.items[i] = new CellState(views[i], this.stateNormal);
			}
		}

		holder.scrollView.setMyListener(scrollListener);
		holder.scrollView.setOnInterceptTouchListener(new ListTouchHandler(this, 0));
		holder.headerLayout.setOnInterceptTouchListener(new TouchHandler2(this, holder, 1));
		holder.headerLayout.setOnTouchListener(new PaneTouchListener(this, holder, 2));
		// initHeader picks a different intercept handler; setHeader passes false, so the header
		// row gets the same touch wiring as body rows.
		if (initHeader) {
			holder.contentLayout.setOnInterceptTouchListener(new ListTouchHandler(this, 1));
		} else {
			holder.contentLayout.setOnInterceptTouchListener(new ListInterceptListener(this));
			holder.contentLayout.setOnTouchListener(new ListTouchHandler(this, 2));
		}

		return holder.contentLayout;
	}

	public final void refreshHeader() {
		setHeader(builder.getAllChildViews());
	}

	/** Rebuilds the header from the builder, whose cell count may have changed with the data (FilterPanel's dates). */
	public final void reset() {
		refreshHeader();
	}

	/**
	 * Each cell is detached from any previous parent first, because a view can have only one
	 * parent and the same views are reused on rebuild. Each cell's index is stored as its tag for
	 * the shared ClickHandler.
	 */
	private void setHeader(View[] views) {

		headerContainer.removeAllViews();
		lastPosition = -1;
		headerIndex = 0;
		headerText = null;
		this.headerViews = views;
		if (views != null && views.length > 0) {
			for (int i = 0; i < views.length; i++) {
				View cell = views[i];
				cell.setTag(i);
				if (cell.getParent() instanceof ViewGroup)
					((ViewGroup) cell.getParent()).removeView(cell);
				if (drawHeaderBackground) {
					cell.setBackgroundResource(2131231065);
				}
				cell.setOnClickListener(new ClickHandler(1, this));
			}

			MyLinearLayout vHeader = createCell(headerContainer, views, false);
			headerContainer.addView(vHeader);
			layoutHeaderCells(views, false);
			// The left padding equals the header cell width set just above, so the rows start
			// beside the header column.
			listView.setPadding(builder.getMaxItems(), 0, 0, 0);
		}
	}

	public void setBody(List<T> body) {
		// Clears the selection, then strips the ▲/▼ marks from the current header label before
		// headerText is dropped. A new adapter is created so the list rebinds against the fresh
		// items copy.
		this.selectedIndex = -1;

		this.body = body;

		this.copyBody();
		if (this.headerText != null) {
			String txt = this.headerText.getText().toString();
			txt = txt.replaceAll("▲", "");
			txt = txt.replaceAll("▼", "");

			this.headerText.setText(txt);
		}
		lastPosition = -1;
		headerIndex = 0;
		headerText = null;
		adapter = new ListCountAdapter(this);
		listView.setAdapter(adapter);
	}

	public void setBuilder(LayoutHelper builder) {
		this.builder = builder;
		this.rowComparator = builder;
	}

	/**
	 * createCell reads cellMargin only when a row is built, so existing rows keep their old bottom
	 * margins; the divider width takes effect at once.
	 */
	public void setCellMargin(int m) {
		this.cellMargin = m;
		this.dividerDecoration.dividerWidth = m;
		// invalidate the item decorations so the new margin takes effect
		this.listView.invalidateItemDecorations();
	}

	public void setOnAfterCompare(AfterCompareListener counter) {
	}

	public void setDividerColor(int color) {
		dividerDecoration.paint.setColor(color);
	}

	public void setDrawHeaderBackground(boolean flag) {
		this.drawHeaderBackground = flag;
	}

	public void setEnableCellChangedPrompt(boolean enable) {
		this.cellChangedPrompt = enable;
	}

	public void setEnableSelect(boolean enable) {
		this.selectEnabled = enable;
	}

	/**
	 * This flag and unselectEnabled exclude each other: turning either one on turns the other off.
	 */
	public void setEnableSelectTheSameItem(boolean enable) {
		this.sameItemSelectEnabled = enable;
		if (enable)
			this.unselectEnabled = false;
	}

	public void setEnableSort(boolean enable) {
		this.sortEnabled = enable;
	}

	public void setEnableUnselect(boolean enable) {
		this.unselectEnabled = enable;
		if (enable)
			this.sameItemSelectEnabled = false;
	}

	/**
	 * Negative counts become 0. The header is rebuilt and the rows are reset from items, so every
	 * row is created again with the new split, and the selection is cleared.
	 */
	public void setFreezeCount(int freezeCount) {
		this.freezeCount = freezeCount;
		if (this.freezeCount < 0)
			this.freezeCount = 0;
		setHeader(this.headerViews);
		setBody(items);

	}

	public void setOnActionListener(ItemListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Runs when the position changes, or when it stays the same and sameItemSelectEnabled is set.
	 * Rows that are not laid out (findViewByPosition returns null) are skipped. For example,
	 * moving from 3 to 6 repaints row 3 with oddRowColor and gives row 6 the highlight drawable.
	 * With a listener set, the position must index into items.
	 */
	public void setSelectedItemPosition(int position) {
		this.pendingSelect = false;

		if (position != this.selectedIndex || (position == this.selectedIndex && sameItemSelectEnabled)) {

			View itemV = this.layoutManager.findViewByPosition(this.selectedIndex);
			if (itemV != null) {
				if (selectedIndex % 2 == 0)
					itemV.setBackgroundColor(evenRowColor);
				else
					itemV.setBackgroundColor(oddRowColor);

			}
			this.selectedIndex = position;

			itemV = this.layoutManager.findViewByPosition(this.selectedIndex);
			if (itemV != null) {
				itemV.setBackgroundResource(R.drawable.kgi_list_background_item);
			}

			if (this.actionListener != null)
				this.actionListener.onReject(this.items.get(this.selectedIndex));
		}
	}

	/**
	 * Passed to the scroll view of every row that createCell builds.
	 */
	public final DispatchHolder scrollListener = new DispatchHolder(4, this);

}
