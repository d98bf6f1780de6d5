package app.codec;

import java.util.ArrayList;

/** 親と子リストを持つツリーノード。 */
public final class TreeNode {
    public String name;
    public byte kind;
    public int depth;
    /**
     * Null marks a root; children is final and never null, and nothing here keeps parent and
     * children consistent.
     */
    public TreeNode parent = null;
    public final ArrayList children = new ArrayList();
    public int index;
    /** Set by ConfirmScreen.parseTree: the node's id and its value field. */
    public int id;
    public int value;
    /** Copies parseTree makes under the names the screens read: code = id, flagMask/flags/mask = value, title/label = name. */
    public int code, flagMask, flags, mask;
    public String title, label;
}
