package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;
import app.codec.ResponseListener;

public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {

	/**
	 * Each constructor sets its own code, and no two host types share one.
	 */
	public final int m_iFactoryType;
	public Object m_HostObject;
	/**
	 * Holds a CellRenderer for types 16, 17 and 19, an int[] for types 4, 6, 8, 10, 12 and 27, and
	 * stays null for type 25, so check m_iFactoryType before casting.
	 */
	public Object m_FallbackValue;

	/**
	 * Leaves host and fallback null, so nothing here may assume a host exists.
	 */
	public CellViewFactory() {
		m_iFactoryType = 25;
	}

	public CellViewFactory(final StockDetailScreen screen) {
		m_iFactoryType = 16;
		m_HostObject = screen;

		final CellRenderer renderer = new CellRenderer(screen.binding.root);
		// The renderer is stored before its items are set, and both are built from the same host
		// view.
		m_FallbackValue = renderer;

		// cell entries: string id, gravity, width
		final ArrayList list = new ArrayList<>();
		ListUtils.addWithKey(list, CellData.ofText(2131689798, 19, 130), 2131689804, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689805, 17, 120), 2131689806, 17, 120);
		ListUtils.addWithKey(list, CellData.ofText(2131689807, 17, 120), 2131689809, 17, 150);
		ListUtils.addWithKey(list, CellData.ofText(2131689800, 21, 110), 2131689811, 21, 130);
		list.add(CellData.ofText(2131689812, 21, 110));
		list.add(CellData.ofTwoLine(2131689814, 2131689815, 110));
		// The 0 fills the second-line id slot of ofTwoLine.
		list.add(CellData.ofTwoLine(2131689816, 0, 130));
		list.add(CellData.ofTwoLine(2131689817, 0, 130));
		ListUtils.addWithKey(list, CellData.ofText(2131689818, 21, 110), 2131689819, 21, 170);
		ListUtils.addWithKey(list, CellData.ofText(2131689799, 21, 170), 2131689808, 21, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689810, 21, 110), 2131689801, 21, 120);
		ListUtils.addWithKey(list, CellData.ofText(2131689803, 17, 110), 2131689802, 17, 130);
		// Assigned only after every entry is added, so the renderer is given the full list at
		// once.
		renderer.items = list;
	}

	public CellViewFactory(final SecondSubPanel panel) {
		m_iFactoryType = 8;
		m_HostObject = panel;
		m_FallbackValue = new int[]{
				2131692551, 2131692560, 2131692561, 2131692562, 2131692563, 2131692564, 2131692565, 2131692566,
				2131692567, 2131692552, 2131692553, 2131692554, 2131692555, 2131692556, 2131692557, 2131692558,
				2131692559
		};
	}


	public CellViewFactory(final TradeRecordScreen screen) {
		m_iFactoryType = 17;
		m_HostObject = screen;

		final CellRenderer renderer = new CellRenderer(screen.binding.root);
		m_FallbackValue = renderer;

		final ArrayList list = new ArrayList<>();
		ListUtils.addWithKey(list, CellData.ofText(2131689865, 17, 110), 2131689879, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689880, 17, 120), 2131689876, 19, 130);
		ListUtils.addWithKey(list, CellData.ofText(2131689883, 17, 120), 2131689884, 21, 130);
		ListUtils.addWithKey(list, CellData.ofText(2131689885, 21, 180), 2131689886, 21, 180);
		ListUtils.addWithKey(list, CellData.ofText(2131689875, 21, 110), 2131689877, 21, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689878, 21, 110), 2131689887, 21, 200);
		ListUtils.addWithKey(list, CellData.ofText(2131689888, 21, 130), 2131689889, 21, 170);
		ListUtils.addWithKey(list, CellData.ofText(2131689866, 21, 160), 2131689867, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689868, 19, 130), 2131689869, 17, 150);
		ListUtils.addWithKey(list, CellData.ofText(2131689870, 21, 130), 2131689871, 21, 180);
		ListUtils.addWithKey(list, CellData.ofText(2131689872, 17, 170), 2131689874, 17, 130);
		ListUtils.addWithKey(list, CellData.ofText(2131689873, 17, 130), 2131689881, 17, 110);
		list.add(CellData.ofText(2131689882, 17, 110));
		renderer.items = list;
	}

	public CellViewFactory(final AccountQueryScreen screen) {
		m_iFactoryType = 27;
		m_HostObject = screen;

		m_FallbackValue = new int[]{
				2131690097, 2131690099, 2131690100, 2131690101, 2131690102, 2131690103, 2131690104, 2131690105,
				2131690106, 2131690098
		};
	}

	public CellViewFactory(final GroupedListScreen screen) {
		m_iFactoryType = 10;
		m_HostObject = screen;

		// The 0 at index 0 keeps the ids at indices 1 to 10 of this 11-entry array.
		m_FallbackValue = new int[]{
			0, 2131691475, 2131691477, 2131691478, 2131691479, 2131691480, 2131691481, 2131691482, 2131691483,
			2131691484, 2131691476
		};
	}

	public CellViewFactory(final OrderListScreen2 screen) {
		m_iFactoryType = 12;
		m_HostObject = screen;

		// The 0 at index 4 keeps the 18 slots in place, so the ids after it stay at indices 5 to
		// 17.
		m_FallbackValue = new int[]{
				2131691436, 2131691445, 2131691446, 2131691447, 0, 2131691448, 2131691449, 2131691450, 2131691451,
				2131691452, 2131691437, 2131691438, 2131691439, 2131691440, 2131691441, 2131691442, 2131691443,
				2131691444
		};
	}

	public CellViewFactory(final BatchOrderScreen screen) {
		m_iFactoryType = 6;
		m_HostObject = screen;

		m_FallbackValue = new int[] {
			2131692505, 2131692516, 2131692517, 2131692518, 2131692519, 2131692520, 2131692521, 2131692522,
			2131692523, 2131692506, 2131692507, 2131692508, 2131692509, 2131692510, 2131692511, 2131692512,
			2131692513, 2131692514, 2131692515
		};
	}

	public CellViewFactory(final SettlementHolder holder) {
		m_iFactoryType = 19;
		m_HostObject = holder;

		final CellRenderer renderer = new CellRenderer(holder.binding.root);
		m_FallbackValue = renderer;

		final ArrayList list = new ArrayList<>();
		ListUtils.addWithKey(list, CellData.ofText(2131689935, 17, 110), 2131689943, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689944, 17, 120), 2131689946, 17, 90);
		ListUtils.addWithKey(list, CellData.ofText(2131689948, 19, 130), 2131689949, 21, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689950, 17, 110), 2131689951, 17, 90);
		ListUtils.addWithKey(list, CellData.ofText(2131689952, 21, 130), 2131689953, 21, 130);
		ListUtils.addWithKey(list, CellData.ofText(2131689954, 21, 130), 2131689936, 21, 130);
		ListUtils.addWithKey(list, CellData.ofText(2131689937, 17, 160), 2131689938, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689939, 21, 110), 2131689940, 21, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689945, 17, 110), 2131689947, 17, 110);
		ListUtils.addWithKey(list, CellData.ofText(2131689941, 17, 130), 2131689942, 21, 130);
		renderer.items = list;
	}

	public CellViewFactory(final TradeRecordPanel panel) {
		m_iFactoryType = 4;
		m_HostObject = panel;

		m_FallbackValue = new int[]{
			2131692389, 2131692400, 2131692403, 2131692404, 2131692405, 2131692406, 2131692407, 2131692408,
			2131692409, 2131692390, 2131692391, 2131692392, 2131692393, 2131692394, 2131692395, 2131692396,
			2131692397, 2131692398, 2131692399, 2131692401, 2131692402
		};
	}
}
