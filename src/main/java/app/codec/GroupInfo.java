package app.codec;

import java.util.ArrayList;

/**
 * items and children are created with the object and never reassigned, so never null.
 */
public final class GroupInfo {
   public String name;
   public byte kind;
   public byte level;
   public final ArrayList items = new ArrayList();
   public final ArrayList children = new ArrayList();

   // Filled by FontLoadCallback: every detail of the entry, and the details merged by major/minor/kind/code.
   public byte major, minor;
   public final ArrayList details = new ArrayList();
   public final ArrayList merged = new ArrayList();
}
