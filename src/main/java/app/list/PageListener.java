/*
 * Callback interface that receives the index of a newly selected page.
 */
package app.list;

public abstract interface PageListener
{
  public abstract void onPageSelected(int paramInt);
}
