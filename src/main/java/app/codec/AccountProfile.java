package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;
import app.records.RecordBase;
import app.records.ClientRequestItem;
import java.util.ArrayList;

/** ヘッダレコード＋名前・コード＋状態フラグ群＋日付群＋品目リスト。 */
public final class AccountProfile {
    /**
     * Plain holder; items is final and never null. The char state and kind fields start as the
     * zero char and the dates as null.
     */
    public TypeTRecord header;
    public String code;
    public char grade;
    public String name;
    public String label;
    public char stateF;
    public char kindB;
    public char stateE;
    public int index;
    public DateValue startDate;
    public DateValue updatedDate;
    public char stateC;
    public char stateD;
    public char kindC;
    public char kindA;
    public char flag;
    public DateValue amountDate;
    public char stateA;
    public DateValue closeDate;
    public DateValue endDate;
    public DateValue issueDate;
    public char stateB;
    public final ArrayList items = new ArrayList();

   // Fields the screens read and write under these names.
   public String detail;
   public final ArrayList entries = new ArrayList();
   public final ArrayList paymentOptions = new ArrayList();
   /** The sub-account lines (the settlement bank accounts the note form offers), as items. */
   public final ArrayList settlements = items;
   public char status;

   // The per-account record of the preload (FontLoadCallback, kind 1: AppState.settingsStore), under
   // the names it fills; status, name, startDate, endDate and issueDate above are filled too.
   public RecordBase key;
   public int serial;
   public String alias;
   public char category;
   public DateValue dueDate;
   public String referenceCode;
   public char tradeFlag;
   public char marginFlag;
   public char shortFlag;
   public DateValue updateDate;
   public char creditFlag;
   public DateValue reviewDate;
   public char foreignFlag;
   public char futuresFlag;
   public char optionFlag;
   public char promoAgreement;
   public char digitalFlag;
   /** The sub-account lines (codec.AccountSubRecord): the record's item list. */
   public final ArrayList subRecords = items;

   // Names the order screens read. The sub-account lines (ResultCode rows) are one list under
   // every name; the account key, the ids and the flags the preload fills are copied by
   // copyPreloadNames() once a record is read.
   public final ArrayList options = items, paymentMethods = items, records = items, resultCodes = items,
         accounts = items, orderTypes = items;
   public ClientRequestItem account, accountId, boxCode;
   public int id, number, recordId, categoryId;
   /** The serial under the name the PC box entry request (UiTaskRunnable 2) sends it by. */
   public int recordCode;
   public char newAccountFlag, settlementFlag, balanceFlag;
   public String accountNo = "", settlementAccount = "", branch = "", displayName = "", kycLevel = "",
         kycResult = "", riskType = "", statusText = "", symbol = "", notice = "", warning = "", updateInfo = "",
         productCode = "", pcAccount = "", boxId = "", value = "", token = "", seq = "";
   public char agreementFlag, agreementSigned, assessedFlag, assessmentDone, assessmentValid, bookFlag, enabled,
         flagged, levelGrade, marked, mode, needsConsent, noticeSigned, pcEnabled, pcFlag, pcStatus, pointNotice,
         prospectusFlag, restricted, riskLevel, riskGrade, unlockFlag;
   public DateValue assessedDate = new DateValue(0, 0, 0), assessmentExpiry = new DateValue(0, 0, 0),
         expireDate = new DateValue(0, 0, 0), expiry = new DateValue(0, 0, 0), expiryDate = new DateValue(0, 0, 0),
         kycExpiry = new DateValue(0, 0, 0), levelExpiryDate = new DateValue(0, 0, 0), nextDate = new DateValue(0, 0, 0),
         noticeExpiry = new DateValue(0, 0, 0), openDate = new DateValue(0, 0, 0), range = new DateValue(0, 0, 0),
         signDate = new DateValue(0, 0, 0), validUntil = new DateValue(0, 0, 0);
   public long lowerLimit, upperLimit;
   /** The note after the purchasable bond (ConditionFormHolder's KYC line); no parser in the tree fills it, "". */
   public String remark = "";

   /**
    * Copies what the preload read under its own names onto the names the screens read: the key is
    * the account, the serial its number and id, the name its display name, marginFlag the flag that
    * offers the linked TWD account ('0'), the assessment's end date, grade, name and date its expiry, risk grade, level
    * and assessed date under each name a form reads (S1601 LinkTarget, S1602 TradeOrderScreen,
    * S1604 BondOrderView, S1700 ForexOrderScreen).
    */
   public void copyPreloadNames() {
      account = accountId = boxCode = key;
      id = number = recordId = recordCode = serial;
      // The serial is the 4-byte number the order requests send after the account (ActionClickListener9 5,
      // UiTaskRunnable 2); the summary request reads it as text (QuoteRecord.fillNames).
      seq = String.valueOf(serial);
      displayName = name;
      newAccountFlag = settlementFlag = balanceFlag = marginFlag;
      // the risk assessment's expiry, grade and name, as the order forms show them and their checks (F/ActionTask 10,
      // chart.util.ActionTask 14) cap a product's risk by them
      assessmentExpiry = kycExpiry = expireDate = validUntil = expiry = expiryDate = endDate;
      riskGrade = riskLevel = category;
      riskType = String.valueOf(category);
      kycLevel = kycResult = label = name;
      assessedDate = range = reviewDate;
   }
}
