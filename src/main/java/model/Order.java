package model;

/**
 * The payment record the ETF payment-record detail opens with (Open3621_ETF_Paymentrecord_Detail,
 * MessageFunctionView): the detail page is titled with it.
 */
public final class Order {
    public String title = "";
}
