package util;

import app.chart.util.AppConfig;

/** StockDetailScreen's name for AppConfig: its colours and number formats are AppConfig's. */
public abstract class Constants extends AppConfig {
}
