package app.codec;

import java.io.Serializable;
import java.util.ArrayList;

/** 名前＋種別＋ペイロード。種別 1 のときペイロードはリスト。 */
public final class ListNode {
    public String name;
    public byte kind;
    public Serializable payload;

    /**
     * The payload is a list only when the argument is 1; otherwise it stays null, and kind is not
     * set here.
     */
    public ListNode(int _v) {
        switch (_v) {
        case 1: payload = new ArrayList(); break;
        default: break;
        }
    }

   // Fields the screens read and write under these names.
   public String code;
   public String key;
   public final ArrayList nodes = new ArrayList();
   /** nodes under the name the summary panel reads. */
   public final ArrayList items = nodes;
   public byte type;
   public String value;
}
