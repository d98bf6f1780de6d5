package app.codec;

import app.values.DateValue;

/**
 * Plain holder; all three fields stay null until a caller assigns them.
 */
public final class NewsItem
{
  public DateValue date;
  public String name;
  public String code;

   // Fields the screens read and write under these names.
   public String content;
   // A report as its detail page shows it (ItemClickDispatcher): the date as the title, the
   // 6-character category code and the HTML content; fillNames() copies them after the parse.
   public DateValue title;
   public String category;
   public String summary;

   public void fillNames() {
      title = date;
      category = code;
      summary = content;
   }
}
