package models;

/**
 * One fund of the fund-screening reply (FundTableAdapter's request): ResponseDispatcher's
 * parseBlockList (case 15) decodes the rows, showPageResult (case 14) shows them on FundFilterPage.
 */
public final class DetailRow {
    public byte market;
    public String code;
    public String name;
    public String category;
    public String currency;
    public int value;
    public byte kindFlag;
    public byte classFlag;
    public byte gradeFlag;
    public int score;
    public byte stateFlag;
    public int shortReturn;
    public int midReturn;
    public int longReturn;
    public int rank;
}
