package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.CellData;
import app.chart.util.CellRenderer;
import app.chart.util.ColumnSpec;
import listener.ResultListener;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.list.BorderFrameLayout;
import widget.ColumnBinder;
import widget.DualTextView;
import widget.RowBinder;

/**
 * Builds header cells for many tables and answers comparison calls, switching on kind. The kind
 * fixes what data and source must be; a mismatch fails at the cast with ClassCastException.
 */
public final class CellViewFactory
   implements ColumnBinder, RowBinder, ResultListener
{

   /**
    * Picks the branch in createViews and compare. It is final, so one instance always serves one
    * table layout.
    */
   public final int  kind;
   /**
    * Most kinds expect an int[] of string resource ids, one per column. Kinds 14, 16, 17 and 19
    * expect a CellRenderer instead.
    */
   public Object     data;
   /**
    * The owning screen or panel, cast per kind. Its host.context is used to construct the views.
    */
   public Object     source;

   @Override
   public View[] createViews()
   {
      // Kinds 21, 23, 25 and 26, and any other unlisted kind, reach default and need source to be
      // a SummaryListPage.
      switch( kind )
      {
         case 0:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((SearchPanelView) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               // setText(int) treats the value as a string resource id, not a number to show. An
               // empty data array yields an empty view array.
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 1:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;

            android.view.View[] vs = new android.view.View[len];
            OrderListScreen screen = (OrderListScreen) source;

            for( int i = 0; i < len; ++i )
            {
               // Column 0 becomes a button, so tmpData[0] is never used as a label. All other
               // columns are bordered text cells.
               if( i == 0 )
               {
                  com.teltanor.component.BorderLinearLayout linearLayout = 
                     new com.teltanor.component.BorderLinearLayout( screen.host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  // The 2px margin on each side keeps the button from covering the cell's border.
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  // The text size is in DIP rather than SP, so the button text does not grow with
                  // the user's font scale. The headers in other branches use SP or the default and
                  // do scale.
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131692428 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.buttonListener );
                  linearLayout.addView( button, ll );
                  vs[i] = linearLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv = new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 2:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((PortfolioDetailPage)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               vs[i] = tv;
            }
            return vs;
         }

         case 3:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((PortfolioDetailPage2)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               vs[i] = tv;
            }
            return vs;
         }

         case 4:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((TradeRecordPanel) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               // Only columns 9 to 14 are shrunk to 12sp. Kinds 6 and 8 use 10 to 15 instead, so
               // the ranges track each table's own column order.
               if( i >= 9 && i <= 14 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 5:
         {
            // The count comes from getCount(), not from data's length. Column 0 takes its label
            // from data, and columns 1 and up take theirs from lastData.items.
            int len = getCount();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((FilterPanel)source).host.context );
               tv.setBorderColor( 0xFF303030 );

               if( i == 0 )
               {
                  tv.setText( ((int[])data)[i] );
               }
               else
               {
                  // Column i reads item i - 1, so lastData.items must hold at least getCount() - 1
                  // entries. Each of those entries must be a CalendarDate.
                  CalendarDate dateData =
                     (CalendarDate) ((FilterPanel)source).lastData.items.get( i - 1 );
                  tv.setText( dateData.toString() );
               }
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER );
               views[i] = tv;
            }
            return views;
         }

         case 6:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((BatchOrderScreen) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               if( i >= 10 && i <= 15 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 7:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((CalculatorDetailPage)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               // CENTER_VERTICAL with no horizontal flag keeps the text at the start edge, unlike
               // the centred headers elsewhere.
               tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
               vs[i] = tv;
            }
            return vs;
         }

         case 8:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.BorderTextView tmpV =
                  new com.teltanor.component.BorderTextView( ((StockListPage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               if( i >= 10 && i <= 15 ) tmpV.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 9:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] vs = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv = new com.teltanor.component.BorderTextView( ((HorizontalListHolder)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER_VERTICAL );
               vs[i] = tv;
            }
            return vs;
         }

         case 10:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            GroupedListScreen screen = (GroupedListScreen) source;

            for( int i = 0; i < len; ++i )
            {
               if( i == 0 )
               {
                  com.teltanor.component.BorderLinearLayout linearLayout =
                     new com.teltanor.component.BorderLinearLayout( screen.host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131691485 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.clickHandler );
                  linearLayout.addView( button, ll );
                  vs[i] = linearLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv =
                     new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 11:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( ((FuturesPortfolioDetailPage)source).host.context );
               tv.setBorderColor( 0xFF303030 );
               tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
               vs[i] = tv;
            }
            return vs;
         }

         case 12:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            OrderListScreen2 screen = (OrderListScreen2) source;

            for( int i = 0; i < len; ++i )
            {
               // Column 4 is a checkbox instead of a label, so tmpData[4] is ignored. The array
               // still needs a slot there so the later columns keep their positions.
               if( i == 4 )
               {
                  BorderFrameLayout borderFrameLayout = 
                     new BorderFrameLayout( screen.host.context );
                  // WRAP_CONTENT with CENTER gravity keeps the checkbox at its natural size in the
                  // middle of the cell.
                  android.widget.FrameLayout.LayoutParams fl = 
                     new android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
                  fl.gravity = android.view.Gravity.CENTER;

                  android.widget.CheckBox checkBox =
                     new android.widget.CheckBox( screen.host.context );
                  // The dispatcher receives this factory, so its handling can depend on this
                  // factory's fields.
                  checkBox.setOnClickListener( new com.teltanor.etrade.tw.screen.function.ClickDispatcher2( 3, this ) );
                  borderFrameLayout.addView( checkBox, fl );
                  vs[i] = borderFrameLayout;
               }
               else
               {
                  com.teltanor.component.BorderTextView tv =
                     new com.teltanor.component.BorderTextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
            }
            return vs;
         }

         case 13:
         {
            int[] tmpData = (int[])data;
            int len = tmpData.length;
            View[] vs = new View[len];
            ListPanelScreen screen = ((ListPanelScreen)source);

            for( int i = 0; i < len; ++i )
            {
               // Unlike kinds 1 and 10, this table uses a plain LinearLayout and TextView with no
               // border. The button still sits in column 0.
               if( i != 0 )
               {
                  android.widget.TextView tv =
                     new android.widget.TextView( screen.host.context );
                  tv.setGravity( android.view.Gravity.CENTER );
                  tv.setTextColor( 0xFFC6C6C6 );
                  tv.setText( tmpData[i] );
                  vs[i] = tv;
               }
               else
               {
                  android.widget.LinearLayout linearLayout = 
                     new android.widget.LinearLayout( ((ListPanelScreen)source).host.context );
                  android.widget.LinearLayout.LayoutParams ll =
                     new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT );
                  ll.setMargins( 2, 2, 2, 2 );

                  android.widget.Button button = new android.widget.Button( screen.host.context );
                  button.setBackgroundResource( 2131230860 );
                  button.setTextSize( android.util.TypedValue.COMPLEX_UNIT_DIP, 11 );
                  button.setText( 2131691583 );
                  button.setTextColor( 0xFFFFFFFF );
                  button.setPadding( 0, 0, 0, 0 );
                  button.setOnClickListener( screen.spinnerListener );
                  linearLayout.addView( button, ll );

                  vs[i] = linearLayout;
               }
            }
            return vs;
         }

         case 14:
         {
            // The column count comes from getCount(). Each column's view type and label come from
            // the matching ColumnSpec in the renderer's items.
            int len = getCount();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               ColumnSpec cSpec = (ColumnSpec) cRenderer.items.get( i );
               int sign = cSpec.viewType;
               android.content.Context context = cRenderer.context;

               android.view.View vPtr = null;
               // viewType 2 gives a two-part cell, with the second text right-aligned and set to
               // resource 0. viewType 1 gives a single text.
               if( sign == 2 )
               {
                  vPtr = new DualTextView( context );
                  DualTextView tmpView = (DualTextView) vPtr;
                  tmpView.setText1( cSpec.textId );
                  tmpView.setText2( 0 );
                  tmpView.setGravity1( android.view.Gravity.CENTER_VERTICAL );
                  tmpView.setGravity2( android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT );
                  tmpView.setTextColor( 0xFFC6C6C6 );
                  tmpView.textView1.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
                  tmpView.textView2.setTextSize( android.util.TypedValue.COMPLEX_UNIT_SP, 12 );
               }
               else if( sign == 1 )
               {
                  vPtr = new android.widget.TextView( context );
                  android.widget.TextView tmpView = (android.widget.TextView) vPtr;
                  tmpView.setText( cSpec.textId );
                  tmpView.setGravity( android.view.Gravity.CENTER_VERTICAL );
                  tmpView.setTextColor( 0xFFC6C6C6 );
               }
               // Any viewType other than 1 or 2 leaves this slot null.
               views[i] = vPtr;

               // When the detail's typeCode is "11", the column with this label id is relabelled.
               // This needs source to be a FundPortfolioDetailScreen whose detail.typeCode is not
               // null.
               if( ((ColumnSpec)cRenderer.items.get( i )).textId == 2131689785 &&
                   ((FundPortfolioDetailScreen)source).detail.typeCode.equals( "11" ) )
               {
                  android.widget.TextView tmpTV = (android.widget.TextView) views[i];
                  tmpTV.setText( 2131689786 );
               }
            }
            return views;
         }

         case 15:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] vs = new android.view.View[len];
            RealizedDetailPage screen = (RealizedDetailPage) source;

            for( int i = 0; i < len; i++ )
            {
               com.teltanor.component.BorderTextView tv =
                  new com.teltanor.component.BorderTextView( screen.host.context );
               tv.setBorderColor( 0xFF303030 );
               // Only the column with this label id is switched. tradeType values "07" through
               // "10" select the other label, and every other column keeps its own id.
               if( tmpData[i] == 2131689853 )
               {
                  // equals is called on tradeType, so detail.tradeType must be non-null whenever
                  // this label id is present.
                  if( screen.detail.tradeType.equals( "07" ) || screen.detail.tradeType.equals( "08" ) || screen.detail.tradeType.equals( "09" ) || screen.detail.tradeType.equals( "10" ) )
                  {
                     tv.setText( 2131689854 );
                  }
                  else tv.setText( tmpData[i] );
               }
               else tv.setText( tmpData[i] );
               tv.setTextColor( 0xFFC6C6C6 );
               tv.setGravity( android.view.Gravity.CENTER_VERTICAL );
               vs[i] = tv;
            }
            return vs;
         }

         case 16:
         {
            // Kinds 16, 17 and 19 build their cells the same way. The count comes from getSize(),
            // and each view comes from the renderer's createLabelView for the matching CellData.
            // The renderer's items must hold at least that many entries, in column order.
            int len = getSize();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 17:
         {
            int len = getSize();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 18:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((TransactionPage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 19:
         {
            int len = getSize();
            android.view.View[] views = new android.view.View[len];

            for( int i = 0; i < len; i++ )
            {
               CellRenderer cRenderer = (CellRenderer) data;
               CellData cData = (CellData) cRenderer.items.get( i );
               android.view.View view = cRenderer.createLabelView( cData );
               views[i] = view;
            }
            return views;
         }

         case 20:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               com.teltanor.component.AutoResizeTextView2 tmpV = new com.teltanor.component.AutoResizeTextView2( ((FundDividendPage) source).host.context ,null );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               // The minimum size is 12dp turned into pixels against the shared activity, not the
               // source's context. The auto-resize text therefore never shrinks below that size.
               tmpV.setMinTextSize( AppUtils.dpToPx( AppState.getInstance().activity ,12 ) );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 22:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((TradePage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 24:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((FilterPanel2) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         case 27:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((AccountQueryScreen) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }

         default:
         {
            int[] tmpData = (int[]) data;
            int len = tmpData.length;
            android.view.View[] tmpVs = new android.view.View[len];

            for( int i = 0; i < len; ++i )
            {
               android.widget.TextView tmpV = new android.widget.TextView( ((SummaryListPage) source).host.context );
               tmpV.setGravity( android.view.Gravity.CENTER );
               tmpV.setTextColor( 0xFFC6C6C6 );
               tmpV.setText( tmpData[i] );
               tmpVs[i] = tmpV;
            }
            return tmpVs;
         }
      }
   }
   
   /**
    * Both arguments are cast to the holder type for the current kind. Passing anything else throws
    * ClassCastException, and every kind without its own case expects a QueryHolder.
    */
   @Override
   public void compare( Object obj, Object obj2 )
   {
	   switch ( kind )
	   {
	      case 2:
	      {
		      DetailHolder2 detailhe1 = (DetailHolder2)obj;
	         DetailHolder2 detailhe2 = (DetailHolder2)obj2;
	         break;
	      }
	      case 3:
	      {
		      OrderHolder oderhole1 = (OrderHolder)obj;
	         OrderHolder oderhole2 = (OrderHolder)obj2;
	         break;
	      }
	      case 5:
	      {
		      DataHolder2 dataholder1 = (DataHolder2)obj;
	         DataHolder2 dataholder2 = (DataHolder2)obj2;
	         break;
	      }
	      case 7:
	      {
		      ItemHolder3 itemholder1 = (ItemHolder3)obj;
	         ItemHolder3 itemholder2 = (ItemHolder3)obj2;
	         break;
	      }
	      case 9:
	      {
		      ProductHolder productholde1 = (ProductHolder)obj;
	         ProductHolder productholde2 = (ProductHolder)obj2;
	         break;
	      }
	      case 11:
	      {
		      QuoteHolder quoteholder1 = (QuoteHolder)obj;
	         QuoteHolder quoteholder2 = (QuoteHolder)obj2;
	         break;
	      }
	      case 14:
	      {
		      SelectionItem selectionitem1 = (SelectionItem)obj;
	         SelectionItem selectionitem2 = (SelectionItem)obj2;
	         break;
	      }
	      default:
	      {
		      QueryHolder queryholder1 = (QueryHolder)obj;
	         QueryHolder queryholder2 = (QueryHolder)obj2;
	         break;
	      }
	   }

   }

}
