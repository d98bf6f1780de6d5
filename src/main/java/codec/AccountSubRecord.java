package codec;

/**
 * One sub-account line of an account record in the preload account list (80 bytes on the wire:
 * kind 2, group 2, branch 7, number 20, label 40, status 2, extra 7).
 */
public final class AccountSubRecord {
    public String kindCode;
    public String groupCode;
    public String branchCode;
    public String number;
    public String label;
    public String statusCode;
    public String extraCode;
}
