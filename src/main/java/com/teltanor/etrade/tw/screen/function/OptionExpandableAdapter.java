/*
 * Presents the menu data of one of two owner screens as an expandable list. Mode 0 reads
 * ExpandableMenuScreen.menuItems as IntValueList groups, and any other mode reads MenuPanel.items
 * as NonZeroIntList groups. A group's values array holds action IDs. Each child row shows the
 * category of the ScreenEntry registered under that ID in ActionDispatcher.actionsById. Group rows
 * map the group's kind (mode 0) or position (other modes) to a label and icon, and show an arrow
 * when values is non-null. Both variants inflate the same two row layouts and find the same view
 * IDs in them.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.screen.ActionDispatcher;
import app.screen.ScreenEntry;

/**
 * ExpandableListAdapter for the menu groups of one of two owners.
 *
 * <p>Two variants depending on mode:
 * <ul>
 *   <li>mode 0 → ExpandableMenuScreen</li>
 *   <li>else   → MenuPanel</li>
 * </ul>
 *
 * Groups show an icon, a label and an arrow when they have children; children show the
 * label of the registered action.
 */
public final class OptionExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Discriminates between the two adapter variants.
     */
    public final int mode;

    /** The Screen that owns this adapter (ExpandableMenuScreen or MenuPanel). */
    public final BaseScreen owner;

    /**
     * @param owner the Screen whose menu items drive this adapter
     * @param mode  0 = ExpandableMenuScreen; other = MenuPanel
     */
    public OptionExpandableAdapter(BaseScreen owner, int mode) {
        // Every method casts the owner according to mode, so mode 0 must be paired with an
        // ExpandableMenuScreen and any other mode with a MenuPanel. A mismatch throws
        // ClassCastException on first use.
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object getChild(int groupPos, int childPos) {
        // The int action ID is autoboxed to an Integer. A group with null values reports zero
        // children, so the list does not ask for children of such a group.
        switch (this.mode) {
            case 0:
                // ExpandableMenuScreen: group → IntValueList → values[childPos] = action ID
                IntValueList groupMenu0 = ((ExpandableMenuScreen) this.owner).menuItems.get(groupPos);
                return groupMenu0.values[childPos]; // returns Integer (action ID)

            default:
                // MenuPanel: group → NonZeroIntList → values[childPos] = action ID
                NonZeroIntList groupMenu1 = (NonZeroIntList) ((MenuPanel) this.owner).items.get(groupPos);
                return groupMenu1.values[childPos]; // returns Integer (action ID)
        }
    }

    @Override
    public final long getChildId(int groupPos, int childPos) {
        // Child IDs are the child positions in both modes, not the action IDs.
        switch (this.mode) {
            case 0:
                return childPos;
            default:
                return childPos;
        }
    }

    @Override
    public final View getChildView(int groupPos, int childPos, boolean isLastChild, View view, ViewGroup parent) {
        View view1 = view;
        switch (this.mode) {
            case 0:
                // A row is inflated only when there is no recycled view. It is inflated with the
                // parent for layout parameters but not attached, since the list view attaches it.
                if (view == null) {
                    BaseScreen owner0 = this.owner;

                    // Inflate the child row layout
                    view1 = LayoutInflater.from(((ExpandableMenuScreen) owner0).host.context).inflate(2131492908, parent, false);
                }

                // tv_value: the child item label
                TextView tv_value0 = (TextView) view1.findViewById(2131297172);

                // group → IntValueList; values[childPos] = action ID
                IntValueList groupMenu0 = (IntValueList) this.getGroup(groupPos);

                // Every action ID stored in a group must be registered in actionsById, because the
                // looked-up entry is dereferenced without a check.
                int actionId0 = groupMenu0.values[childPos];

                // Look up the registered action to get its label
                ScreenEntry entry0 = ActionDispatcher.actionsById.get(actionId0);
                // The child label is the registered entry's category text.
                tv_value0.setText(entry0.category);

                return view1;

            default: {
                if (view == null) {
                    BaseScreen owner1 = this.owner;

                    // Inflate the child row layout
                    view1 = LayoutInflater.from(((MenuPanel) owner1).host.context).inflate(2131492908, parent, false);
                }

                TextView tv_value1 = (TextView) view1.findViewById(2131297172);
                NonZeroIntList groupMenu1 = (NonZeroIntList) this.getGroup(groupPos);

                int actionId1 = groupMenu1.values[childPos];
                ScreenEntry entry1 = ActionDispatcher.actionsById.get(actionId1);
                tv_value1.setText(entry1.category);
                return view1;
            }
        }
    }

    @Override
    public final int getChildrenCount(int groupPos) {
        switch (this.mode) {
            case 0:
                IntValueList groupMenu0 = ((ExpandableMenuScreen) this.owner).menuItems.get(groupPos);
                // Both a null and an empty values array give a child count of 0.
                return groupMenu0.values == null ? 0 : groupMenu0.values.length; // number of child items in this group
            default:
                NonZeroIntList groupMenu1 = (NonZeroIntList) ((MenuPanel) this.owner).items.get(groupPos);
                return groupMenu1.values == null ? 0 : groupMenu1.values.length;
        }
    }

    @Override
    public final Object getGroup(int groupPos) {
        switch (this.mode) {
            case 0:
                // getGroup returns the raw list element, and each caller casts it to the type its
                // mode expects.
                return ((ExpandableMenuScreen) this.owner).menuItems.get(groupPos);
            default:
                return ((MenuPanel) this.owner).items.get(groupPos);
        }
    }

    @Override
    public final int getGroupCount() {
        switch (this.mode) {
            case 0:
                // The group count follows the owner list's current size, so changes to that list
                // appear at the next layout pass.
                return ((ExpandableMenuScreen) this.owner).menuItems.size();
            default:
                return ((MenuPanel) this.owner).items.size();
        }
    }

    @Override
    public final long getGroupId(int groupPos) {
        switch (this.mode) {
            case 0:
                // Group IDs are positions, which fits hasStableIds returning false.
                return groupPos;
            default:
                return groupPos;
        }
    }

    @Override
    public final View getGroupView(int groupPos, boolean isExpanded, View view, ViewGroup parent) {
        View view1 = view;

        switch (this.mode) {
            case 0: {
                // ExpandableMenuScreen mode

                if (view == null) {
                    BaseScreen owner0 = this.owner;

                    // Inflate the group row layout
                    view1 = LayoutInflater.from(((ExpandableMenuScreen) owner0).host.context).inflate(2131492909, parent, false);
                }
                // Background, label, icon and arrow are all set on every call, because a recycled
                // row would otherwise keep the previous group's state.
                View ivColBg = view1.findViewById(2131296926);
                TextView tv_value1 = (TextView) view1.findViewById(2131297172);
                ImageView iv_arrow = (ImageView) view1.findViewById(2131296734);
                ImageView iv_icon = (ImageView) view1.findViewById(2131296728);
                IntValueList groupMenu0 = (IntValueList) this.getGroup(groupPos);
                if (isExpanded) {
                    ivColBg.setBackgroundResource(2131231085);
                } else {
                    ivColBg.setBackgroundResource(2131231084);
                }

                // Kinds -1 and 1 to 9 each set a label and an icon. Any other kind, such as 0 or
                // 10, blanks the label and clears the icon.
                switch (groupMenu0.kind) {
                    case -1:
                        tv_value1.setText(2131689528);
                        iv_icon.setImageResource(2131231097);
                        break;
                    case 1:
                        tv_value1.setText(2131689539);
                        iv_icon.setImageResource(2131231093);
                        break;
                    case 2:
                        tv_value1.setText(2131689533);
                        iv_icon.setImageResource(2131231094);
                        break;
                    case 3:
                        tv_value1.setText(2131689535);
                        iv_icon.setImageResource(2131231095);
                        break;
                    case 4:
                        tv_value1.setText(2131689525);
                        iv_icon.setImageResource(2131231100);
                        break;
                    case 5:
                        tv_value1.setText(2131689530);
                        iv_icon.setImageResource(2131231099);
                        break;
                    case 6:
                        tv_value1.setText(2131689523);
                        iv_icon.setImageResource(2131231098);
                        break;
                    case 7:
                        tv_value1.setText(2131689519);
                        iv_icon.setImageResource(2131231096);
                        break;
                    case 8:
                        tv_value1.setText(2131689531);
                        iv_icon.setImageResource(2131231091);
                        break;
                    case 9:
                        tv_value1.setText(2131689527);
                        iv_icon.setImageResource(2131231089);
                        break;
                    default:
                        tv_value1.setText("");
                        iv_icon.setImageDrawable(null);
                        break;
                }

                // The arrow depends only on whether values is null. An empty array still shows the
                // arrow even though the group has no children.
                if (groupMenu0.values == null) {
                    // No children (non-expandable): hide arrow
                    iv_arrow.setVisibility(View.GONE);
                } else {
                    // Has children (expandable): show arrow
                    iv_arrow.setVisibility(View.VISIBLE);
                }
                return view1;
            }

            default: {
                // MenuPanel mode

                if (view == null) {
                    BaseScreen owner1 = this.owner;

                    // Inflate the group row layout
                    view1 = LayoutInflater.from(((MenuPanel) owner1).host.context).inflate(2131492909, parent, false);
                }
                View ivColBg = view1.findViewById(2131296926);
                TextView tv_value2 = (TextView) view1.findViewById(2131297172);
                ImageView iv_arrow1 = (ImageView) view1.findViewById(2131296734);
                ImageView iv_icon1 = (ImageView) view1.findViewById(2131296728);
                NonZeroIntList groupMenu1 = (NonZeroIntList) this.getGroup(groupPos);
                if (isExpanded) {
                    ivColBg.setBackgroundResource(2131231085);
                } else {
                    ivColBg.setBackgroundResource(2131231084);
                }

                // MenuPanel groups are keyed by position and cover -1 and 1 to 16. Some positions
                // share an icon, for example 1 and 11, while their labels differ.
                switch (groupMenu1.position) {
                    case -1:
                        tv_value2.setText(2131689528);
                        iv_icon1.setImageResource(2131231097);
                        break;
                    case 1:
                        tv_value2.setText(2131689551);
                        iv_icon1.setImageResource(2131231093);
                        break;
                    case 2:
                        tv_value2.setText(2131689546);
                        iv_icon1.setImageResource(2131231094);
                        break;
                    case 3:
                        tv_value2.setText(2131689548);
                        iv_icon1.setImageResource(2131231088);
                        break;
                    case 4:
                        tv_value2.setText(2131689540);
                        iv_icon1.setImageResource(2131231098);
                        break;
                    case 5:
                        tv_value2.setText(2131689542);
                        iv_icon1.setImageResource(2131231095);
                        break;
                    case 6:
                        tv_value2.setText(2131689550);
                        iv_icon1.setImageResource(2131231099);
                        break;
                    case 7:
                        tv_value2.setText(2131689545);
                        iv_icon1.setImageResource(2131231100);
                        break;
                    case 8:
                        tv_value2.setText(2131689531);
                        iv_icon1.setImageResource(2131231091);
                        break;
                    case 9:
                        tv_value2.setText(2131689541);
                        iv_icon1.setImageResource(2131231090);
                        break;
                    case 10:
                        tv_value2.setText(2131689527);
                        iv_icon1.setImageResource(2131231089);
                        break;
                    case 11:
                        tv_value2.setText(2131689544);
                        iv_icon1.setImageResource(2131231093);
                        break;
                    case 12:
                        tv_value2.setText(2131689526);
                        iv_icon1.setImageResource(2131231098);
                        break;
                    case 13:
                        tv_value2.setText(2131689520);
                        iv_icon1.setImageResource(2131231092);
                        break;
                    case 14:
                        tv_value2.setText(2131689543);
                        iv_icon1.setImageResource(2131231094);
                        break;
                    case 15:
                        tv_value2.setText(2131689549);
                        iv_icon1.setImageResource(2131231094);
                        break;
                    case 16:
                        tv_value2.setText(2131689547);
                        iv_icon1.setImageResource(2131231094);
                        break;
                    default:
                        tv_value2.setText("");
                        iv_icon1.setImageDrawable(null);
                        break;
                }

                // The arrow rule is the same as in mode 0, based on values being non-null.
                if (groupMenu1.values == null) {
                    iv_arrow1.setVisibility(View.GONE);
                } else {
                    iv_arrow1.setVisibility(View.VISIBLE);
                }
                return view1;
            }
        }
    }

    @Override
    public final boolean hasStableIds() {
        // IDs are plain positions, so they are reported as not stable across data changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPos, int childPos) {
        // Every child row can be selected in both modes.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
