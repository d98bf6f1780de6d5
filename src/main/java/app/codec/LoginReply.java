package app.codec;

import java.util.ArrayList;

/**
 * pages and annotations are final and created empty, so they are never null.
 */
public final class LoginReply {
    public String title;
    public String author;
    public String subject;
    public char separator;
    public char quote;
    public String keywords;
    public String comments;
    public String footer;
    public final ArrayList pages = new ArrayList<>();
    public final ArrayList annotations = new ArrayList<>();

   // Fields the codec reads and writes under these names.
   public final java.util.ArrayList accounts = new java.util.ArrayList();
   public final java.util.ArrayList activeItems = new java.util.ArrayList();
   public final java.util.ArrayList allItems = new java.util.ArrayList();
   public String code;
   public String description;
   public char flag;
   public final java.util.ArrayList flagged = new java.util.ArrayList();
   public String header;
   public String id;
   public char kind;
   public char marker;
   public String className;
   public String source;
   /** The login reply as LoginPanel, FingerprintLoginView and ScreenTask read it (RecordCodec.parseParsedFile). */
   public String message;
   public final ArrayList credentials = allItems;
   /** Login secrets and fingerprint data the screens keep; empty until a reply or a screen sets them. */
   public String data = "";
   public String secret = "";
   public String detail = "";
   public String fingerprint;
   public String fingerprintData;
}
