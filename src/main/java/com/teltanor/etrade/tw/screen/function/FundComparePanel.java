/*
 * Drives a fund comparison screen. It has a KGIChart of percentage change rates over a date range,
 * one label row per compared fund, previous and next date buttons, a date field, two toggles and a
 * sort button. Each control is wired to a small listener object that holds this panel and an
 * integer kind, so what a control does lives in that listener class. handleEvent takes the chosen
 * fund keys and stores up to ten of them as coloured CompareItems in the shared AppState. onLoad
 * reposts refreshTask38, refresh and clearData cancel the dataFormatter request, and onAttach
 * empties rows, chart and series data before the next load.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.teltanor.component.MyToggleButton2;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import fund.CompareItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.chart.render.ChartControlPopup;
import app.chart.render.ChartGroup;
import app.chart.render.DataPoint;
import app.chart.render.PercentAxis;
import groups.RecordGroup;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import app.codec.ConfirmScreen;

public class FundComparePanel extends BaseScreen {

    public FundComparePanel(BasePage page, ViewGroup container) {
        super(page, container);
        // Field initializers such as chartListener and refreshTask38 have already run once super
        // returns, so createView can hand chartListener to the ChartGroup here.
        dataFormatter = new ConfirmScreen(host.activity, host.pageId, 16);
        this.view = createView();
    }

    public ArrayList rowHolders;
    public HashMap rowMap;
    public LinearLayout rowContainer;
    public Button nextButton;
    public Button prevButton;
    public MyToggleButton2 compareToggle;
    public MyToggleButton2 rangeToggle;
    public Button sortButton;
    public KGIChart chartView;
    public EditText dateField;
    public ListPopupWindow optionPopup;
    public int selectedTab = 0;
    public boolean firstShow = true;
    public int hoverIndex = -1;

    public RecordGroup seriesData;

    public CalendarDate startDate;
    public CalendarDate endDate;

    /**
     * Maps a period mode to its label: 0 gives the one-day string, 1 the one-year string and 2 the
     * one-month string. Any other mode leaves the id at 0 and returns an empty string.
     */
    public static String periodLabel(FundComparePanel a, int mode) {
        int myString = 0;
        if (mode == 0) {
            myString = R.string.fund_gird_1d;
        } else if (mode == 1){
            myString = R.string.fund_gird_1year;
        }else if (mode == 2) {
            myString = R.string.fund_gird_1month;
        }
        if(myString!=0) {
            return a.host.activity.getString(myString);
        }
        return "";
    }

    /**
     * Writes the change rate at one chart position into every row's label. A negative index
     * becomes the last chart item when the chart has an item list; if it stays negative, nothing
     * is touched. Otherwise rowHolders must be set and each row's point list must hold the index.
     */
    public final void refreshChangeRates(int index) {
        // a negative index means the last chart item
        if(index<0&&chartView.getChartItemList()!=null){
            index=chartView.getChartItemList().size()-1;
        }

        if(index>=0){
            ArrayList holders=rowHolders;
            for(Object item:holders){
                YearGroupA a=(YearGroupA) item;
                if(a.order==null){
                    a.label.setText("");
                }else{
                    double changeRate=((DataPoint) a.account.points.get(index)).values[0];
                    // NEGATIVE_INFINITY marks a point with no rate and blanks the label. Any other
                    // value gets two decimals and a percent sign: 3.5 is shown in the gold-light
                    // colour, -1.2 in teal green, and exactly 0 in the neutral colour.
                    if(changeRate!=Double.NEGATIVE_INFINITY){
                        a.label.setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, changeRate, new StringBuilder(), "%"));
                        if (changeRate > 0) {
                            a.label.setTextColor(AppConfig.colorGoldLight);
                        }else if (changeRate < 0) {
                            a.label.setTextColor(AppConfig.colorTealGreen);
                        } else {
                            a.label.setTextColor(AppConfig.colorNeutral);
                        }
                    }else{
                        a.label.setText("");
                    }

                }
            }

        }

    }
    public final ConfirmScreen dataFormatter;

    @Override
    public final View createView() {
        BasePage p = host;
        View view_0 = LayoutInflater.from(p.activity).inflate(R.layout.page_fund_compare, container, false);
        prevButton = (Button) view_0.findViewById(R.id.previousDateButton);
        nextButton = (Button) view_0.findViewById(R.id.nextDateButton);
        compareToggle = (MyToggleButton2) view_0.findViewById(R.id.compareButton);
        rangeToggle = (MyToggleButton2) view_0.findViewById(R.id.rangeButton);
        dateField = (EditText) view_0.findViewById(R.id.dateEdit);
        rowContainer = (LinearLayout) view_0.findViewById(R.id.listLayout);
        sortButton = (Button) view_0.findViewById(R.id.sortButton);
        chartView = (KGIChart) view_0.findViewById(R.id.chartView);

        prevButton.setOnClickListener(new FilterClickListener5(this, 0));
        nextButton.setOnClickListener(new FilterClickListener5(this, 1));
        compareToggle.setEnableClickOff(false);
        compareToggle.setOnStateChangedListener(new ToggleListener(this, 1));
        rangeToggle.setEnableClickOff(false);
        rangeToggle.setOnStateChangedListener(new ToggleListener(this, 2));
        dateField.setOnClickListener(new FilterClickListener5(this, 2));
        sortButton.setOnClickListener(new FilterClickListener5(this, 3));
        chartView.setEnableScaleLeftPrice(false);
        chartView.setEnableScaleRightPrice(false);
        chartView.getLayerAxis().setDrawItemInnerLine(false);
        chartView.getLayerAxis().setLabelFormatter(true, new PercentAxis(0), false);
        chartView.getLayerCrossHairLine().setDrawVerticalOnly(true);
        Calendar calendar=AppUtils.getAdjustedCalendar();
        // The clone keeps the adjusted current date for endDate, apart from whatever addToCalendar
        // does to calendar when it builds startDate with a YEAR step of -1.
        Calendar last=(Calendar) calendar.clone();
        startDate=ViewUtils.addToCalendar(calendar, Calendar.YEAR, -1,calendar);
        endDate=new CalendarDate(last);

        firstShow = true;
        dateField.setText(startDate.toString());
        compareToggle.setOn(true);

        ArrayList<KGIChart> vector=new ArrayList<>();
        vector.add(chartView);
        // ChartGroup gets a list holding only this chart, and chart events go to chartListener,
        // the ToggleListener of kind 0.
        ChartGroup chart=new ChartGroup(p.activity, vector);
        chart.callback = chartListener;

        new ChartControlPopup(p.activity, vector, vector.get(0)).state = 0;

        return view_0;
    }

    @Override
    public final void refresh() {
        dataFormatter.cancel();
    }

    @Override
    public final void onLoad() {
        // Removing before posting keeps at most one queued copy of refreshTask38.
        handler.removeCallbacks(refreshTask38);
        handler.post(refreshTask38);
    }

    @Override
    public final void clearData() {
        dataFormatter.cancel();
    }

    @Override
    public final void onAttach() {
        // Resets to the state before any data: hover goes back to -1 and the row, map and series
        // references are dropped. refreshChangeRates with a non-negative index needs rows to be
        // built again first.
        rowContainer.removeAllViews();
        hoverIndex = -1;
        chartView.clearChart();
        rowHolders = null;
        rowMap = null;
        seriesData = null;
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Both open events carry a List of OrderKey. Only the first ten are kept, each paired with
        // the colour at its position in CompareView.COLORS. They are stored as watchList when
        // isFlagSet is true, as recentList otherwise, and then saved. With 12 keys, keys 0 to 9
        // are saved and then the limit dialog naming 10 is shown. A null list only posts a kind-0
        // ListOwner when pending is set.
        if (event == ActionCode.Open5602|| event == ActionCode.Open5002) {
            if (data != null) {
                int ks=0;
                List ls = (List) data;
                ArrayList lzs=new ArrayList<>();
                ks = Math.min(ls.size(), 10);
                OrderKey nb;
                for (int i = 0; i < ks; i++) {
                    nb = (OrderKey) ls.get(i);
                    int textColor = CompareView.COLORS[i];
                    CompareItem dr=new CompareItem(nb,textColor);
                    lzs.add(dr);
                }
                if(isFlagSet()){
                    AppState.getInstance().watchList =lzs;
                }else{
                    AppState.getInstance().recentList = lzs;
                }
                CompareView.saveCompareList(host.activity);
                if(ls.size()>10){
                    AppUtils.showErrorDialog(host.activity,null,host.activity.getString(R.string.fund_text_limit,10),null);
                    return true;
                }
            } else if (pending) {
                handler.post(new ListOwner(this, 0));
            }
            return true;
        } else if (event == ActionCode.FundCompareChanged) {
            return true;
        }
        return false;
    }

    public final ListOwner refreshTask38=new ListOwner(this,1);

    public final ToggleListener chartListener=new ToggleListener(this,0);
}
