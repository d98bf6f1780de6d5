/*
 * Builds a fixed, column-style table for one of several record layouts, chosen by the integer type
 * given at construction. The type picks the list of string-resource ids used for the header cells.
 * It also picks the record class that placeChild casts each item's ValueHolder9 value to before
 * writing one field into a TextView. The branches handle as many rowIndex values as their type has
 * labels: 14, 25, 19, 22 and 22 for types 1 to 5. Views and pixel sizes are created from
 * this.host.host.context, so every method except getGap and compare reads through that host chain.
 * Numeric fields are fixed-point longs scaled down before formatting, and missing dates and many
 * zero values are shown as "--".
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import app.codec.RecordTypeFive;
import app.codec.RecordTypeFour;
import app.codec.RecordTypeOne;
import app.codec.RecordTypeThree;
import app.codec.RecordTypeTwo;
import app.list.LayoutHelper;
import text.StringUtils;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import com.teltanor.component.BorderTextView;

/**
 * Every overridden method switches on type. Several branches are identical, so the type changes
 * only the label list, the long-click code, the first-column offset and the record fields written
 * by placeChild.
 */
public final class ColumnViewAdapter implements LayoutHelper {
   /**
    * Source of the Android context, reached as host.host.context, which every created view and
    * every dp-to-pixel conversion uses. Each constructor branch assigns the same argument.
    */
   public final BondListScreen host;
   /**
    * Header label resource ids in display order, one per row that placeChild fills. The array
    * order decides the header order, not the numeric order of the ids. Its length is returned by
    * getGap and sizes the arrays from getPositions and getAllChildViews.
    */
   public final int[] labelResIds;
   /**
    * Selects the branch in every method. Type 0 shares the constructor's four-label default with
    * any value outside 1 to 5, but getPositions, getViewsAt and placeChild give 0 its own case.
    */
   public final int type;

   /**
    * Both final fields are assigned inside every branch because Java requires a final field to be
    * definitely assigned exactly once on every path. Type is set before the switch and needs no
    * per-branch assignment.
    */
   public ColumnViewAdapter(BondListScreen host, int type) {
      this.type = type;
      switch(type) {
      case 1:
         this.host = host;
         // Fourteen ids, matching rows 0 to 13 handled for type 1 in placeChild.
         this.labelResIds = new int[]{2131690144, 2131690150, 2131690151, 2131690152, 2131690153, 2131690154, 2131690155, 2131690156, 2131690157, 2131690145, 2131690146, 2131690147, 2131690148, 2131690149};
         break;
      case 2:
         this.host = host;
         // Twenty-five ids, matching rows 0 to 24 handled for type 2.
         this.labelResIds = new int[]{2131690158, 2131690169, 2131690176, 2131690177, 2131690178, 2131690179, 2131690180, 2131690181, 2131690182, 2131690159, 2131690160, 2131690161, 2131690162, 2131690163, 2131690164, 2131690165, 2131690166, 2131690167, 2131690168, 2131690170, 2131690171, 2131690172, 2131690173, 2131690174, 2131690175};
         break;
      case 3:
         this.host = host;
         // Nineteen ids, matching rows 0 to 18 handled for type 3.
         this.labelResIds = new int[]{2131690183, 2131690194, 2131690195, 2131690196, 2131690197, 2131690198, 2131690199, 2131690200, 2131690201, 2131690184, 2131690185, 2131690186, 2131690187, 2131690188, 2131690189, 2131690190, 2131690191, 2131690192, 2131690193};
         break;
      case 4:
         this.host = host;
         // Twenty-two ids, matching rows 0 to 21 handled for type 4.
         this.labelResIds = new int[]{2131690202, 2131690213, 2131690217, 2131690218, 2131690219, 2131690220, 2131690221, 2131690222, 2131690223, 2131690203, 2131690204, 2131690205, 2131690206, 2131690207, 2131690208, 2131690209, 2131690210, 2131690211, 2131690212, 2131690214, 2131690215, 2131690216};
         break;
      case 5:
         this.host = host;
         // Twenty-two ids, matching rows 0 to 21 in the default branch of placeChild, which casts
         // to RecordTypeFive.
         this.labelResIds = new int[]{2131690224, 2131690235, 2131690239, 2131690240, 2131690241, 2131690242, 2131690243, 2131690244, 2131690245, 2131690225, 2131690226, 2131690227, 2131690228, 2131690229, 2131690230, 2131690231, 2131690232, 2131690233, 2131690234, 2131690236, 2131690237, 2131690238};
         break;
      // Reached by type 0 and by any type other than 1 to 5. For type 0, placeChild accepts only a
      // ValueHolder9 whose value is null. Other unmatched types are cast to RecordTypeFive there.
      default:
         this.host = host;
         this.labelResIds = new int[]{2131690140, 2131690141, 2131690142, 2131690143};
      }

   }

   /**
    * Every branch returns labelResIds.length, so the result depends on the type only through the
    * constructor's list. Type 2 gives 25, and type 0 or 9 gives 4.
    */
   @Override
   public final int getGap() {
      switch(this.type) {
      case 1:
         return this.labelResIds.length;
      case 2:
         return this.labelResIds.length;
      case 3:
         return this.labelResIds.length;
      case 4:
         return this.labelResIds.length;
      case 5:
         return this.labelResIds.length;
      default:
         return this.labelResIds.length;
      }
   }

   /**
    * Returns one non-positive pixel value per label, built from 40 dp converted through the host
    * context. Types 0 to 4 repeat the same value for every entry. There is no case 5, so type 5
    * and other unmatched types reach the default branch, which widens only the first entry.
    */
   @Override
   public final int[] getPositions() {
      switch(this.type) {
      case 1: {
         int[] offsets = new int[this.labelResIds.length];
         // The conversion is done once per call, and each entry stores its negation.
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         for(int i = 0; i < offsets.length; ++i) {
            offsets[i] = -offset;
         }

         return offsets;
      }
      case 2: {
         int[] offsets = new int[this.labelResIds.length];
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         for(int i = 0; i < offsets.length; ++i) {
            offsets[i] = -offset;
         }

         return offsets;
      }
      case 3: {
         int[] offsets = new int[this.labelResIds.length];
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         for(int i = 0; i < offsets.length; ++i) {
            offsets[i] = -offset;
         }

         return offsets;
      }
      case 4: {
         int[] offsets = new int[this.labelResIds.length];
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         for(int i = 0; i < offsets.length; ++i) {
            offsets[i] = -offset;
         }

         return offsets;
      }
      case 0: {
         int[] offsets = new int[this.labelResIds.length];
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         for(int i = 0; i < offsets.length; ++i) {
            offsets[i] = -offset;
         }

         return offsets;
      }
      default: {
         int[] offsets = new int[this.labelResIds.length];
         int offset = AppUtils.dpToPx(this.host.host.context, 40);

         // the first column gets one and a half times the usual offset
         for(int i = 0; i < offsets.length; ++i) {
            // Worked example: if AppUtils.dpToPx returns 80 for 40 dp, base is 80.0, 80.0 × 1.5 =
            // 120.0, the cast gives 120, and the array is {-120, -80, -80, …}. An odd value such
            // as 81 gives 121.5, truncated to 121, so entry 0 is -121.
            if(i == 0) {
               double base = (double)offset;
               Double.isNaN(base);
               offsets[i] = -((int)(base * 1.5D));
            } else {
               offsets[i] = -offset;
            }
         }

         return offsets;
      }
      }
   }

   /**
    * Every branch returns the pixel value of 160 dp, so the type has no effect on the result. Only
    * the host context's conversion decides it.
    */
   @Override
   public final int getCount() {
      switch(this.type) {
      case 1:
         return AppUtils.dpToPx(this.host.host.context, 160);
      case 2:
         return AppUtils.dpToPx(this.host.host.context, 160);
      case 3:
         return AppUtils.dpToPx(this.host.host.context, 160);
      case 4:
         return AppUtils.dpToPx(this.host.host.context, 160);
      case 5:
         return AppUtils.dpToPx(this.host.host.context, 160);
      default:
         return AppUtils.dpToPx(this.host.host.context, 160);
      }
   }

   /**
    * Every branch returns the pixel value of 150 dp, independent of the type, following the same
    * pattern as getCount.
    */
   @Override
   public final int getMaxItems() {
      switch(this.type) {
      case 1:
         return AppUtils.dpToPx(this.host.host.context, 150);
      case 2:
         return AppUtils.dpToPx(this.host.host.context, 150);
      case 3:
         return AppUtils.dpToPx(this.host.host.context, 150);
      case 4:
         return AppUtils.dpToPx(this.host.host.context, 150);
      case 5:
         return AppUtils.dpToPx(this.host.host.context, 150);
      default:
         return AppUtils.dpToPx(this.host.host.context, 150);
      }
   }

   /**
    * Creates dx new value cells on each call and keeps no reference to them. Zero gives an empty
    * array, and a negative dx throws NegativeArraySizeException when the array is allocated. All
    * cells share border, text colour, background and gravity; only the LongClickHandler argument
    * differs: 10 for type 0, 11 to 14 for types 1 to 4, and 15 for everything else, type 5
    * included, since there is no case 5.
    */
   @Override
   public final View[] getViewsAt(int dx) {
      switch(this.type) {
      case 1: {
         View[] views = new View[dx];

         for(int i = 0; i < dx; ++i) {
            // The same border colour as the header cells in getAllChildViews. Value cells also set
            // a background colour and a long-click listener, which header cells do not.
            BorderTextView btv5 = new BorderTextView(this.host.host.context);
            btv5.setBorderColor(-13619152);
            btv5.setTextColor(-1);
            btv5.setBackgroundColor(-15198184);
            btv5.setGravity(17);
            // Each cell gets its own handler instance; the integer passed is the only per-type
            // difference in this method.
            btv5.setOnLongClickListener(new LongClickHandler(11));
            views[i] = btv5;
         }

         return views;
      }
      case 2: {
         View[] views = new View[dx];

         for(int i = 0; i < dx; ++i) {
            BorderTextView btv4 = new BorderTextView(this.host.host.context);
            btv4.setBorderColor(-13619152);
            btv4.setTextColor(-1);
            btv4.setBackgroundColor(-15198184);
            btv4.setGravity(17);
            btv4.setOnLongClickListener(new LongClickHandler(12));
            views[i] = btv4;
         }

         return views;
      }
      case 3: {
         View[] views = new View[dx];

         for(int i = 0; i < dx; ++i) {
            BorderTextView btv3 = new BorderTextView(this.host.host.context);
            btv3.setBorderColor(-13619152);
            btv3.setTextColor(-1);
            btv3.setBackgroundColor(-15198184);
            btv3.setGravity(17);
            btv3.setOnLongClickListener(new LongClickHandler(13));
            views[i] = btv3;
         }

         return views;
      }
      case 4: {
         View[] views = new View[dx];

         for(int i = 0; i < dx; ++i) {
            BorderTextView btv2 = new BorderTextView(this.host.host.context);
            btv2.setBorderColor(-13619152);
            btv2.setTextColor(-1);
            btv2.setBackgroundColor(-15198184);
            btv2.setGravity(17);
            btv2.setOnLongClickListener(new LongClickHandler(14));
            views[i] = btv2;
         }

         return views;
      }
      default: {
         View[] view = new View[dx];

         for(int i = 0; i < dx; ++i) {
            BorderTextView btv1 = new BorderTextView(this.host.host.context);
            btv1.setBorderColor(-13619152);
            btv1.setTextColor(-1);
            btv1.setBackgroundColor(-15198184);
            btv1.setGravity(17);
            btv1.setOnLongClickListener(new LongClickHandler(15));
            view[i] = btv1;
         }

         return view;
      }
      // Although this label comes after default in the source, Java matches switch labels by
      // value, so type 0 still lands here and not in the default branch.
      case 0: {
         View[] va = new View[dx];

         for(int i = 0; i < dx; ++i) {
            BorderTextView btv = new BorderTextView(this.host.host.context);
            btv.setBorderColor(-13619152);
            btv.setTextColor(-1);
            btv.setBackgroundColor(-15198184);
            btv.setGravity(17);
            btv.setOnLongClickListener(new LongClickHandler(10));
            va[i] = btv;
         }

         return va;
      }
      }
   }

   /**
    * Builds one new header cell per entry of labelResIds, in array order. The text is set from the
    * resource id through setText(int), so the host context resolves the string. Header cells use a
    * different text colour and gravity from the value cells made by getViewsAt, and they have no
    * background or long-click listener. The six branches differ only in local names.
    */
   @Override
   public final View[] getAllChildViews() {
      switch(this.type) {
      case 1: {
         View[] views = new View[this.labelResIds.length];

         for(int i = 0; i < views.length; ++i) {
            BorderTextView i5 = new BorderTextView(this.host.host.context);
            i5.setBorderColor(-13619152);
            // Index i runs over views.length, which equals labelResIds.length, so every id is read
            // exactly once and none goes out of bounds.
            i5.setText(this.labelResIds[i]);
            i5.setTextColor(-3750202);
            i5.setGravity(16);
            views[i] = i5;
         }

         return views;
      }
      case 2: {
         View[] views = new View[this.labelResIds.length];

         for(int i = 0; i < views.length; ++i) {
            BorderTextView i4 = new BorderTextView(this.host.host.context);
            i4.setBorderColor(-13619152);
            i4.setText(this.labelResIds[i]);
            i4.setTextColor(-3750202);
            i4.setGravity(16);
            views[i] = i4;
         }

         return views;
      }
      case 3: {
         View[] views = new View[this.labelResIds.length];

         for(int i = 0; i < views.length; ++i) {
            BorderTextView i3 = new BorderTextView(this.host.host.context);
            i3.setBorderColor(-13619152);
            i3.setText(this.labelResIds[i]);
            i3.setTextColor(-3750202);
            i3.setGravity(16);
            views[i] = i3;
         }

         return views;
      }
      case 4: {
         View[] views = new View[this.labelResIds.length];

         for(int i = 0; i < views.length; ++i) {
            BorderTextView i2 = new BorderTextView(this.host.host.context);
            i2.setBorderColor(-13619152);
            i2.setText(this.labelResIds[i]);
            i2.setTextColor(-3750202);
            i2.setGravity(16);
            views[i] = i2;
         }

         return views;
      }
      case 5: {
         View[] view = new View[this.labelResIds.length];

         for(int i = 0; i < view.length; ++i) {
            BorderTextView i1 = new BorderTextView(this.host.host.context);
            i1.setBorderColor(-13619152);
            i1.setText(this.labelResIds[i]);
            i1.setTextColor(-3750202);
            i1.setGravity(16);
            view[i] = i1;
         }

         return view;
      }
      default: {
         View[] va = new View[this.labelResIds.length];

         for(int i = 0; i < va.length; ++i) {
            BorderTextView i0 = new BorderTextView(this.host.host.context);
            i0.setBorderColor(-13619152);
            i0.setText(this.labelResIds[i]);
            i0.setTextColor(-3750202);
            i0.setGravity(16);
            va[i] = i0;
         }

         return va;
      }
      }
   }

   /**
    * Writes the field selected by rowIndex into view, which every branch casts to TextView;
    * colIndex is not read. Item must be a ValueHolder9 whose value is the record class for this
    * type, or a ClassCastException is thrown. A rowIndex outside a branch's range leaves the view
    * unchanged. Numbers are longs divided by 1000000.0 before formatting, so 2500000 becomes 2.5.
    */
   @Override
   public final void placeChild(View view, int colIndex, int rowIndex, Object item) {
      switch(this.type) {
      case 0:
         // this table takes no record; anything else is rejected
         if(((ValueHolder9)item).value != null) {
            throw new ClassCastException();
         }
         break;
      case 1:
         // Type 1 reads a RecordTypeOne. The cast happens before the rowIndex tests, so a wrong
         // value type fails even for rows that would write nothing.
         RecordTypeOne recordv = (RecordTypeOne)((ValueHolder9)item).value;
         // Dates print "--" when isNull() reports no date. Rows 8 to 11 format valueA to valueD
         // even when they are zero, unlike most numeric rows of types 2 and 5.
         if(rowIndex == 0) {
            // The builder is seeded with code and passed to StringUtils.appendAndShow together
            // with title and the target view.
            StringUtils.appendAndShow(new StringBuilder(String.valueOf(recordv.code)), recordv.title, (TextView)view);
         } else if(rowIndex == 1) {
            ((TextView)view).setText(recordv.openDate.isNull()?"--":recordv.openDate.toString());
         } else if(rowIndex == 2) {
            ((TextView)view).setText(recordv.closeDate.isNull()?"--":recordv.closeDate.toString());
         } else if(rowIndex == 3) {
            ((TextView)view).setText(recordv.info);
         } else if(rowIndex == 4) {
            ((TextView)view).setText(recordv.note);
         } else if(rowIndex == 5) {
            // The builder starts with the literal "RR" before flag is handed to
            // StringUtils.appendValueAndShow.
            StringUtils.appendValueAndShow(new StringBuilder("RR"), recordv.flag, (TextView)view);
         } else if(rowIndex == 6) {
            TextView textView = (TextView)view;
            String code = recordv.tag;
            int index = -1;
            // String-switch pattern: the outer switch narrows by hashCode, and equals confirms the
            // match. "01" hashes to 48 × 31 + 49 = 1537 and "02" to 1538. Any other tag leaves
            // index at -1, so the label is the empty string. A null tag throws
            // NullPointerException at hashCode.
            switch(code.hashCode()) {
            case 1537:
               if(code.equals("01")) {
                  index = 0;
               }
               break;
            case 1538:
               if(code.equals("02")) {
                  index = 1;
               }
            }

            String label;
            switch(index) {
            case 0:
               // The two recognised tags map to two string resources read through the host
               // context.
               label = this.host.host.context.getString(2131690417);
               break;
            case 1:
               label = this.host.host.context.getString(2131690420);
               break;
            default:
               label = "";
            }

            textView.setText(label);
         } else if(rowIndex == 7) {
            StringBuilder builder = new StringBuilder();
            // The kind pair is assembled in one builder. The first call gets kindA and the " / "
            // separator, and the second gets kindB and the view. Both pass the byte code 1, which
            // types 1 and 2 share and type 4 replaces with 14 and 15.
            ListUtils.appendSuffixed((byte)1, recordv.kindA, builder, " / ");
            ListUtils.appendAndShow((byte)1, recordv.kindB, builder, (TextView)view);
         } else if(rowIndex == 8) {
            ((TextView)view).setText(AppConfig.groupedOptionalSixFourFormat.format((double)recordv.valueA / 1000000.0D));
         } else if(rowIndex == 9) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)1, recordv.kindB, (double)recordv.valueB / 1000000.0D));
         } else if(rowIndex == 10) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)1, recordv.kindB, (double)recordv.valueC / 1000000.0D));
         } else if(rowIndex == 11) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)1, recordv.kindB, (double)recordv.valueD / 1000000.0D));
         } else if(rowIndex == 12) {
            // Row 12 follows the row 0 pattern, seeding the builder with label and passing detail
            // and the view.
            StringUtils.appendAndShow(new StringBuilder(String.valueOf(recordv.label)), recordv.detail, (TextView)view);
         } else if(rowIndex == 13) {
            ((TextView)view).setText(recordv.key.toString());
         }
         // Without this break, control would fall into case 2 and cast the same RecordTypeOne
         // value to RecordTypeTwo. Each case therefore ends in a break.
         break;
      case 2:
         // Type 2 reads a RecordTypeTwo. Here nearly every numeric row shows "--" when the value
         // is 0 instead of a formatted zero.
         RecordTypeTwo record4 = (RecordTypeTwo)((ValueHolder9)item).value;
         if(rowIndex == 0) {
            // Row 0 wraps tag in parentheses, as in "(" + tag + ")", before title is handed to
            // appendAndShow.
            StringUtils.appendAndShow(new StringBuilder("(").append(record4.tag).append(")"), record4.title, (TextView)view);
         } else if(rowIndex == 1) {
            ((TextView)view).setText(record4.openDate.isNull()?"--":record4.openDate.toString());
         } else if(rowIndex == 2) {
            ((TextView)view).setText(record4.closeDate.isNull()?"--":record4.closeDate.toString());
         } else if(rowIndex == 3) {
            ((TextView)view).setText(record4.nameA);
         } else if(rowIndex == 4) {
            ((TextView)view).setText(record4.nameB);
         } else if(rowIndex == 5) {
            TextView textView = (TextView)view;
            CharSequence text;
            // A zero count means "--"; any other value goes through wholeNumberFormat after
            // widening to long. Row 6 repeats this for countB.
            if(record4.countA == 0) {
               text = "--";
            } else {
               text = AppConfig.wholeNumberFormat.format((long)record4.countA);
            }

            textView.setText(text);
         } else if(rowIndex == 6) {
            TextView textView = (TextView)view;
            CharSequence text;
            if(record4.countB == 0) {
               text = "--";
            } else {
               text = AppConfig.wholeNumberFormat.format((long)record4.countB);
            }

            textView.setText(text);
         } else if(rowIndex == 7) {
            StringBuilder builder = new StringBuilder();
            ListUtils.appendSuffixed((byte)1, record4.kindA, builder, " / ");
            // In the following rows, valueC and valueD format with kindA and valueE to valueI with
            // kindB. Row 16 puts valueG on one line and dateC in parentheses on the next, but it
            // is gated on dateC alone: a null date shows "--" even when valueG is non-zero.
            ListUtils.appendAndShow((byte)1, record4.kindB, builder, (TextView)view);
         } else if(rowIndex == 8) {
            ((TextView)view).setText(record4.valueA == 0L?"--":AppConfig.paddedFourOptionalTwoFormat.format((double)record4.valueA / 1000000.0D));
         } else if(rowIndex == 9) {
            ((TextView)view).setText(record4.valueB == 0L?"--":AppConfig.paddedFourOptionalTwoFormat.format((double)record4.valueB / 1000000.0D));
         } else if(rowIndex == 10) {
            ((TextView)view).setText(record4.valueC == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindA, (double)record4.valueC / 1000000.0D));
         } else if(rowIndex == 11) {
            ((TextView)view).setText(record4.valueD == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindA, (double)record4.valueD / 1000000.0D));
         } else if(rowIndex == 12) {
            ((TextView)view).setText(record4.valueE == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindB, (double)record4.valueE / 1000000.0D));
         } else if(rowIndex == 13) {
            ((TextView)view).setText(record4.valueF == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindB, (double)record4.valueF / 1000000.0D));
         } else if(rowIndex == 14) {
            ((TextView)view).setText(record4.dateA.isNull()?"--":record4.dateA.toString());
         } else if(rowIndex == 15) {
            ((TextView)view).setText(record4.dateB.isNull()?"--":record4.dateB.toString());
         } else if(rowIndex == 16) {
            ((TextView)view).setText(record4.dateC.isNull()?"--":StringUtils.concat(AppConfig.paddedFourOptionalTwoFormat.format((double)record4.valueG / 1000000.0D), "\n(", record4.dateC.toString(), ")"));
         } else if(rowIndex == 17) {
            ((TextView)view).setText(record4.valueH == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindB, (double)record4.valueH / 1000000.0D));
         } else if(rowIndex == 18) {
            ((TextView)view).setText(record4.valueI == 0L?"--":AppUtils.formatValueByCode((byte)1, record4.kindB, (double)record4.valueI / 1000000.0D));
         } else if(rowIndex == 19) {
            ((TextView)view).setText(record4.dateD.isNull()?"--":record4.dateD.toString());
         } else if(rowIndex == 20) {
            // Row 20 alone uses appendAndShowOnly; rows 21 to 23 use appendAndShow, each with an
            // empty builder.
            StringUtils.appendAndShowOnly(new StringBuilder(""), record4.flag, (TextView)view);
         } else if(rowIndex == 21) {
            StringUtils.appendAndShow(new StringBuilder(""), record4.note, (TextView)view);
         } else if(rowIndex == 22) {
            // Row 22 shows code2 and row 23 shows code, both through the same empty-builder call.
            StringUtils.appendAndShow(new StringBuilder(""), record4.code2, (TextView)view);
         } else if(rowIndex == 23) {
            StringUtils.appendAndShow(new StringBuilder(""), record4.code, (TextView)view);
         } else if(rowIndex == 24) {
            ((TextView)view).setText("" + record4.key.toString());
         }
         break;
      case 3:
         // Type 3 reads a RecordTypeThree. Every value is formatted with its single kind field.
         RecordTypeThree record3 = (RecordTypeThree)((ValueHolder9)item).value;
         // Row 11 divides countA by 10000.0, not 1000000.0, so 25000 becomes 2.5. Rows 7, 8, 11
         // and 12 format zero instead of showing "--". Row 16 shows flag as a one-character string
         // unless it is '\0' or a space, which show "--".
         if(rowIndex == 0) {
            ((TextView)view).setText(record3.title);
         } else if(rowIndex == 1) {
            ((TextView)view).setText(record3.openDate.isNull()?"--":record3.openDate.toString());
         } else if(rowIndex == 2) {
            ((TextView)view).setText(record3.closeDate.isNull()?"--":record3.closeDate.toString());
         } else if(rowIndex == 3) {
            ((TextView)view).setText(record3.codeA);
         } else if(rowIndex == 4) {
            ((TextView)view).setText(record3.codeB);
         } else if(rowIndex == 5) {
            ((TextView)view).setText(AppUtils.lookupName((byte)1, record3.kind));
         } else if(rowIndex == 6) {
            ((TextView)view).setText(record3.valueE == 0L?"--":AppUtils.formatValueByCode((byte)1, record3.kind, (double)record3.valueE / 1000000.0D));
         } else if(rowIndex == 7) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)1, record3.kind, (double)record3.valueA / 1000000.0D));
         } else if(rowIndex == 8) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)1, record3.kind, (double)record3.valueD / 1000000.0D));
         } else if(rowIndex == 9) {
            ((TextView)view).setText(record3.valueB == 0L?"--":AppConfig.groupedOptionalSixFormat.format((double)record3.valueB / 1000000.0D));
         } else if(rowIndex == 10) {
            ((TextView)view).setText(record3.valueC == 0L?"--":AppUtils.formatValueByCode((byte)1, record3.kind, (double)record3.valueC / 1000000.0D));
         } else if(rowIndex == 11) {
            ((TextView)view).setText(AppConfig.groupedOptionalSixFormat.format((double)record3.countA / 10000.0D));
         } else if(rowIndex == 12) {
            ((TextView)view).setText(AppConfig.wholeNumberFormat.format(record3.countB));
         } else if(rowIndex == 13) {
            ((TextView)view).setText(record3.codeC);
         } else if(rowIndex == 14) {
            ((TextView)view).setText(record3.dateB.isNull()?"--":record3.dateB.toString());
         } else if(rowIndex == 15) {
            ((TextView)view).setText(record3.dateA.isNull()?"--":record3.dateA.toString());
         } else if(rowIndex == 16) {
            ((TextView)view).setText(record3.flag != '\0' && record3.flag != ' '?"" + record3.flag:"--");
         } else if(rowIndex == 17) {
            // Row 17 passes text with an empty builder, the same call shape as type 2 rows 21 to
            // 23.
            StringUtils.appendAndShow(new StringBuilder(""), record3.text, (TextView)view);
         } else if(rowIndex == 18) {
            ((TextView)view).setText("" + record3.key.toString());
         }
         break;
      case 4:
         // Type 4 reads a RecordTypeFour. Its kind pair uses byte codes 14 for kindA and 15 for
         // kindB where the other types pass 1.
         RecordTypeFour record1 = (RecordTypeFour)((ValueHolder9)item).value;
         if(rowIndex == 0) {
            ((TextView)view).setText(record1.title);
         } else if(rowIndex == 1) {
            // Each date row checks isNull() first and writes "--" in its place, so toString is
            // called only on a present date.
            if(!record1.dateA.isNull()) {
               ((TextView)view).setText(record1.dateA.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 2) {
            if(!record1.dateB.isNull()) {
               ((TextView)view).setText(record1.dateB.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 3) {
            ((TextView)view).setText(record1.textA);
         } else if(rowIndex == 4) {
            ((TextView)view).setText(record1.textB);
         } else if(rowIndex == 5) {
            // Row 5 repeats the date check for dateC. Row 6 then scales countA by 1000.0 and
            // passes "%" as the suffix, so 12345 is formatted from 12.345.
            if(!record1.dateC.isNull()) {
               ((TextView)view).setText(record1.dateC.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 6) {
            ((TextView)view).setText(StringUtils.formatWithSuffix(AppConfig.threeDecimalFormat, (double)record1.countA / 1000.0D, new StringBuilder(), "%"));
         } else if(rowIndex == 7) {
            // The separator and builder follow type 1, but the first call is given code 14 and the
            // second code 15.
            StringBuilder builder = new StringBuilder();
            ListUtils.appendSuffixed((byte)14, record1.kindA, builder, " / ");
            ListUtils.appendAndShow((byte)15, record1.kindB, builder, (TextView)view);
         } else if(rowIndex == 8) {
            ((TextView)view).setText(AppConfig.groupedOptionalFiveFormat.format((double)record1.valueA / 1000000.0D));
         } else if(rowIndex == 9) {
            ((TextView)view).setText(AppUtils.formatWithPattern((double)record1.valueB / 1000000.0D, AppUtils.buildDecimalPattern(record1.countC)));
         } else if(rowIndex == 10) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)14, record1.kindA, (double)record1.valueD / 1000000.0D));
         } else if(rowIndex == 11) {
            ((TextView)view).setText(AppUtils.formatValueByCode((byte)14, record1.kindA, (double)record1.valueC / 1000000.0D));
         } else if(rowIndex == 12) {
            // Rows 12 to 15 show "--" when flag is 84 or 80. Row 12 otherwise divides countB by
            // 100.0 and adds "%", so 1250 is formatted from 12.5.
            if(record1.flag != 84 && record1.flag != 80) {
               ((TextView)view).setText(StringUtils.formatWithSuffix(AppConfig.twoDecimalFormat, (double)record1.countB / 100.0D, new StringBuilder(), "%"));
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 13) {
            // For a kind equal to "A01", valueE is formatted with code 15 and kindB; any other
            // kind uses code 14 and kindA.
            if(record1.flag != 84 && record1.flag != 80) {
               ((TextView)view).setText(!record1.kind.equals("A01")?AppUtils.formatValueByCode((byte)14, record1.kindA, (double)record1.valueE / 1000000.0D):AppUtils.formatValueByCode((byte)15, record1.kindB, (double)record1.valueE / 1000000.0D));
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 14) {
            // Row 14 has an extra condition: it also shows "--" when kindA equals kindB, matching
            // the check type 5 applies to its rows 18 and 19.
            if(record1.flag != 84 && record1.flag != 80 && !record1.kindA.equals(record1.kindB)) {
               ((TextView)view).setText(AppConfig.groupedFourDecimalFormat.format((double)record1.valueF / 1000000.0D));
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 15) {
            // Row 15 formats valueG with code 15 and kindB when the flag check passes.
            if(record1.flag != 84 && record1.flag != 80) {
               ((TextView)view).setText(AppUtils.formatValueByCode((byte)15, record1.kindB, (double)record1.valueG / 1000000.0D));
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 16) {
            // Row 16 applies the same null-date check to dateD.
            if(!record1.dateD.isNull()) {
               ((TextView)view).setText(record1.dateD.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 17) {
            // codeC takes priority, and codeD is used only when codeC is empty. For example, codeC
            // "" with codeD "03" picks the resource label, while codeC "05" with textD "X" gives a
            // resource text, then " ", then "X".
            String effTime = record1.codeC.isEmpty()?record1.codeD:record1.codeC;
            String label;
            // Equality is tested against effTime, not against either source field, so the fallback
            // above also decides which branch runs.
            if(effTime.equals("03")) {
               label = this.host.host.context.getString(2131691403);
            } else if(effTime.equals("05")) {
               StringBuilder builder = new StringBuilder();
               StringUtils.appendResourceText(this.host.host.context, 2131690652, builder, " ");
               label = builder.append(record1.textD).toString();
            } else if(!record1.textD.isEmpty()) {
               label = record1.textC + " " + record1.textD;
            } else {
               label = "-";
            }

            ((TextView)view).setText(label);
         } else if(rowIndex == 18) {
            ((TextView)view).setText(record1.textE);
         } else if(rowIndex == 19) {
            ((TextView)view).setText(record1.codeB);
         } else if(rowIndex == 20) {
            ((TextView)view).setText(record1.codeA);
         } else if(rowIndex == 21) {
            ((TextView)view).setText(record1.key.toString());
         }
         // The break keeps a type 4 call out of the default branch, which would cast to
         // RecordTypeFive.
         break;
      default:
         // Reached by type 5 and any type not matched above except 0, which has its own case. The
         // value must be a RecordTypeFive.
         RecordTypeFive record = (RecordTypeFive)((ValueHolder9)item).value;
         // Row 0 concatenates title and codeA in parentheses with plain string concatenation, so a
         // null field appears as "null".
         if(rowIndex == 0) {
            ((TextView)view).setText(record.title + "(" + record.codeA + ")");
         } else if(rowIndex == 1) {
            ((TextView)view).setText(record.key.toString());
         } else if(rowIndex == 2) {
            // Rows 2 and 3 show "--" for a missing dateA or dateB.
            if(!record.dateA.isNull()) {
               ((TextView)view).setText(record.dateA.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 3) {
            if(!record.dateB.isNull()) {
               ((TextView)view).setText(record.dateB.toString());
            } else {
               ((TextView)view).setText("--");
            }
         } else if(rowIndex == 4) {
            ((TextView)view).setText(record.codeB);
         } else {
            // code is shared by the three lookup rows 5, 6 and 20, each of which maps "01", "02"
            // and "03" to a fixed label. Rows 9 to 17 then show "--" for zero and otherwise format
            // with groupedOptionalFiveFormat.
            String code;
            if(rowIndex == 5) {
               String label = "";
               code = record.codeC;
               int index = -1;
               // Same hash-then-equals pattern as type 1, extended to "03" with hash 1539. An
               // unmatched code keeps index -1.
               switch(code.hashCode()) {
               case 1537:
                  if(code.equals("01")) {
                     index = 0;
                  }
                  break;
               case 1538:
                  if(code.equals("02")) {
                     index = 1;
                  }
                  break;
               case 1539:
                  if(code.equals("03")) {
                     index = 2;
                  }
               }

               // With index -1 no case matches and label stays the empty string it was initialised
               // to, so the cell is cleared, not left with old text.
               switch(index) {
               case 0:
                  label = "新作";
                  break;
               case 1:
                  label = "提解";
                  break;
               case 2:
                  label = "到期";
               }

               ((TextView)view).setText(label);
            } else if(rowIndex == 6) {
               String label = "";
               code = record.codeD;
               int index = -1;
               // Row 6 repeats the lookup on codeD with its own three labels.
               switch(code.hashCode()) {
               case 1537:
                  if(code.equals("01")) {
                     index = 0;
                  }
                  break;
               case 1538:
                  if(code.equals("02")) {
                     index = 1;
                  }
                  break;
               case 1539:
                  if(code.equals("03")) {
                     index = 2;
                  }
               }

               // Unmatched codeD values again leave label empty.
               switch(index) {
               case 0:
                  label = "待成立";
                  break;
               case 1:
                  label = "已成立";
                  break;
               case 2:
                  label = "不成立";
               }

               ((TextView)view).setText(label);
            } else if(rowIndex == 7) {
               ((TextView)view).setText(record.codeE);
            } else if(rowIndex == 8) {
               // The builder starts with kindA followed by "/", and kindB is handed to
               // appendAndShow with the view.
               StringUtils.appendAndShow(new StringBuilder().append(record.kindA).append("/"), record.kindB, (TextView)view);
            } else if(rowIndex == 9) {
               ((TextView)view).setText(record.valueA == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueA / 1000000.0D));
            } else if(rowIndex == 10) {
               ((TextView)view).setText(record.valueB == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueB / 1000000.0D));
            } else if(rowIndex == 11) {
               ((TextView)view).setText(record.valueC == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueC / 1000000.0D));
            } else if(rowIndex == 12) {
               ((TextView)view).setText(record.valueD == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueD / 1000000.0D));
            } else if(rowIndex == 13) {
               ((TextView)view).setText(record.valueE == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueE / 1000000.0D));
            } else if(rowIndex == 14) {
               ((TextView)view).setText(record.valueF == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueF / 1000000.0D));
            } else if(rowIndex == 15) {
               ((TextView)view).setText(record.valueG == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueG / 1000000.0D));
            } else if(rowIndex == 16) {
               ((TextView)view).setText(record.valueH == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueH / 1000000.0D));
            } else if(rowIndex == 17) {
               ((TextView)view).setText(record.valueI == 0L?"--":AppConfig.groupedOptionalFiveFormat.format((double)record.valueI / 1000000.0D));
            } else if(rowIndex == 18) {
               ((TextView)view).setText(record.kindA.equals(record.kindB)?"--":AppConfig.groupedFourDecimalFormat.format((double)record.valueJ / 1000000.0D));
            } else if(rowIndex == 19) {
               // Row 19 shows "--" either when both kinds are equal or when dateC is missing, so
               // dateC appears only for differing kinds. This matches the equal-kinds check on
               // valueJ in row 18.
               if(!record.kindA.equals(record.kindB)) {
                  if(!record.dateC.isNull()) {
                     ((TextView)view).setText(record.dateC.toString());
                  } else {
                     ((TextView)view).setText("--");
                  }
               } else {
                  ((TextView)view).setText("--");
               }
            } else if(rowIndex == 20) {
               // Row 20 maps codeF through the same three codes; any other value writes an empty
               // label.
               String label = "";
               code = record.codeF;
               int index = -1;
               switch(code.hashCode()) {
               case 1537:
                  if(code.equals("01")) {
                     index = 0;
                  }
                  break;
               case 1538:
                  if(code.equals("02")) {
                     index = 1;
                  }
                  break;
               case 1539:
                  if(code.equals("03")) {
                     index = 2;
                  }
               }

               switch(index) {
               case 0:
                  label = "實物";
                  break;
               case 1:
                  label = "現金";
                  break;
               case 2:
                  label = "實物/現金";
               }

               ((TextView)view).setText(label);
            } else if(rowIndex == 21) {
               ((TextView)view).setText(record.text);
            }
         }
      }

   }

   /**
    * Each branch only casts both arguments to ValueHolder9 and returns. A different argument type
    * throws ClassCastException; otherwise the call leaves both objects and this adapter unchanged,
    * whatever the type.
    */
   @Override
   public final void compare(Object o1, Object o2) {
      switch(this.type) {
      case 1:
         ValueHolder9 a1 = (ValueHolder9)o1;
         ValueHolder9 b1 = (ValueHolder9)o2;
         break;
      case 2:
         ValueHolder9 a2 = (ValueHolder9)o1;
         ValueHolder9 b2 = (ValueHolder9)o2;
         break;
      case 3:
         ValueHolder9 a3 = (ValueHolder9)o1;
         ValueHolder9 b3 = (ValueHolder9)o2;
         break;
      case 4:
         ValueHolder9 a4 = (ValueHolder9)o1;
         ValueHolder9 b4 = (ValueHolder9)o2;
         break;
      case 5:
         ValueHolder9 a5 = (ValueHolder9)o1;
         ValueHolder9 b5 = (ValueHolder9)o2;
         break;
      default:
         ValueHolder9 a = (ValueHolder9)o1;
         ValueHolder9 b = (ValueHolder9)o2;
      }

   }
}
