package models;

/**
 * One rank row of the quote-list reply (RecordTask.showRanks); an empty title puts it on top.
 */
public class RankItem {
    public String title = "";
}
