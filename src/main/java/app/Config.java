package app;

import app.chart.util.AppConfig;

/** SpinnerSelectionListener3's name for AppConfig: its number formats are AppConfig's. */
public abstract class Config extends AppConfig {
}
