/*
 * Switches between several unrelated jobs according to the mode its constructor sets, and reuses
 * the four Object fields host, store, holder and task to hold different things in each mode. In
 * mode 8 it is an INI store: loadIniFile feeds each line to parseIniLine to build a
 * section-to-Properties map, getIniValue and setIniValue read and change that map, and saveIniFile
 * writes it back. Mode 10 groups fund holdings into a spinner and sends a follow-up request, and
 * mode 7 and the stock picker build full-screen search dialogs that dismissDialogs later closes.
 * start, stop and release drive a ConfirmScreen session for the mode 12 property panel, while
 * onReply and onError serve the mode 9 codec session. A caller must call only the methods that fit
 * the mode, because each method casts the shared fields to the types that its mode stores.
 */
package app.dispatch;

import app.autocomplete.ButtonClickListener;
import app.autocomplete.DialogTouchListener;
import app.autocomplete.InputHolderE;
import app.autocomplete.ItemClickDispatcher;
import app.autocomplete.ResultTask;

import app.chart.util.ContentDialog;
import app.chart.util.EventRelay;
import app.chart.util.LifecycleWidget;
import app.chart.util.AppUtils;
import app.chart.util.UiTask;

import app.codec.FundHoldingRecord;
import app.codec.FundTag;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ResponseListener;
import app.codec.ReplyListPair;
import app.codec.ScreenSession;
import app.codec.Token2;

import app.io.DispatchHolder;
import app.model.RequestParams;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.CancelHandler;
import text.StringUtils;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.AccountOption;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ButtonPanel;
import com.teltanor.etrade.tw.screen.function.DispatchListener2;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.FundOrderPanel;
import com.teltanor.etrade.tw.screen.function.OrderStatusText;
import com.teltanor.etrade.tw.screen.function.ReportCallback;
import com.teltanor.etrade.tw.screen.function.SearchPanelScreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import app.codec.ConfirmScreen;

public final class FunctionScreenHelper implements ResponseListener, LifecycleWidget {
	/**
	 * Shared default instance, created lazily by getInstance in mode 0.
	 */
	public static FunctionScreenHelper instance;
	/**
	 * Fixed at construction, and selects what the four generic fields below hold and which methods
	 * apply.
	 */
	public final int mode;
	/**
	 * Generic slots reused per mode; in mode 8, for example, host is the current section name,
	 * store the section map, holder the current Properties and task the loaded file name.
	 */
	public Object host;
	public Object store;
	public Object holder;
	public Object task;
	/** Mode 6: host, store, holder and task under the names ResponseTask reads (never reassigned). */
	public Object locales, regions, moveRecords, trainerRecords;
	/** Mode 5 (the preloaded stock list): task, the code -> StockEntry map. */
	public HashMap entries;
	/** Mode 5: holder ("01"), store ("02") and host (all) under the names their readers use. */
	public Object marketItems, limitItems, companies;

	/**
	 * host is the BaseScreen used by start(); task starts null and start() creates the
	 * ConfirmScreen on first use.
	 */
	public FunctionScreenHelper(BaseScreen screen, int mode) {
		// Mode stays as given; dismissDialogs reads the picker text view as the futures field in
		// mode 1 and as the stock list in any other mode.
		this.mode = mode;
		this.host = screen;
	}

	/**
	 * Mode 9: task is the page whose host runs replies on the UI thread, and host is the codec
	 * whose session onReply and onError reset; rows and list are kept in store and holder.
	 */
	public FunctionScreenHelper(PageGroupList page, RecordCodec2 codec, ArrayList rows, ArrayList list) {
		this.mode = 9;
		this.task = page;
		this.host = codec;
		this.store = rows;
		this.holder = list;
	}

	/**
	 * Mode 10: populateSpinner does nothing until store (FundTag) and holder (ReplyListPair) are
	 * assigned after construction.
	 */
	public FunctionScreenHelper(FundOrderPanel layout, AccountOption account) {
		this.mode = 10;
		this.task = layout;
		this.host = account;
	}

	/**
	 * Mode 12: the panel root goes in store for getView and its list in holder, so that release
	 * can detach the list's adapter.
	 */
	public FunctionScreenHelper(BaseScreen page, ViewGroup owner) {
		this.mode = 12;
		this.host = page;
		// Inflated without attaching to owner, so the caller decides where the returned view is
		// placed.
		View root = LayoutInflater.from(page.host.activity).inflate(R.layout.property_panel, owner, false);
		TextView header = root.findViewById(R.id.ib_info_title);
		ListView list = root.findViewById(R.id.listView1);
		this.holder = list;
		// Clicks on list items come back to this helper through dispatcher code 26.
		list.setOnItemClickListener(new ItemClickDispatcher(26, this));
		this.store = root;
	}

	/**
	 * Prepares the containers each mode reads; any mode not listed, including 0 from getInstance,
	 * gets a fresh ArrayDeque in task and null in the other fields.
	 */
	public FunctionScreenHelper(int mode) {
		this.mode = mode;
		switch (mode) {
		case 4:
			this.store = new ArrayList<>();
			this.holder = new ArrayList<>();
			return;
		// Mode 5: three entry lists and a code map, also exposed under the reader names below.
		case 5:
			this.host = new ArrayList<>();
			this.store = new ArrayList<>();
			this.holder = new ArrayList<>();
			this.task = new HashMap<>();
			// the code -> StockEntry map under the name the order confirm page reads
			this.entries = (HashMap) this.task;
			// category "01" (market) and "02" (limit) entries and all of them, as LinkTarget's
			// expiry spinner (ScreenActionClickListener) and the fund filter read them
			this.marketItems = this.holder;
			this.limitItems = this.store;
			this.companies = this.host;
			return;
		case 6:
			this.host = new ArrayList<>();
			this.store = new ArrayList<>();
			this.holder = new ArrayList<>();
			this.task = new ArrayList<>();
			// the four lists of ConfirmScreen.parseSections under the names the forex order reply reads
			this.locales = this.host;
			this.regions = this.store;
			this.moveRecords = this.holder;
			this.trainerRecords = this.task;
			return;
		case 8:
			// Mode 8: the map keeps insertion order, so saveIniFile writes sections in the order
			// they were first added; a null task means no file is loaded yet.
			this.store = new LinkedHashMap<String, Properties>();
			this.task = null;
			return;
		// Mode 11 leaves all four fields null.
		case 11:
			return;
		default:
			this.host = null;
			this.store = null;
			this.holder = null;
			this.task = new ArrayDeque<>();
			return;
		}
	}

	/**
	 * Mode 7 keeps either a ButtonPanel in store or a SearchPanelScreen in host, never both, and
	 * showSearchDialog picks between them by whether store is null.
	 */
	public FunctionScreenHelper(BasePage page, RequestParams rp, boolean useButtons) {
		this.mode = 7;
		if(useButtons) {
			this.store = new ButtonPanel(page, null);
		} else {
			this.host  = new SearchPanelScreen(page, null);
		}
		this.holder = rp;
		// Replaces the listener on rp so that its events are relayed here with code 1.
		rp.listener = new EventRelay(1, this);
	}


	/**
	 * Synchronized, so that concurrent first calls still create only one instance.
	 */
	public static synchronized FunctionScreenHelper getInstance() {
		if (instance == null) {
			instance = new FunctionScreenHelper(0);
		}
		return instance;
	}

	// 匯出字串
	public static String propertiesToString(Properties properties) {
		// Writes each entry as CRLF followed by key=value, so the text starts with a line break;
		// for example, {host=a} gives "\r\nhost=a". The order follows the Properties key set, not
		// the order of insertion.
		StringBuilder str = new StringBuilder();
		Set<Object> keys = properties.keySet();
		for (Object key : keys) {
			String name = key.toString();
			str.append("\r\n").append(name).append("=").append(properties.get(name));
		}
		return str.toString();
	}

	/**
	 * 讀取指定的section & key, 如果無值就回傳預設值
	 * @param section section
	 * @param key key
	 * @param defValue defValue 預設值
	 * @return 鍵值
	 */
	public String getValue(String section, String key, String defValue) {
		return getIniValue(section, key, defValue);
	}

	/**
	 * Returns null, even when a default is given, while task holds no file name; otherwise a
	 * missing section or key falls back to defValue.
	 */
	public String getIniValue(String section, String key, String defValue) {
		String filename = (String) this.task;
		String ret = null;
		boolean isSame = (filename == null);
		if (!isSame) {
			@SuppressWarnings("unchecked")
			HashMap<String,Properties> iniFile = (LinkedHashMap<String, Properties>) this.store;
			Properties p = iniFile.get(section);
			ret = (p != null) ? p.getProperty(key) : null;
			if (ret == null) {
				ret = defValue;
			}
		}
		return ret;
	}

	/**
	 * 新增/更新指定的section & key
	 * @param section section
	 * @param key key
	 * @param value value
	 */
	/** setIniValue under the name the setting pages call (the write twin of getValue). */
	public void setValue(String section, String key, String value) {
		setIniValue(section, key, value);
	}

	/**
	 * An empty key is ignored and the section name is trimmed. A new section gets a fresh
	 * Properties, also left in holder, holding the trimmed key and value; an existing section
	 * takes key and value as given. Changes stay in memory until saveIniFile runs.
	 */
	public void setIniValue(String section, String key, String value) {
		if (key.length() == 0) {
			return;
		}
		String sect = section.trim();
		@SuppressWarnings("unchecked")
		HashMap<String,Properties> iniFile = (LinkedHashMap<String, Properties>) this.store;
		Properties p = iniFile.get(sect);
		if (p == null) {
			this.holder = new Properties();
			((Properties) this.holder).setProperty(key.trim(), value.trim());
			iniFile.put(sect, (Properties) this.holder);
		} else {
			p.setProperty(key, value);
		}
	}

	/** populateSpinner under the name the fund lookup steps (DataTask 27 and its default) call once they store a reply. */
	public void refresh() {
		populateSpinner();
	}

	// 填入選項到spinner
	public void populateSpinner() {
		// Nothing is rebuilt until both the FundTag (store) and the reply pair (holder) have been
		// assigned.
		if (((FundTag) this.store == null) || ((ReplyListPair) this.holder == null)) {
			return;
		}

		// One spinner entry per holding type code, in first-seen order; type "11" gets one entry
		// per sub code, so holdings 11/A, 11/B and 05/A give three entries.
		ArrayList<OrderStatusText> spinerList = new ArrayList<OrderStatusText>();
		Map<String, OrderStatusText> groupMap = new HashMap<String, OrderStatusText>();
		ArrayList<FundHoldingRecord> list = ((AccountOption) this.host).entries;
		int len = list.size();

		for (int i = 0; i < len; i++) {
			FundHoldingRecord item = list.get(i);
			String mainKey = item.typeCode;
			if (mainKey.equals("11")) {
				// 類別"11"的項目依附加代碼分開群組
				mainKey = StringUtils.joinPrefix(mainKey, " - ").append(item.subCode).toString();
			}
			OrderStatusText group = groupMap.get(mainKey);
			if (group == null) {
				group = new OrderStatusText(((FundOrderPanel) this.task), item.typeCode, item.subCode);
				spinerList.add(group);
				groupMap.put(mainKey, group);
			}

			group.items.add(item);
		}

		ArrayAdapter<OrderStatusText> spinnerAdapter = new ArrayAdapter<OrderStatusText>(((FundOrderPanel) this.task).host.activity, android.R.layout.simple_spinner_item, spinerList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((FundOrderPanel) this.task).orderSection.sideSpinner.setAdapter(spinnerAdapter);
		// 依待帶入的資料選取帳號
		if (((FundOrderPanel) this.task).pendingData != null) {
			// Looks for the first group that matches the pending data: by type and sub code when a
			// type code is given, otherwise by any holding with the pending account; when both are
			// absent, nothing matches.
			int index = -1;
			for (int i = 0; i < spinerList.size(); i++) {
				OrderStatusText group = spinerList.get(i);
				if (((FundOrderPanel) this.task).pendingData.typeCode == null) {
					if (((FundOrderPanel) this.task).pendingData.account == null) {
						continue;
					}
					// 比對帳號
					boolean found = false;
					ArrayList<FundHoldingRecord> spinerContents = group.items;
					int size = spinerContents.size();
					for (int j = 0; j < size; j++) {
						FundHoldingRecord spinerContent = spinerContents.get(j);
						if (((FundOrderPanel) this.task).pendingData.account.equals(spinerContent.account)) {
							index = i;
							found = true;
							break;
						}
					}
					if (!found) {
						continue;
					}
				} else if (!(((FundOrderPanel) this.task).pendingData.typeCode.equals(group.typeCode) && ((FundOrderPanel) this.task).pendingData.subCode.equals(group.subCode))) {

					continue;
				}
				index = i;
				break;
			}
			if (index != -1) {
				((FundOrderPanel) this.task).orderSection.sideSpinner.setSelection(index);
			} else {
				// With no match, an error names the product and, if an account was given, its
				// looked-up name, and pendingData is then cleared.
				String userName = "";
				if (((FundOrderPanel) this.task).pendingData.account != null) {
					userName = AppUtils.lookupName((byte) 1, ((FundOrderPanel) this.task).pendingData.account);
				}
				AppUtils.showErrorDialog
				(
						((FundOrderPanel) this.task).host.activity, null,
						((FundOrderPanel) this.task).host.activity.getString(R.string.transact_err_01, ((FundOrderPanel) this.task).pendingData.product.name, userName),
						null
				);
				((FundOrderPanel) this.task).pendingData = null;
			}
		}
		// The fund and target spinners go back to the empty adapter, and the detail text and order
		// date are cleared before the new request.
		ArrayAdapter spinnerAdapter1 = ((FundOrderPanel) this.task).emptyAdapter;
		((FundOrderPanel) this.task).orderSection.fundSpinner.setAdapter(spinnerAdapter1);
		((FundOrderPanel) this.task).orderSection.targetFundSpinner.setAdapter(spinnerAdapter1);
		((FundOrderPanel) this.task).orderSection.detailText.setText("");

		((FundOrderPanel) this.task).orderDate = null;
		// Each reply token becomes an OrderKey of type 0; the packed request goes out through the
		// panel's parser, and its answer reaches ReportCallback code 3.
		ArrayList<OrderKey> outItemList = new ArrayList<OrderKey>();
		List<Token2> itemList = ((ReplyListPair) this.holder).items;
		len = itemList.size();
		for (int i = 0; i < len; i++) {
			Token2 item = itemList.get(i);
			outItemList.add(new OrderKey((byte) 0, item.value));
		}
		byte[] packetRaw = PacketCodec.packTitledEntries("", "", outItemList.toArray(new OrderKey[0]));
		((FundOrderPanel) this.task).orderParser.send(packetRaw, new ReportCallback((FundOrderPanel) this.task, 3));
	}

	// 檢查是否有權限
	public boolean hasNetworkStatePermission(Context context) {
		// The check runs once and its result is cached in holder as a Boolean, so later calls
		// reuse it whatever context they pass. The warning is logged only when permission is
		// denied and the FirebaseMessaging tag allows debug output.
		if (this.holder == null) {
			this.holder = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED);
		}
		if (((Boolean) this.holder).booleanValue() == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
			Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
		}
		return ((Boolean) this.holder).booleanValue();
	}

	public boolean hasWakeLockPermission(Context context) {
		// Same caching as the network check, kept in store instead.
		if (this.store == null) {
			this.store = (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED);
		}
		if (((Boolean) this.store).booleanValue() == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
			Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
		}
		return ((Boolean) this.store).booleanValue();
	}

	@Override
	public void pause() {
		// Pausing only ends the ConfirmScreen session; unlike release, it leaves the list adapter
		// in place.
		stop();
	}

	// 解析line
	public void parseIniLine(String line) {
		// A trimmed line fully in brackets starts a section: every bracket is stripped, the name
		// goes in host and a new Properties in holder. A key line needs a current non-empty
		// section, must not start with ';', and splits at the first '=', so " a = b=c " stores a
		// -> "b=c". Lines before any section are dropped. A section enters the map only when its
		// first key is read, and a repeated header replaces the earlier properties.
		String trimmed, name, key, value;
		int sep;
		trimmed = line.trim();
		if(trimmed.matches("\\[.*]")) {
			// 新增一個段
			name = trimmed.replace("[", "").replace("]", "");
			this.host = name;
			this.holder = new Properties();
		} else if(!trimmed.startsWith(";") && trimmed.matches(".*=.*") && (name = (String) this.host) != null && !name.equals("")) {
			// 新增一個屬性
			sep = trimmed.indexOf('=');
			key = trimmed.substring(0, sep);
			value = trimmed.substring(sep + 1);
			((Properties) this.holder).setProperty(key.trim(), value.trim());
			@SuppressWarnings("unchecked")
			HashMap<String,Properties> iniFile = (LinkedHashMap<String, Properties>) this.store;
			iniFile.put((String) this.host, (Properties) this.holder);
		}
	}

	public void load(final String filename) {
		loadIniFile(filename);
	}

	// 讀取ini檔案
	public void loadIniFile(final String filename) {
		// Loads only once per instance; because the name is stored in task before reading, a
		// second call leaves the map as it is, and so does any call after a failed read.
		if((String) this.task != null) {
			return;
		}
		this.task = filename;
		try {
			BufferedReader f;
			// Read as UTF-8 line by line; if an error occurs, the lines parsed before it stay in
			// the map.
			f = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
			while (true) {
				String line = f.readLine();
				if (line == null) {
					break;
				}
				this.parseIniLine(line);
			}
			f.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("EncryptBox","INIReader: read error.");
		}
	}

	@Override
	public View getView() {
		// The panel root inflated by the mode 12 constructor.
		return (View) this.store;
	}

	@Override
	public void release() {
		// Ends the session first, then detaches the adapter from the list held in holder.
		stop();
		((ListView) this.holder).setAdapter((ListAdapter) null);
	}

	/**
	 * The mode 9 codec session is reset before the packet is handed to the page's UI thread as
	 * UiTask 12.
	 */
	@Override
	public void onReply(Packet packet) {
		((RecordCodec2) this.host).resetSession();
		((PageGroupList) this.task).host.runOnUi(new UiTask(this, packet, 12));
	}

	// 寫入ini檔案
	public void saveIniFile() {
		// Does nothing until a file has been loaded, because task holds its path.
		String filename = (String) this.task;
		if (filename == null) {
			return;
		}
		PrintWriter bw = null;
		try {
			File file = new File(filename);
			if (!file.exists()) {
				// The parent path is taken as the text before the last '/', and missing
				// directories are created before the file itself.
				new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"))).mkdirs();
				file.createNewFile();
			}
			bw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));
			StringBuilder sb = new StringBuilder();
			@SuppressWarnings("unchecked")
			HashMap<String,Properties> iniFile = (LinkedHashMap<String, Properties>) this.store;
			Set<String> secNameList = iniFile.keySet();
			// A blank line goes before each [section] and CRLF before each key, and the whole text
			// is then trimmed, so {net: host=a} is written as "[net]\r\nhost=a".
			for (String secName : secNameList) {
				Properties p = iniFile.get(secName);
				sb.append("\r\n").append("\r\n");
				sb.append("[").append(secName).append("]");
				sb.append(FunctionScreenHelper.propertiesToString(p));
			}
			bw.write(sb.toString().trim());
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("EncryptBox","INIReader: write error(" + filename + ").");
			if (bw != null) {
				bw.close();
			}
		}
	}

	/**
	 * A failed request only resets the codec session; nothing is shown.
	 */
	@Override
	public void onError() {
		((RecordCodec2) this.host).resetSession();
	}

	@Override
	public void start() {
		// release stops any running session and clears the list before the new request.
		release();
		// The ConfirmScreen is created on the first start from the screen's page and reused
		// afterwards; its replies go to DispatchListener2 code 20.
		if ((ConfirmScreen) this.task == null) {
			BasePage page = ((BaseScreen) this.host).host;
			this.task = new ConfirmScreen(page.activity, page.pageId, 7);
		}
		((ConfirmScreen) this.task).send(ConfirmScreen.encodeDefault(), new DispatchListener2(20, this));
	}

	@Override
	public void stop() {
		// Before any start, task is null and nothing happens.
		if ((ConfirmScreen) this.task != null) {
			((ConfirmScreen) this.task).resetSession();
		}
	}

	// 以搜尋模式開啟面板對話框
	/** showSearchDialog under the names the chart and order buttons call. */
	public void show() {
		showSearchDialog();
	}

	public void open() {
		showSearchDialog();
	}

	/** dismissDialogs under the name the futures search (StockListClickListener) calls before it builds its dialog. */
	public void prepare() {
		dismissDialogs();
	}

	public void showSearchDialog() {
		// The synced params are bound with OpenSearch to whichever panel the mode 7 constructor
		// built.
		RequestParams rp = ((RequestParams) this.holder).sync();
		ActionCode mu = ActionCode.OpenSearch;
		if (this.store != null) {
			View panView = ((ButtonPanel) this.store).buildView();
			((ButtonPanel) this.store).bind(null, mu, rp);
			((ButtonPanel) this.store).resume();
			// Full-screen dialog that resizes for the soft keyboard; it is kept in task.
			final Dialog dialog = new ContentDialog(((ButtonPanel) this.store).host.activity, panView, 0);
			dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.show();
			dialog.getWindow().setLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			this.task = dialog;
		} else {
			View panView = ((SearchPanelScreen) this.host).buildView();
			((SearchPanelScreen) this.host).bind(null, mu, rp);
			((SearchPanelScreen) this.host).resume();
			final Dialog dialog = new ContentDialog(((SearchPanelScreen) this.host).host.activity, panView, 0);
			dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.show();
			dialog.getWindow().setLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			this.task = dialog;
		}
	}

	public void showStockPicker(String marketID, ArrayList stockList) {
		// Any previous picker and its lookup session are closed first, so only one picker is open
		// at a time.
		dismissDialogs();
		View panel_view = LayoutInflater.from(((BaseScreen) this.host).host.activity).inflate(R.layout.choose_stock_dialog, null);
		final WMStockListAutoCompleteTextView tvStockList = panel_view.findViewById(R.id.stockCode);
		final Button ok = panel_view.findViewById(R.id.btn_ok);
		final Button cancel = panel_view.findViewById(R.id.btn_cancel);
		tvStockList.setMarketID(marketID);
		tvStockList.setStockList(stockList);
		tvStockList.setFilterRSP(true);
		// Stock clicks come back as code 16, OK and Cancel as codes 0 and 1, back-key cancel
		// through CancelHandler 7, and showing through InputHolderE 4.
		tvStockList.setOnStockClickListener(
				new DispatchHolder(16, this));
		ok.setOnClickListener(new ButtonClickListener(FunctionScreenHelper.this, 0));
		cancel.setOnClickListener(new ButtonClickListener(FunctionScreenHelper.this, 1));
		AlertDialog.Builder builder = new AlertDialog.Builder(((BaseScreen) this.host).host.activity);
		builder.setOnCancelListener(new CancelHandler(7, this));
		AlertDialog dialog = builder.create();
		dialog.setView(panel_view, 0, 0, 0, 0);
		dialog.setOnShowListener(new InputHolderE(4, this));
		dialog.show();
		dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().setLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		dialog.getWindow().getDecorView().setOnTouchListener(
				new DialogTouchListener(dialog, 4));
		((BaseScreen) this.host).handler.post(new ResultTask(this, tvStockList, 17));
		// dismissDialogs reads and clears these two fields.
		this.holder = dialog;
		this.task = tvStockList;
	}

	/**
	 * Closes the dialog in holder and the text view in task, resetting and detaching the view's
	 * lookup session; mode 1 also sets ignoreChanges before closing the drop-down. Both fields end
	 * up null, so a repeated call does nothing.
	 */
	public void dismissDialogs() {
		AlertDialog dialog;
		switch (mode) {
			default: 
				dialog = (AlertDialog) this.holder;
				if (dialog != null) {
					if (dialog.isShowing()) {
						((AlertDialog) this.holder).dismiss();
					}
					this.holder = null;
				}
				WMStockListAutoCompleteTextView acTvStockList = (WMStockListAutoCompleteTextView) this.task;
				if (acTvStockList != null) {
					acTvStockList.dismissDropDown();
					ScreenSession session = acTvStockList.codec;
					if (session != null) {
						session.resetSession();
						acTvStockList.codec = null;
					}
					this.task = null;
				}
				break;
			case 1: 
				dialog = (AlertDialog) this.holder;
				if (dialog != null) {
					if (dialog.isShowing()) {
						((AlertDialog) this.holder).dismiss();
					}
					this.holder = null;
				}
				SFuturesBelongAutoCompleteTextView acTvFuturesStockList = (SFuturesBelongAutoCompleteTextView) this.task;
				if (acTvFuturesStockList != null) {
					acTvFuturesStockList.ignoreChanges = true;
					acTvFuturesStockList.dismissDropDown();
					ScreenSession session = acTvFuturesStockList.codec;
					if (session != null) {
						session.resetSession();
						acTvFuturesStockList.codec = null;
					}
					this.task = null;
				}
		}
	}
}
