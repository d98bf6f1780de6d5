/*
 * Lays out a SavedBondScreen's bond list as a table whose columns follow screen.displayFields.
 * getRowCount gives the number of those fields, getAllViews builds one header per field, getSizes
 * gives each column's pixel width, getChildViews makes one cell per field and layoutChild fills a
 * cell from the BondDetail inside a RequestHolder3. All four walk displayFields by the same index,
 * so headers, widths and cells line up only while that list stays unchanged between calls.
 * updateRange opens the tapped bond through the screen's navigation, and onReply hands server
 * replies to a RecordTask whose code depends on mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import thread.ThreadUtil;
import text.StringJoiner;
import app.pages.BasePage;
import model.BondDetail;
import app.screen.ActionCode;
import app.list.LayoutHost;
import app.list.DataCallback;
import app.list.MaskedTextView;
import app.net.message.Packet;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

import java.util.ArrayList;
import app.codec.ResponseListener;

public final class BondTableAdapter implements ResponseListener, DataCallback, LayoutHost
{
  /**
   * Supplies the activity for views and resources, the displayFields order, the shared bondInfo
   * list and the long-click listener that every cell gets.
   */
  public final SavedBondScreen screen;
  /**
   * Read only by onReply, where 0 posts RecordTask code 8 and every other value posts code 10, and
   * by onError, which does nothing for any value.
   */
  public final int mode;

  private void reset()
  {
  }

  private void dispose()
  {
  }

  public BondTableAdapter(SavedBondScreen paramSavedBondScreen, int paramInt)
  {
    this.mode = paramInt;
    this.screen = paramSavedBondScreen;
  }

  @Override
  public View[] getChildViews(int paramInt)
  {
    // paramInt is the number of cells to make, and cell i takes its alignment from
    // displayFields.get(i), so paramInt must not exceed the number of display fields.
    View[] cells = new View[paramInt];

    for (int i = 0; i < paramInt; ++i)
    {
      MaskedTextView textView = new MaskedTextView(screen.host.activity);
      ProductField localField = this.screen.displayFields.get(i);
      // Gravity 17 is Gravity.CENTER, while 19 and 21 add CENTER_VERTICAL to LEFT and RIGHT. The
      // name column therefore reads from the left, these listed fields are centred, and every
      // other field lines up on the right.
      if ((localField == ProductField.CouponRate) || (localField == ProductField.PriceDate)  || (localField == ProductField.IssueCry) || (localField == ProductField.IsChkProInvestor) || (localField == ProductField.ProdID) || (localField == ProductField.ISINCode))
      {
        textView.setGravity(17);
      } else if (localField == ProductField.ProdName){
        textView.setGravity(19);
      } else {
        textView.setGravity(21);
      }
      
      
      int padding = AppUtils.dpToPx(this.screen.host.activity, 5);
      
      textView.setTextColor(-1);
      textView.setPadding(padding, 0, padding, 0);
      
      // Every cell shares the screen's long-click listener, so the screen decides what a long
      // press does.
      textView.setOnLongClickListener(this.screen.itemLongClickListener);
      cells[i] = textView;
    }
    return cells;
  }

  @Override
  public void addItem(Object item)
  {
  }

  @Override
  public View[] getAllViews()
  {
    // There is one header per display field, and getRowCount supplies that count despite its name.
    int columns = getRowCount();
    View[] headers = new View[columns];
    
    for (int i = 0; i < columns; ++i)
    {
      SavedBondScreen storedBondScreen = this.screen;
      ProductField field = storedBondScreen.displayFields.get(i);
      TextView label = new TextView(storedBondScreen.host.activity);
      
      // Each known field picks its own string resource. A field outside this chain gets an empty
      // header, though its column is still created and sized.
      label.setText(field == ProductField.ProdName ? storedBondScreen.host.activity.getString(2131693038) : 
          (field == ProductField.CouponRate ? storedBondScreen.host.activity.getString(2131693044) : 
            (field == ProductField.BuyPrice ? storedBondScreen.host.activity.getString(2131693045) : 
              (field == ProductField.PriceDate ? storedBondScreen.host.activity.getString(2131693046) : 
                (field == ProductField.YTM ? storedBondScreen.host.activity.getString(2131693047) : 
                  (field == ProductField.YTC ? storedBondScreen.host.activity.getString(2131693048) : 
                    (field == ProductField.RemPeriod ? storedBondScreen.host.activity.getString(2131693049) : 
                      (field == ProductField.IssueCry ? storedBondScreen.host.activity.getString(2131693050) : 
                        (field == ProductField.InterestFreq ? storedBondScreen.host.activity.getString(2131693051) : 
                          (field == ProductField.Denomination ? storedBondScreen.host.activity.getString(2131693039) : 
                            (field == ProductField.NoteType ? storedBondScreen.host.activity.getString(2131693040) : 
                              (field == ProductField.IsChkProInvestor ? storedBondScreen.host.activity.getString(2131693041) : 
                                (field == ProductField.ProdID ? storedBondScreen.host.activity.getString(2131693042) : 
                                  (field == ProductField.ISINCode ? storedBondScreen.host.activity.getString(2131693043) : "")
                                )))))))))))));
      
      label.setGravity(17);
      label.setTextColor(-3750202);
      headers[i] = label;
    }
    return headers;
  }
  
  @Override
  public void layoutChild(View paramView, int paramInt1, int paramInt2, Object paramObject)
  {
    // paramObject must be a RequestHolder3 and paramView a TextView such as those from
    // getChildViews, or the casts throw ClassCastException. paramInt2 indexes displayFields and
    // paramInt1 is not read.
    RequestHolder3 localRequestHolder3 = (RequestHolder3)paramObject;
    BondDetail localBondDetail = localRequestHolder3.request;
    
    // A field that matches none of the branches below leaves the cell's existing text in place.
    ProductField localField = this.screen.displayFields.get(paramInt2);
    
    // Numeric fields arrive as scaled integers. A couponRate of 2375 becomes 2.375 with a "%"
    // suffix, and a buyPrice of 101250000 becomes 101.25 formatted to the bond's own decimals. A
    // ytm or ytc of 345 becomes 3.45 with "%".
    if(localField == ProductField.ProdName){
     
        ((TextView)paramView).setText(localBondDetail.productName);
    }
    else if(localField == ProductField.CouponRate){
          ((TextView)paramView).setText(StringJoiner.formatWithSuffix(AppConfig.threeDecimalFormat, localBondDetail.couponRate / 1000.0D, new StringBuilder(), "%"));
    }
    else if(localField == ProductField.BuyPrice){
        ((TextView)paramView).setText(AppUtils.formatWithPattern(localBondDetail.buyPrice / 1000000.0D, AppUtils.buildDecimalPattern(localBondDetail.decimals)));
    }
    else if(localField == ProductField.PriceDate){
        ((TextView)paramView).setText(localBondDetail.priceDate.toString());
    }
    else if(localField == ProductField.YTM){
        ((TextView)paramView).setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, localBondDetail.ytm / 100.0D, new StringBuilder(), "%"));
    }
    else if(localField == ProductField.YTC){
        ((TextView)paramView).setText(StringJoiner.formatWithSuffix(AppConfig.twoDecimalFormat, localBondDetail.ytc / 100.0D, new StringBuilder(), "%"));
    }
    else if(localField == ProductField.RemPeriod){
        // remPeriod is divided by 1,000,000, so 2500000 formats as 2.5, but a statusCode of "03"
        // shows "-" instead.
        String str = AppConfig.twoDecimalFormat.format(localBondDetail.remPeriod / 1000000.0D);
        ((TextView)paramView).setText(localBondDetail.statusCode.equals("03") ? "-" : str);
    }
    else if(localField == ProductField.IssueCry){
        ((TextView)paramView).setText(AppUtils.lookupName((byte)14, localBondDetail.issueCry));
    } 
    else if(localField == ProductField.InterestFreq){
        // The frequencies "1", "2", "4" and "12" each pick their own string resource. Any other
        // value, such as "3", falls back to one shared default string.
        String str = localBondDetail.interestFreq.equals("1") ? this.screen.host.activity.getString(2131692977) : localBondDetail.interestFreq.equals("2") ? this.screen.host.activity.getString(2131692979) : localBondDetail.interestFreq.equals("4") ? this.screen.host.activity.getString(2131692980) : localBondDetail.interestFreq.equals("12") ? this.screen.host.activity.getString(2131692978) : this.screen.host.activity.getString(2131692981);
        ((TextView)paramView).setText(str);
    }
    else  if(localField == ProductField.Denomination){
        ((TextView)paramView).setText(AppConfig.groupedOptionalSixFormat.format(localBondDetail.denomination / 1000000.0D));
    }
    else if(localField == ProductField.NoteType){   
        // Note types "01" to "04" map to four string resources, and any other code shows an empty
        // cell.
        String str = localBondDetail.noteType.equals("01") ? this.screen.host.activity.getString(2131692988) : localBondDetail.noteType.equals("02") ? this.screen.host.activity.getString(2131692989) : localBondDetail.noteType.equals("03") ? this.screen.host.activity.getString(2131692990) : localBondDetail.noteType.equals("04") ? this.screen.host.activity.getString(2131692991) : "";
        ((TextView)paramView).setText(str);
    }
    else if(localField == ProductField.IsChkProInvestor){    
        // StringJoiner.setFlagText sets this cell's text from investorFlag, not setText here.
        StringJoiner.setFlagText(new StringBuilder(""), localBondDetail.investorFlag, (TextView)paramView);
    }
    else if(localField == ProductField.ProdID){ 
        ((TextView)paramView).setText(localBondDetail.prodId);
    }
    else if(localField == ProductField.ISINCode){    
        ((TextView)paramView).setText(localBondDetail.isinCode);
    }
    
  }

  @Override
  public void clear()
  {
  }

  @Override
  public int measureItem(Object item)
  {
    RequestHolder3 holder = (RequestHolder3)item;
    // Every row gets the same height whatever the item: 40 dp in pixels times 1.5, rounded up, so
    // 120 px becomes 180 px. The cast only requires a RequestHolder3.
    return (int)Math.ceil(AppUtils.dpToPx(this.screen.host.activity, 40) * 1.5D);
  }
  
  @Override
  public int getColumnCount() {
    // Returns a pixel length, 36 dp through AppUtils.dpToPx, rather than a count of fields.
    return AppUtils.dpToPx(this.screen.host.activity, 36);
  }

  @Override
  public int getRowCount()
  {
    return this.screen.displayFields.size();
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void updateRange(int paramInt1, int paramInt2, Object paramObject)
  {
    RequestHolder3 localRequestHolder3 = (RequestHolder3)paramObject;

    SavedBondScreen ss = this.screen;
    // The tapped row index is stored as currentIndex on the screen's shared bondInfo list, which
    // is then passed to navigate with ActionCode.OnBond. paramInt2 and the holder are not used.
    PagedList localObject = ss.bondInfo;
    localObject.items = localObject.items;
    localObject.currentIndex = paramInt1;
    
    ss.navigate(ss, ActionCode.OnBond, localObject, true);
  }

  @Override
  public int getOffset(Object paramObject1, Object paramObject2, int paramInt)
  {
    RequestHolder3 localRequestHolder31 = (RequestHolder3)paramObject1;
    RequestHolder3 localRequestHolder32 = (RequestHolder3)paramObject2;
    // Always returns 0, whatever the two holders are.
    return 0;
  }
  
  @Override
  public void onReply(Packet response) {
    switch (this.mode)
    {
      case 0:
        BasePage context = this.screen.host;
        Runnable cmd = new RecordTask(this, response, 8);
        // getClass on host throws NullPointerException when host is null, before anything is
        // posted.
        context.getClass();
        ThreadUtil.post(cmd);
        return;
      case 1: 
      default:
        context = this.screen.host;
        cmd = new RecordTask(this, response, 10);
        context.getClass();
        ThreadUtil.post(cmd);
        break;
    }
  }
  
  @Override
  public void setItems(ArrayList paramArrayList)
  {
  }
  
  @Override
  public int[] getSizes()
  {
    int width;
    int i = getRowCount();
    int[] arrayOfInt = new int[i];
    for (int j = 0; j < i; j++)
    {
      SavedBondScreen localStoredBondScreen = this.screen;
      ProductField localField = localStoredBondScreen.displayFields.get(j);
      
      // ProdName, ProdID and ISINCode get 130 dp; BuyPrice, YTM and YTC get 140 dp; Denomination
      // gets 110 dp; every other field gets 90 dp.
      if (localField == ProductField.ProdName) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 130);
      } else if (localField == ProductField.BuyPrice) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 140);
      } else if (localField == ProductField.YTM) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 140);
      } else if (localField == ProductField.YTC) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 140);
      } else if (localField == ProductField.Denomination) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 110);
      } else if (localField == ProductField.ProdID) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 130);
      } else if (localField == ProductField.ISINCode) {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 130);
      } else {
        width = AppUtils.dpToPx(localStoredBondScreen.host.activity, 90);
      }
      arrayOfInt[j] = width;
    }
    return arrayOfInt;
  }

  @Override
  public void onError()
  {
    // No mode reacts to a failed request, so errors stop here.
    switch (this.mode)
    {
    case 1: 
    default: 
      break;
    }
  }
}
