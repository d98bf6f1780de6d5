/*
 * Seven constants: NONE plus greater/less pairs for profit, loss and NAV.
 */
package com.teltanor.etrade.tw.screen.function;

/**
 * 停損 / 停利條件
 */
public enum StopCondition {
    NONE,
    PROFIT_GREATER,
    PROFIT_LESS,
    LOSS_GREATER,
    LOSS_LESS,
    NAV_GREATER,
    NAV_LESS
}
