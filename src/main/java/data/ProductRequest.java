package data;

/**
 * The bond order form's product lookup (ConfirmScreen.buildRequest): the issuing company's code and
 * the product code of the chosen bond.
 */
public final class ProductRequest {
    public String companyCode;
    public String productCode;

    /** The records' variant constructor: every variant builds the same empty request. */
    public ProductRequest(boolean variant) {
    }
}
