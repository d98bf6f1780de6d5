package codec;

import java.util.ArrayList;

/**
 * An order reply as UiUpdateTask 16 decodes it: a 4-character code ("0000" = done), a 200-byte
 * message and the 20-character items the result page lists.
 */
public final class CheckedMessage {
    public final int kind;
    public String code = "";
    public String message = "";
    public final ArrayList items = new ArrayList();

    public CheckedMessage(int kind) {
        this.kind = kind;
    }
}
