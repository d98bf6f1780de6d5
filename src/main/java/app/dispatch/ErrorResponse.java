package app.dispatch;

/**
 * The failure a pending messenger request completes with, e.g. code 1 for a request that timed
 * out waiting for its response.
 */
public class ErrorResponse extends Exception {
    public final int errorCode;

    public ErrorResponse(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
