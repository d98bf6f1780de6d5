/*
 * Handles clicks on Pagination2 controls: action 0 goes to the previous page, 1 to the next, and
 * any other value opens a dialog for typing a page number. The dialog's positive button and the
 * two buttons inside its layout each get a listener that is given this object along with the input
 * field or the dialog.
 */
package app.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.teltanor.component.Pagination2;

public final class PaginationClickListener
  implements View.OnClickListener
{
  public final int action;
  public final Pagination2 pagination;

  public PaginationClickListener(Pagination2 paramPagination, int paramInt)
  {
    this.action = paramInt;
    this.pagination = paramPagination;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (this.action)
    {
    default:
      View localView = LayoutInflater.from(this.pagination.getContext()).inflate(2131493391, null);
      final EditText localEditText = (EditText)localView.findViewById(2131296641);
      Button localButton1 = (Button)localView.findViewById(2131296427);
      Button localButton2 = (Button)localView.findViewById(2131296418);
      // The field starts with the current page number, fully selected, so typing replaces it.
      localEditText.setText(Integer.toString(this.pagination.currentPage));
      localEditText.selectAll();
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.pagination.getContext());
      localBuilder.setPositiveButton(2131691852, new PageInputListener(this, localEditText, 0));
      // A null listener means the negative button only closes the dialog.
      localBuilder.setNegativeButton(2131689517, null);
      final AlertDialog localAlertDialog = localBuilder.create();
      localAlertDialog.setView(localView, 0, 0, 0, 0);
      // Soft input state 4 asks for the keyboard to appear when the dialog opens.
      localAlertDialog.getWindow().setSoftInputMode(4);
      localAlertDialog.setCanceledOnTouchOutside(true);
      localAlertDialog.show();
      WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
      // The window's attributes are copied after show(), so width and height are the only values
      // that change.
      localLayoutParams.copyFrom(localAlertDialog.getWindow().getAttributes());
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((Activity)this.pagination.getContext()).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      // The width is 85% of the shorter screen side, for example 918 px on a 1080 by 1920 display;
      // a height of -2 wraps the content.
      localLayoutParams.width = (int)(0.85D * Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels));
      localLayoutParams.height = -2;
      localAlertDialog.getWindow().setAttributes(localLayoutParams);
      localButton1.setOnClickListener(new DialogClickListener(this, localAlertDialog, 0));
      localButton2.setOnClickListener(new DialogClickListener(this, localAlertDialog, 1));
      return;
    case 1:
      this.pagination.goNextPage();
      return;
    // Action 0 breaks out of the switch here and reaches goPrevPage below.
    case 0:
    }
    this.pagination.goPrevPage();
  }
}
