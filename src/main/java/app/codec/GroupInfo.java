package app.codec;

import java.util.ArrayList;

/**
 * items and children are created with the object and never reassigned, so never null.
 */
public class GroupInfo {
   public String name;
   public byte kind;
   public byte level;
   public final ArrayList items = new ArrayList();
   public final ArrayList children = new ArrayList();

   // Filled by FontLoadCallback: every detail of the entry, and the details merged by major/minor/kind/code.
   public byte major, minor;
   public final ArrayList details = new ArrayList();
   public final ArrayList merged = items;

   // The names the selection lists read (FontLoadCallback sets them with the entry): header is the
   // entry's name shown at the top of its list, id the major and minor codes as the requests send
   // them (the same "" + major + minor the merge key starts with).
   public String header;
   public String id;
}
