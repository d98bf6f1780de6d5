package protocol;

/**
 * Up to five sub-conditions of a price alert: for each, the field type (0 = unused), the
 * operator, the mark and the target value, as AppUtils.describeCondition takes them.
 */
public final class AlertCondition {
    public byte firstType, secondType, thirdType, fourthType, fifthType;
    public byte firstOperator, secondOperator, thirdOperator, fourthOperator, fifthOperator;
    public char firstValue, secondValue, thirdValue, fourthValue, fifthValue;
    public long firstTarget, secondTarget, thirdTarget, fourthTarget, fifthTarget;
    /** When each sub-condition fired (0 = not yet). */
    public long firstTriggered, secondTriggered, thirdTriggered, fourthTriggered, fifthTriggered;
}
