package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Plain holder for the widgets of an order screen's result (confirmation) panel: a root, a title,
 * 25 text rows, one input and three buttons. Nothing here creates or checks them: each field stays
 * null until the screen building the panel assigns it. The screens name the same rows differently
 * (rowN, labelA..Z, the *Text names), so each group below is set by the screen that names it.
 * The label/value pairs and root names are read by ScreenUpdateTask4, RefreshViewTask, ResponseTask2 and
 * ViewUpdater; ForexOrderScreen assigns them for its confirm page.
 */
public final class ResultPanel {
    // The panel's root, under the names its screens use.
    public ViewGroup container;
    public ViewGroup panel;
    public ViewGroup root;
    public ViewGroup rootView;
    public ViewGroup rootLayout;

    public TextView title;
    public TextView titleView;
    public TextView messageView;
    public EditText input;
    /** The condition order's password input (ConditionFormHolder: = searchInput), whose MD5 the order sends. */
    public EditText noteInput;
    public EditText inputField;
    /** inputField, as the forex order's request reads its remark (ForexOrderScreen.remarkForm). */
    public EditText remarkInput;
    public EditText searchInput;

    public Button button1;
    public Button button2;
    public Button button3;
    public Button confirmButton;
    public Button cancelButton;
    public Button closeButton;

    // Bond order result (BondOrderView).
    public TextView accountText;
    public TextView accountNameText;
    public TextView amountText;
    public TextView bankText;
    public TextView bankAccountText;
    public TextView chargeText;
    public TextView currencyText;
    public TextView dateText;
    public TextView dayText;
    public TextView feeText;
    public TextView feeRateText;
    public TextView feeTotalText;
    public TextView fundCodeText;
    public TextView fundNameText;
    public TextView infoText;
    public TextView methodText;
    public TextView methodNameText;
    public TextView orderNoText;
    public TextView orderTypeText;
    public TextView riskText;
    public TextView totalText;
    public TextView totalAmountText;
    public TextView totalCurrencyText;
    public TextView tradeTypeText;
    public TextView typeText;
    public TextView warningText;

    // Numbered label/value rows (ScreenUpdateTask4).
    public TextView label1;
    public TextView value1;
    public TextView label2;
    public TextView value2;
    public TextView label3;
    public TextView value3;
    public TextView label4;
    public TextView value4;
    public TextView label5;
    public TextView value5;
    public TextView label6;
    public TextView value6;
    public TextView label7;
    public TextView value7;
    public TextView label8;
    public TextView value8;
    public TextView label9;
    public TextView value9;
    public TextView label10;
    public TextView value10;
    public TextView label11;
    public TextView value11;
    public TextView label12;
    public TextView value12;
    public TextView label13;
    public TextView value13;

    // Numbered rows (ConditionFormHolder).
    public TextView row1;
    public TextView row2;
    public TextView row3;
    public TextView row4;
    public TextView row5;
    public TextView row6;
    public TextView row7;
    public TextView row8;
    public TextView row9;
    public TextView row10;
    public TextView row11;
    public TextView row12;
    public TextView row13;
    public TextView row14;
    public TextView row15;
    public TextView row16;
    public TextView row17;
    public TextView row18;
    public TextView row19;
    public TextView row20;
    public TextView row21;
    public TextView row22;
    public TextView row23;
    public TextView row24;
    public TextView row25;

    // Ordinal label/value rows (RefreshViewTask).
    public TextView firstLabel;
    public TextView firstValue;
    public TextView secondLabel;
    public TextView secondValue;
    public TextView thirdLabel;
    public TextView thirdValue;
    public TextView fourthLabel;
    public TextView fourthValue;
    public TextView fifthLabel;
    public TextView fifthValue;
    public TextView sixthLabel;
    public TextView sixthValue;
    public TextView seventhLabel;
    public TextView seventhValue;
    public TextView eighthLabel;
    public TextView eighthValue;
    public TextView ninthLabel;
    public TextView ninthValue;
    public TextView tenthLabel;
    public TextView tenthValue;
    public TextView eleventhLabel;
    public TextView eleventhValue;
    public TextView twelfthLabel;
    public TextView twelfthValue;
    public TextView thirteenthLabel;
    public TextView thirteenthValue;

    // Lettered rows (ForexOrderScreen, ViewUpdater).
    public TextView labelA;
    public TextView labelB;
    public TextView labelC;
    public TextView labelD;
    public TextView labelE;
    public TextView labelF;
    public TextView labelG;
    public TextView labelH;
    public TextView labelI;
    public TextView labelJ;
    public TextView labelK;
    public TextView labelL;
    public TextView labelM;
    public TextView labelN;
    public TextView labelO;
    public TextView labelP;
    public TextView labelQ;
    public TextView labelR;
    public TextView labelS;
    public TextView labelT;
    public TextView labelU;
    public TextView labelV;
    public TextView labelW;
    public TextView labelX;
    public TextView labelY;
    public TextView labelZ;
    public TextView valueA;
    public TextView valueB;
    public TextView valueC;
    public TextView valueD;
    public TextView valueE;
    public TextView valueF;
    public TextView valueG;
    public TextView valueH;
    public TextView valueI;
    public TextView valueJ;
    public TextView valueK;
    public TextView valueL;
    public TextView valueM;
}
