package app.codec;

import app.chart.util.AppState;

/**
 * コード値と表示用の文字列群。
 */
public final class ResultCode {
    public String title = "";
    public String code = "", category = "", suffix = "", prefix = "", unit = "", note = "";

    /** 事前定義コード "05" */
    public static final ResultCode CODE_05 = new ResultCode("05");
    /** 事前定義コード "03" */
    public static final ResultCode CODE_03 = new ResultCode("03");

    public ResultCode() {}

    public ResultCode(String code) { this.code = code; }

    /** 事前定義コードはリソース文字列、それ以外は prefix+" "+suffix を返す。 */
    @Override
    public String toString() {
        // Comparison is by identity, so a new ResultCode("03") falls through to prefix and suffix.
        // AppState's activity must be set when this is called.
        if (this == CODE_03) return AppState.getInstance().activity.getString(2131691402);
        if (this == CODE_05) return AppState.getInstance().activity.getString(2131690652);
        // With the default empty strings this returns a single space.
        return prefix + " " + suffix;
    }
}
