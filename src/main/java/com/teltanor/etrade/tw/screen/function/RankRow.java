package com.teltanor.etrade.tw.screen.function;

/**
 * One row of the rank table (RecordTask.showRanks); untitled items go on top.
 */
public final class RankRow {
    public models.RankItem item;
}
