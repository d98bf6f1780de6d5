package app.codec;

import java.util.ArrayList;

public final class SnapshotRecord {
   public String name;
   public GroupInfo group;
   public char flag;
   public String code;
   public byte kind;
   public final ArrayList items = new ArrayList();

   /**
    * Shallow copy: items is a new list holding the same elements, and group is not copied.
    */
   @Override
   public final SnapshotRecord clone() {
      SnapshotRecord copy = new SnapshotRecord();
      copy.kind = this.kind;
      copy.code = this.code;
      copy.flag = this.flag;
      copy.name = this.name;
      copy.categoryId = this.categoryId;
      copy.itemId = this.itemId;
      copy.description = this.description;
      copy.displayName = this.displayName;
      copy.label = this.label;
      copy.text = this.text;
      copy.title = this.title;
      copy.subCode = this.subCode;
      copy.value = this.value;
      copy.market = this.market;
      copy.type = this.type;
      copy.price = this.price;
      copy.quantity = this.quantity;
      copy.status = this.status;
      copy.meta = this.meta;
      copy.info = this.info;
      copy.items.addAll(this.items);
      return copy;
   }

   // Fields the screens read and write under these names (SnapshotRecord).
   /** The same list as items. */
   public final ArrayList entries = items;
   /** The same list as items: the detail's IntCharRecord rows FontLoadCallback adds (CheckableItemAdapter3 lists them as entries). */
   public final ArrayList records = items;
   public int categoryId;
   public int itemId;
   public String description;
   public String displayName;
   public String label;
   public String text;
   public String title;
   public String subCode;
   public String value;
   public byte market;
   public byte type;
   public long price;
   public long quantity;
   /** The detail's status text, sent with its list request (ListItemClickListener). */
   public String status;
   /** The flag record the detail's drill-down request copies its flag from (ListItemClickListener3). */
   public FlagRecord meta;
   /** The detail's contract, whose symbol its drill-down request sends (ListItemClickListener4). */
   public ContractInfo info;
}
