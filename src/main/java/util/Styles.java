package util;

import app.chart.util.AppConfig;

/**
 * OrderListPage's name for AppConfig: its status colours and number formats are AppConfig's;
 * warningColor is the alert colour that ItemBuilder gives the same "R01"/"R03" statuses.
 */
public abstract class Styles extends AppConfig {
    public static final int warningColor = alertColor;
}
