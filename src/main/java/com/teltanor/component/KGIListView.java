/*
 * A table widget built from a header strip and a pull-to-refresh ListView. setBuilder must come
 * first, because reloadHeader, applyColumnWidths, createRowView and setCenterVertical read the
 * LayoutHost without a null check. The LayoutHost supplies column sizes, row heights, header views
 * and per-cell binding. setBody keeps the caller's list in body, copies it into sortedItems (the
 * display order) and attaches a fresh adapter. Every row lookup maps data index i to list position
 * i+1. Each row splits its cells into a fixed pane for the first freezeCount columns and a
 * horizontal scroll pane, and the members in scrollViews are kept at one scroll offset.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import app.ui.UiRunnable;

import app.list.ListViewHolder;
import app.list.ListCell;
import app.list.CellState;
import app.list.MultiTypeListAdapter;
import app.list.DataCallback;
import app.list.SortResultAdjuster;
import app.list.RowViewHolder;
import app.list.LayoutHost;
import app.list.MaskControl;
import app.list.ListTouchListener;
import app.list.ClickHandler;
import app.list.TouchHandler2;
import app.list.PaneTouchListener;
import app.list.SubBuilder;

import app.core.ComponentDispatcher;

import app.codec.QuoteRecord3;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teltanor.etrade.tw.screen.function.MultiTypeCallback;

import java.util.ArrayList;
import java.util.List;

public class KGIListView<T> extends LinearLayout {

	/**
	 * Start value of headerIndex, which the constructor assigns.
	 */
	public static final int defaultPosition = 0;

	public final PullToRefreshListView pullRefreshList;
	public final LinearLayout headerContainer;

	public DataCallback actionListener;
	public SortResultAdjuster afterCompare;

	/**
	 * The list handed to setBody; removeItem and addItem change it together with sortedItems.
	 */
	public List body;
	/**
	 * The rows in display order; selectedPosition and every highlight index point into this list.
	 */
	public ArrayList sortedItems;
	/** sortedItems (the rows as shown) and builder (the column layout) under the names the quote tasks read. */
	public ArrayList rows;
	/**
	 * Set to the same object as builder by setBuilder.
	 */
	public LayoutHost header;
	public View[] headerViews;
	public final ListView listView;
	/** The pull-to-refresh list's inner ListView (the same as listView) under GridHost's name. */
	public final ListView innerListView;
	public MultiTypeListAdapter adapter;
	public LayoutHost builder;

	// 給外部設定設定變數
	public boolean enableSelect;
	public boolean enableUnselect;
	public boolean enableSelectTheSameItem;
	public boolean enableCellChangedPrompt;
	public boolean sortEnabled;
	public boolean drawHeaderBackground;

	/**
	 * selectPending is cleared by each selectItem call.
	 */
	public boolean layoutPending;
	public boolean selectPending;
	/**
	 * headerIndex, pressedIndex and sortIndicator go back to 0, -1 and null whenever the header is
	 * rebuilt or a new body is set.
	 */
	public int headerIndex;
	/**
	 * The header TextView whose text may carry ▲ or ▼; setBody strips both marks from it before
	 * dropping the reference.
	 */
	public TextView sortIndicator;
	public int pressedIndex;
	/**
	 * Index into sortedItems, or -1 for no selection; addItem and removeItem shift it so it keeps
	 * naming the same item.
	 */
	public int selectedPosition;
	/**
	 * Number of leading cells per row that go into the fixed pane instead of the scrolling one;
	 * setFreezeCount clamps it at 0.
	 */
	public int freezeCount;
	/**
	 * Touch-down point saved in onInterceptTouchEvent to measure the direction of the next moves.
	 */
	public float downX, downY;
	/**
	 * Pixels between cells: each cell's right margin, the list's divider height, and a per-column
	 * allowance in applyColumnWidths.
	 */
	public int cellMargin;

	public boolean putOnViewPager;

	/**
	 * Each element is cast to MyHorizontalScrollView by syncScroll and syncScrollPositions.
	 */
	public final ArrayList scrollViews = new ArrayList();
	/**
	 * Target of cancelScrollTouch; while null that method does nothing and returns false.
	 */
	public MyHorizontalScrollView touchScrollView;
	public final Rect tempRect = new Rect();
	public final ListViewHolder scrollSyncListener = new ListViewHolder(this);

	/**
	 * Platform distance a finger must travel before onInterceptTouchEvent treats a move as a
	 * horizontal drag.
	 */
	public final int touchSlop;

	public final void onRefreshComplete() {

		// Closes the pull-to-refresh indicator; setBody and prepare both end up here.
		pullRefreshList.onRefreshComplete();
	}

	/** onRefreshComplete under the name the table adapters call before their clear/refresh task. */
	public final void reset() {
		onRefreshComplete();
	}

	/** prepare() under the names the pull-to-refresh runnables call before posting their task. */
	public final void cancelPending() {
		prepare();
	}

	public final void flush() {
		prepare();
	}

	public final void cancel() {
		prepare();
	}

	/** Rebinds the row of item after a value in its column changed (updateItem). */
	public final void updateRow(final int column, final Object item) {
		updateItem(item);
	}

	/** Rebinds every visible row from the current body. */
	public final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void refreshBody() {
		refresh();
	}

	/** A column changed in every row (CheckBoxListener's check-all): every visible row is rebound. */
	public final void update(final int column) {
		refresh();
	}

	/** update(column) under the name the order list's check-all (ClickDispatcher2 3) calls. */
	public final void notifyRowsChanged(final int column) {
		update(column);
	}

	/** update(column) under the name the quote tasks call after a column changed in every row. */
	public final void refresh(final int column) {
		update(column);
	}

	/** Scrolls the data row at index to the top; list positions are data indices plus one. */
	public final void scrollToRow(final int index) {
		// Data index 4, for example, becomes list position 5.
		listView.setSelection(index + 1);
	}

	public final void scrollToPosition(final int index) {
		scrollToRow(index);
	}

	/** highlightCell under the name the quote tasks call for a changed cell. */
	public final void refreshCell(final int row, final int column, final boolean showMask) {
		highlightCell(row, column, showMask);
	}

	/**
	 * Sets the default flags, inflates the header container and pull-to-refresh list, and styles
	 * the inner ListView; builder and body are still null afterwards.
	 */
	public KGIListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		enableSelectTheSameItem = false;
		pressedIndex = -1;
		headerIndex = defaultPosition;
		sortIndicator = null;

		sortEnabled = false;
		enableSelect = true;
		enableUnselect = false;
		enableCellChangedPrompt = true;
		drawHeaderBackground = true;
		selectedPosition = -1;
		freezeCount = 0;
		cellMargin = 1;
		selectPending = false;
		layoutPending = false;
		touchScrollView = null;
		putOnViewPager = false;
		afterCompare = null;

		// Needs the view's context, so it runs after super().
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFF000000);

		// With attachToRoot true the inflater returns this view, so the lookups below search the
		// inflated layout.
		final View v = LayoutInflater.from(getContext()).inflate(
				R.layout.kgi_list_layout, this, true);
		headerContainer = (LinearLayout) v
				.findViewById(R.id.kgilistviewHeaderContainer);
		pullRefreshList = (PullToRefreshListView) v
				.findViewById(R.id.kgilistviewPullToRefresh);

		// innerListView holds the same reference under a second name.
		listView = pullRefreshList.getRefreshableView();
		innerListView = listView;
		// A transparent divider of cellMargin pixels leaves a dark gap between rows on the black
		// background.
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(cellMargin);
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(0xFF000000);
		listView.setDrawSelectorOnTop(true);
		listView.setSelector(R.drawable.background_listview_item_prezzobk);

		listView.setOnTouchListener(new ListTouchListener(this, 0));
		// A tap on a row selects it; data rows follow the list's one leading row.
		listView.setOnItemClickListener((parent, row, position, id) -> {
			if (enableSelect && position > 0) selectItem(position - 1, true);
		});

	}

	/**
	 * Feeds touchScrollView a synthetic DOWN and then a CANCEL at (1,1), so it drops any gesture
	 * in progress. The return value is its answer to the DOWN.
	 */
	public static boolean cancelScrollTouch(final KGIListView list) {

		if (list.touchScrollView == null)
			return false;

		final long now = SystemClock.uptimeMillis();

		final MotionEvent motion = MotionEvent.obtain(now, now,
				MotionEvent.ACTION_DOWN, 1, 1, 0);
		final boolean result = list.touchScrollView
				.onInterceptTouchEvent(motion);

		final MotionEvent cancelMotion = MotionEvent.obtain(now, now,
				MotionEvent.ACTION_CANCEL, 1, 1, 0);
		list.touchScrollView.onInterceptTouchEvent(cancelMotion);

		return result;
	}

	/**
	 * selectItem restores a deselected row from its index parity: index 3 gets oddRowColor and
	 * index 4 gets evenRowColor.
	 */
	public final int firstStyle = 1, secondStyle = 2;
	public final int headerBackgroundColor = 0xFF262626;
	public final int evenRowColor = 0xFF000000;
	public final int oddRowColor = 0xFF111111;

	/**
	 * Finds the RowViewHolder on the nearest bodyRowRootPane1 ancestor, then climbs from view to
	 * the child that sits directly in a cell pane (bodyRowRootPane3 or headerRow). That child's
	 * index in holder.cells becomes the column. It returns null with no row ancestor, and the
	 * column is -1 when the climb reaches the row root first or the view is not a listed cell.
	 */
	public static ListCell getCellInfo(final View view) {

		RowViewHolder holder = null;
		View cell = null;
		cell = view;
		View parent = (View) view.getParent();
		while (!(parent == null)) {
			if (parent.getId() == R.id.bodyRowRootPane1) {
				holder = (RowViewHolder) parent.getTag();
				break;
			}
			parent = (View) parent.getParent();
		}
		if (holder == null)
			return null;

		while (!(cell.getParent() == null)) {
			if (((View) cell.getParent()).getId() == R.id.bodyRowRootPane3
					|| ((View) cell.getParent()).getId() == R.id.headerRow)
				break;
			else if (((View) cell.getParent()).getId() == R.id.bodyRowRootPane1) {
				// reached the row root without passing a cell container
				cell = null;
				break;
			}
			cell = (View) cell.getParent();
		}

		int index = -1;
		for (int i = 0; i < holder.cells.length; i++) {
			if (cell == holder.cells[i]) {
				index = i;
				break;
			}
		}

		final ListCell info = new ListCell(holder.position, index, holder.boundItem);
		return info;
	}

	public final View[] getHeaderViews() {
		return headerViews;
	}

	/**
	 * Tags each header view with its column index for the shared click handler. It wraps the views
	 * in a row through createRowView, where the header row height value is
	 * builder.getColumnCount(), and then sizes the columns.
	 */
	private void setHeader(final View[] headers) {

		headerContainer.removeAllViews();
		pressedIndex = -1;
		headerIndex = 0;
		sortIndicator = null;
		headerViews = headers;
		// An empty or null header leaves the container empty, with the sort state already reset.
		if (headers == null || headers.length <= 0) {
			return;
		}

		for (int i = 0; i < headers.length; ++i) {
			final View view = headers[i];
			view.setTag(i);
			view.setOnClickListener(new ClickHandler(0, this));
			if (drawHeaderBackground) {
				view.setBackgroundResource(R.drawable.border);
			}
		}

		final View header = createRowView(headerContainer, headers, false, 0,
				null);
		header.setBackgroundColor(headerBackgroundColor);

		headerContainer.addView(header);

		applyColumnWidths(headers);

	}

	/**
	 * Keeps the selection on the same item. With selection 5, removing index 2 gives 4, removing
	 * index 5 gives -1, and removing index 7 leaves 5. An item missing from sortedItems causes no
	 * redraw.
	 */
	public final void removeItem(final Object item) {

		body.remove(item);
		final int removeIndex = sortedItems.indexOf(item);
		if (removeIndex >= 0) {
			sortedItems.remove(removeIndex);
			if (selectedPosition >= 0) {

				if (selectedPosition > removeIndex)
					selectedPosition--;
				else if (selectedPosition == removeIndex)
					selectedPosition = -1;
			}

			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Prepends to both lists and bumps the selection so the same item stays selected; it needs
	 * setBody to have run so adapter exists.
	 */
	public final void addItem(final Object item) {

		body.add(0, item);
		sortedItems.add(0, item);
		if (selectedPosition >= 0) {
			selectedPosition++;
		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * Positive sizes are stretch weights and other sizes are fixed pixel widths, stored negated.
	 * With width 400, sizes {-100, 2, 1} and cellMargin 1: fixed is 100, stretch is 3 and margins
	 * are 3, so unit is (400-100-3)/3 = 99 and the widths are 100, 198, 99. When the view is no
	 * wider than that total, as at width 0 before layout, unit stays 1 and weights become pixels.
	 */
	public final void applyColumnWidths(final View[] headers) {

		final int[] sizes = builder.getSizes();
		int totalFixed = 0;
		int totalStretch = 0;
		final int parentWidth = getWidth();
		int index;
		int size;
		float unitWidth;
		int extraWidth;
		int width;
		LayoutParams parmas;

		index = 0;
		while (index < sizes.length) {
			if (sizes[index] > 0) {

				totalStretch += sizes[index];
			} else {

				totalFixed += (-sizes[index]);
			}
			index++;
		}

		extraWidth = cellMargin * sizes.length;
		unitWidth = 1f;
		if (parentWidth > totalStretch + totalFixed + extraWidth) {
			unitWidth = (float) (parentWidth - totalFixed - extraWidth)
					/ totalStretch;
		}
		index = 0;
		// headers must not hold more views than sizes has entries.
		for (final View header : headers) {
			parmas = (LayoutParams) header.getLayoutParams();
			width = sizes[index];
			if (width > 0) {
				size = (int) (sizes[index] * unitWidth);
				parmas.width = size;

			} else {
				parmas.width = -width;
			}
			parmas.height = LayoutParams.MATCH_PARENT;

			header.setLayoutParams(parmas);
			index++;
		}
	}

	/** resetSortedItems under the name the quote tasks call after replacing body. */
	public final void rebuildRows() {
		resetSortedItems();
	}

	/**
	 * Builds a new list on every call and points rows at it; a null body leaves both empty.
	 */
	public final void resetSortedItems() {

		sortedItems = new ArrayList();
		rows = sortedItems;
		if (body == null)
			return;
		for (int i = 0; i < body.size(); i++) {
			sortedItems.add(body.get(i));
		}
	}

	/**
	 * Inflates a row and stores its RowViewHolder as the root's tag, which getCellInfo and
	 * highlightCell read back. Cells below freezeCount go to the fixed pane rowThird and the rest
	 * to the scrolling headerRow. Each cell gets a CellState that highlightCell posts later.
	 */
	public final MyLinearLayout createRowView(final ViewGroup parent,
			final View[] cells, final boolean isBody, final int position,
			final Object item) {

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final RowViewHolder holder = new RowViewHolder();
		holder.rowFirst = (MyLinearLayout) inflater.inflate(R.layout.row_view,
				parent, false);
		holder.rowSecond = (MyLinearLayout) holder.rowFirst
				.findViewById(R.id.bodyRowRootPane2);
		holder.rowThird = (MyLinearLayout) holder.rowFirst
				.findViewById(R.id.bodyRowRootPane3);
		holder.headerRow = (LinearLayout) holder.rowFirst
				.findViewById(R.id.headerRow);
		holder.scrollView = (MyHorizontalScrollView) holder.rowFirst
				.findViewById(R.id.listHorizantal);

		holder.cells = cells;
		holder.rowFirst.setTag(holder);

		int rowHeight;
		ViewGroup.LayoutParams rowParams;
		LinearLayout.LayoutParams params;
		int i;
		if (isBody)
			rowHeight = builder.measureItem(item);
		else
			rowHeight = builder.getColumnCount();

		rowParams = holder.rowSecond.getLayoutParams();
		// A non-negative height is exact. A negative one means wrap content with that magnitude as
		// the minimum, so -48 gives wrap content with a minimum of 48.
		if (rowHeight >= 0) {
			rowParams.height = rowHeight;
			holder.rowSecond.setMinimumHeight(0);
		} else {
			rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rowSecond.setMinimumHeight(-rowHeight);
		}
		holder.rowSecond.setLayoutParams(rowParams);

		// With null cells no cellCallbacks exist, and highlightCell skips such rows.
		if (!(cells == null)) {
			holder.cellCallbacks = new CellState[cells.length];
			for (i = 0; i < cells.length; ++i) {
				params = new LinearLayout.LayoutParams(0, 0);

				params.rightMargin = cellMargin;

				params.gravity = Gravity.CENTER;

				if (i < freezeCount) {
					holder.rowThird.addView(cells[i], params);
				} else {
					holder.headerRow.addView(cells[i], params);
				}
				holder.cellCallbacks[i] = new CellState(cells[i], 0);
			}
		}

		holder.scrollView.setPutOnViewPager(putOnViewPager);
		holder.scrollView.setMyListener(scrollSyncListener);
		holder.scrollView
				.setOnInterceptTouchListener(new ListTouchListener(this, 1));
		holder.rowThird
				.setOnInterceptTouchListener(new TouchHandler2(this, holder, 0));
		holder.rowThird.setOnTouchListener(new PaneTouchListener(this, holder,
				0));
		// Only body rows get the intercepting listener on the row root.
		if (isBody) {
			holder.rowFirst.setOnInterceptTouchListener(new PaneTouchListener(
					this, holder, 1));
		}
		return holder.rowFirst;
	}

	public View getHeaderView() {

		return headerContainer.getChildCount() > 0 ? headerContainer
				.getChildAt(0) : null;
	}

	public ListView getListView() {

		return listView;
	}

	public PullToRefreshListView getPullToRefreshListView() {

		return pullRefreshList;
	}

	// returns the selected item, or null when nothing is selected
	public T getSelectedItem() {

		if (sortedItems != null && selectedPosition >= 0
				&& selectedPosition < sortedItems.size()) {

			return (T) sortedItems.get(selectedPosition);
		}
		return null;
	}

	/**
	 * Same reset as setHeader(null).
	 */
	public final void clearHeader() {

		headerContainer.removeAllViews();
		pressedIndex = -1;
		headerIndex = 0;
		sortIndicator = null;
		headerViews = null;
	}

	public final void reloadHeader() {

		setHeader(builder.getAllViews());
	}

	/** reloadHeader under the names some screens call after setBuilder. */
	public final void build() {
		reloadHeader();
	}

	public final void initialize() {
		reloadHeader();
	}

	/**
	 * Clears the selection and any sort mark, and attaches a new adapter so the list rebinds from
	 * scratch.
	 */
	public void setBody(final List<T> body) {

		selectedPosition = -1;
		this.body = body;
		resetSortedItems();

		if (sortIndicator != null) {
			sortIndicator.setText(sortIndicator.getText().toString()
					.replaceAll("▲", "").replaceAll("▼", ""));
		}
		pressedIndex = -1;
		headerIndex = 0;
		sortIndicator = null;

		adapter = new MultiTypeListAdapter(0, this);
		listView.setAdapter(adapter);
		onRefreshComplete();

	}

	public void setCellMargin(final int value) {

		cellMargin = value;
		listView.setDividerHeight(cellMargin);
	}

	public void setBuilder(final LayoutHost builder) {

		this.builder = builder;
		this.header = builder;
	}

	public void setSubBuilder(final SubBuilder subBuilder) {
	}

	public void setDrawHeaderBackground(final boolean flag) {

		drawHeaderBackground = flag;

	}

	public void setEnableSelect(final boolean flag) {

		enableSelect = flag;

	}

	public void setEnableUnselect(final boolean flag) {

		enableUnselect = flag;
		if (enableUnselect) {
			enableSelectTheSameItem = false;
		}
	}

	public void setEnableSelectTheSameItem(final boolean flag) {

		enableSelectTheSameItem = flag;
		if (enableSelectTheSameItem) {
			enableUnselect = false;
		}
	}

	public void setEnableCellChangedPrompt(final boolean flag) {

		enableCellChangedPrompt = flag;
	}

	public void setEnableSort(final boolean flag) {

		sortEnabled = flag;
	}

	/**
	 * The header views are detached from their old parents because an Android view can have only
	 * one parent. setBody(sortedItems) then makes the current display list the new body and clears
	 * the selection.
	 */
	public void setFreezeCount(final int count) {

		freezeCount = count;
		if (count < 0) {
			freezeCount = 0;
		}
		if (headerViews != null) {
			for (final View h : headerViews) {
				if (h.getParent() != null) {
					((ViewGroup) h.getParent()).removeView(h);
				}
			}
		}
		setHeader(headerViews);
		setBody(sortedItems);
	}

	/**
	 * The refresh listener is installed only for a non-null listener; passing null does not
	 * replace one set earlier.
	 */
	public void setOnActionListener(final DataCallback actionListener) {

		this.actionListener = actionListener;
		if (actionListener != null) {

			pullRefreshList
					.setOnRefreshListener(new ComponentDispatcher(this,
							actionListener, 11, false));
		}
	}

	public void setOnAfterCompare(final SortResultAdjuster afterCompare) {

		this.afterCompare = afterCompare;
	}

	public void setPutOnViewPager(final boolean flag) {

		putOnViewPager = flag;
	}

	public void setSelectedItemPosition(final int position) {

		selectItem(position, true);
	}

	/**
	 * Scrolls every member to the middle of the first one's content: a 300-wide view over 500-wide
	 * content gets scrollX 100. Content no wider than the view leaves the offsets alone.
	 */
	public final void syncScrollPositions() {

		final ArrayList viewList = scrollViews;
		if (viewList.isEmpty()) {
			return;
		}

		final MyHorizontalScrollView firstView = (MyHorizontalScrollView) viewList
				.get(0);
		final int containerWidth = firstView.getWidth();
		final int contentWidth = firstView.getChildAt(0).getWidth();
		if (contentWidth > containerWidth) {
			int scrollX;
			scrollX = (contentWidth - containerWidth) / 2;
			for (int i = 0; i < viewList.size(); ++i) {
				((MyHorizontalScrollView) viewList.get(i)).scrollTo(scrollX, 0);
			}
		}
	}

	/**
	 * Centers the row in the list: a list 800 high and an item 60 high give a top margin of
	 * (800-60)/2 = 370 at list position position+1.
	 */
	public void setCenterVertical(final int position) {

		final int listViewHeight = listView.getHeight();
		final int itemHeight = builder.measureItem(sortedItems.get(position));
		final int margin = (listViewHeight - itemHeight) / 2;
		listView.setSelectionFromTop(position + 1, margin);
	}

	/** selectItem under the name the quote tasks call. */
	public final void selectRow(final int position, final boolean prompt) {
		selectItem(position, prompt);
	}

	/**
	 * Repaints only rows on screen. The old row gets its parity color back and the new row the
	 * selector drawable. The listener hears of the change only when prompt is true. Picking the
	 * selected row again does nothing unless enableSelectTheSameItem is set.
	 */
	public final void selectItem(final int position, final boolean prompt) {

		selectPending = false;
		if (position == selectedPosition && !enableSelectTheSameItem)
			return;
		View v;
		ListView listView;
		if (selectedPosition >= 0
				&& selectedPosition + 1 >= this.listView.getFirstVisiblePosition()
				&& selectedPosition + 1 <= this.listView
						.getLastVisiblePosition()) {

			listView = this.listView;
			v = listView.getChildAt(selectedPosition + 1
					- listView.getFirstVisiblePosition());
			if (selectedPosition % 2 == 0)
				v.setBackgroundColor(evenRowColor);
			else
				v.setBackgroundColor(oddRowColor);
		}

		selectedPosition = position;
		if (selectedPosition + 1 >= this.listView.getFirstVisiblePosition()
				&& selectedPosition + 1 <= this.listView.getLastVisiblePosition()) {

			listView = this.listView;
			v = listView.getChildAt(selectedPosition + 1
					- listView.getFirstVisiblePosition());
			v.setBackgroundResource(R.drawable.background_listview_item_prezzobk);
		}

		if (actionListener != null && prompt)
			actionListener.updateRange(position, -1,
					sortedItems.get(position));
	}

	/**
	 * Copies the scroll offset of exceptView, or of the first member when it is null, to every
	 * other member.
	 */
	public final void syncScroll(final MyHorizontalScrollView exceptView) {

		final ArrayList viewList = scrollViews;
		if (viewList.isEmpty()) {
			return;
		}

		MyHorizontalScrollView textView = null;
		MyHorizontalScrollView scrollView = null;
		int scrollX;
		int scrollY;

		textView = exceptView;
		if (textView == null)
			textView = (MyHorizontalScrollView) viewList.get(0);
		for (int i = 0; i < viewList.size(); ++i) {
			scrollView = (MyHorizontalScrollView) viewList.get(i);
			if (scrollView == textView) {

			} else {

				scrollX = textView.getScrollX();
				scrollY = textView.getScrollY();
				scrollView.scrollTo(scrollX, scrollY);
			}
		}
	}

	/**
	 * Acts only when list position row+1 is on screen and column is inside the row's cells. For a
	 * MaskControl cell, with prompts on and showMask set, the mask is turned on. The column's
	 * CellState is removed and posted again 300 ms later, so repeated updates restart the delay
	 * instead of stacking. The cell is then rebound through builder.layoutChild in every case.
	 */
	public final void highlightCell(final int row, final int column,
			final boolean showMask) {

		int position;
		RowViewHolder holder;
		View cell;
		View v;

		position = row + 1;
		if (position >= listView.getFirstVisiblePosition()
				&& position <= listView.getLastVisiblePosition()) {

			v = listView.getChildAt(position - listView
					.getFirstVisiblePosition());
			holder = (RowViewHolder) v.getTag();
			if (!(holder == null)) {

				if (!(holder.cells == null)) {

					if (column >= 0 && column < holder.cells.length) {
						cell = holder.cells[column];

						if (enableCellChangedPrompt && cell instanceof MaskControl) {
							if (showMask) {
								((MaskControl) cell).setMask(true);
								cell.removeCallbacks(holder.cellCallbacks[column]);
								cell.postDelayed(holder.cellCallbacks[column],
										300);
							}
						}
						builder.layoutChild(cell, row, column,
								holder.boundItem);
					}
				}
			}
		}
	}

	/** Rebinds the row of item if it is on screen; its list position is one above its index. */
	public final void updateItem(final Object item) {

		// indexOf returns -1 for a missing item, giving position 0, which the check below rejects.
		final int position = sortedItems.indexOf(item) + 1;
		if (position >= 1 && position >= listView.getFirstVisiblePosition()
				&& position <= listView.getLastVisiblePosition()) {
			// Passing the existing child as the convert view rebinds the row in place.
			adapter.getView(position - 1, listView.getChildAt(position
					- listView.getFirstVisiblePosition()), listView);
		}
	}

	/**
	 * Called by a DataCallback's refresh()/clear() (pull down/up) before it posts its action:
	 * the pull-to-refresh header is closed, so the list is back in place when the action runs.
	 */
	public final void prepare() {
		onRefreshComplete();
	}

	/**
	 * An item not in sortedItems is ignored.
	 */
	public final void highlightItem(final int column, final Object item) {

		int index;
		index = sortedItems.indexOf(item);
		if (index >= 0) {
			highlightCell(index, column, true);
		}
	}

	/**
	 * Loops over every row, but highlightCell skips rows that are off screen.
	 */
	public final void highlightAll(final int column) {

		final int size = sortedItems.size();
		for (int i = 0; i < size; i++) {
			highlightCell(i, column, true);
		}
	}

	public final void setVisibleRange(final int column, MultiTypeCallback filter) {
		highlightByFilter(column, filter);
	}

	public final void highlightByFilter(final int column, MultiTypeCallback filter) {

		final int size = sortedItems.size();
		Object item;
		boolean flag;
		for (int i = 0; i < size; i++) {
			item = sortedItems.get(i);
			flag = true;
			// Kind 5 picks records with status 0 and any other kind picks status 1; every item
			// must be a QuoteRecord3 or the cast fails.
			switch (filter.kind) {
			case 5:
				flag = ((QuoteRecord3) item).status == 0;
				break;
			default:
				flag = ((QuoteRecord3) item).status == 1;
			}
			if (flag) {
				highlightCell(i, column, true);
			}
		}
	}

	/**
	 * Never intercepts by itself. On DOWN it aligns the scroll panes and stores the start point.
	 * On a move with |dy|/|dx| below 1.6 (dx 50, dy 40 gives 0.8) and |dx| beyond touchSlop, the
	 * ListView is told not to intercept, so the drag reaches the row's scroll pane. With dx 0 the
	 * ratio is Infinity or NaN, the test fails, and nothing changes.
	 */
	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent ev) {

		final int action = ev.getAction();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			syncScroll(null);
			downX = ev.getX();
			downY = ev.getY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			final float curX = ev.getX();
			final float ratio = Math.abs(ev.getY() - downY)
					/ Math.abs(curX - downX);
			if (ratio < 1.6 && Math.abs(curX - downX) > touchSlop) {
				listView.requestDisallowInterceptTouchEvent(true);
				// On a view pager the ListView's grandparent is allowed to intercept again.
				if (putOnViewPager) {
					listView.getParent().getParent()
							.requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void onLayout(final boolean changed, final int l, final int t,
			final int r, final int b) {

		super.onLayout(changed, l, t, r, b);
		// Posts the runnable only when the bounds changed, so it runs after this layout pass.
		if (changed) {
			post(new UiRunnable(7, this));
		}
	}
}
