/*
 * Names the columns of the fund product table, in declaration order.
 */
package com.teltanor.etrade.tw.screen.function;

/**
 * 基金商品表格欄位
 *
 */
public enum FundColumn {
    CheckBox,
    FundName,
    Shore,
    Scale,
    Rate,
    Risk,
    Performance1,
    Performance2,
    Sharp,
    Beta,
    Reward_1M
}
