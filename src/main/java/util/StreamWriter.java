package util;

import app.chart.util.AppUtils;

/**
 * The request-building byte writers of AppUtils (writeByte, writeBytes ...) under the name
 * TradeInfoPanel2 calls them by.
 */
public abstract class StreamWriter extends AppUtils {
}
