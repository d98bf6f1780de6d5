package util;

import app.chart.util.AppConfig;

/** StockOrderFunction's name for AppConfig: the debug switch it reads is AppConfig.debugEnabled. */
public abstract class DebugUtil extends AppConfig {
}
