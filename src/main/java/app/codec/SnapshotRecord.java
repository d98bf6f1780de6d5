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
      copy.items.addAll(this.items);
      return copy;
   }
}
