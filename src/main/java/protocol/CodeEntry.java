package protocol;

/** One entry of a code table (AppState.codeStore.tables): a code and the label shown for it. */
public final class CodeEntry {
    public String code = "";
    public String label = "";
}
