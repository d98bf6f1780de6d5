package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/** ヘッダーレコード＋テキスト群＋状態フラグ＋日付。 */
public final class CustomerProfile {
    /**
     * Plain holder; all dates and strings start null, and the char fields start as the zero char
     * until assigned.
     */
    public TypeTRecord header;
    public String code;
    public String subtitle;
    public String textF;
    public String label;
    public String memo;
    public String textB;
    public DateValue dateA;
    public DateValue dateB;
    public DateValue startDate;
    public DateValue issueDate;
    public DateValue updatedDate;
    public DateValue endDate;
    public char kindA, kindB, kindC, grade, stateA, flag;
    public String name, textA, textC, textD, textE, title;
    public char kind;

   // Fields the screens read and write under these names.
   public DateValue kycExpiry;
   public String kycLevel;

   // The securities detail screen's names: account, KYC and signature states ('Y' set),
   // their dates, and the rows it lists.
   public app.records.ClientRequestItem account;
   public char agreementSigned, appliedFlag, disclosureSigned, statementSigned, highAssetStatus,
           investorType, verifyStatus;
   public DateValue agreementExpiry, disclosureSignDate, statementSignDate, highAssetExpiry,
           investorExpiry;
   public String authName, authSerial, authType, firstRowLabel, firstRowValue, secondRowValue,
           investorTypeName, note, remark, verifyAccount;
}
