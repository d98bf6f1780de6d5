/*
 * Callback interface that receives the single Date a user picks.
 */
package app.list;

import java.util.Date;

public interface DateSelectionListener {

	public void onDateSelected(Date date);

}
