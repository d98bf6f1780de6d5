package app.codec;

import java.util.ArrayList;

public final class ReplyListPair
{
  /**
   * Final references, so callers fill these lists in place rather than replace them.
   */
  public final ArrayList routes;
  public final ArrayList stops;
  
  //every variant creates the same empty lists
  public ReplyListPair(int variant)
  {
    routes = new ArrayList();
    stops = new ArrayList();
    // The groups RecordCodec.parseSegmentMap reads (variant 0): the user's favourite groups are `routes`
    // (the first commit's watchlist menus, pickers and cards read them there), which the group editor
    // and the watchlist pages read under several names; the kind-4 system lists are `stops` (AppUtils
    // looks up the observation list there). Other variants keep their lists as before.
    special = variant == 0 ? stops : routes;
    regular = items = groups = entries = filters = sources = tokens = variant == 0 ? routes : stops;
    // A query result's two lists under the names its screens read: the account/position rows first,
    // the trade rows second; the currency counts are `counts`. The portfolio reply (variant 4,
    // RecordTask.loadPositions) reads its position lots (the calculator's rows) into items.
    accounts = positions = orderRecords = variant == 4 ? stops : routes;
    trades = records = list = variant == 4 ? routes : stops;
    currencies = counts;
    // The futures/options catalog (CallbackContext's merged FundOrder groups, AppState's
    // secondaryConnector) under the names the order screens' product lookups read.
    primaryGroups = secondaryGroups = groups;
  }

   // Fields the codec reads and writes under these names.
   public final java.util.ArrayList details = new java.util.ArrayList();
   public final java.util.ArrayList regular;
   public final java.util.ArrayList special;
   public final java.util.ArrayList summaries = new java.util.ArrayList();

   // Fields the screens read and write under these names.
   public final ArrayList counts = new ArrayList();
   public final ArrayList entries;
   public final ArrayList groups;
   public final ArrayList items;
   public final ArrayList quotaRecords = new ArrayList();
   /** ResponseRunnable 0's fund codes (variant 1) under the name the fund order's lookup (FunctionScreenHelper) reads: items. */
   public final ArrayList tokens;
   public final ArrayList filters, sources;
   public final ArrayList<AccountInfo> accounts;
   public final ArrayList positions, orderRecords, records, list;
   public final ArrayList<TradeRecord> trades;
   public final ArrayList<NamedCount> currencies;
   public final ArrayList primaryGroups, secondaryGroups;
}
