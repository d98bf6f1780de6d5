/*
 * Makes five check boxes behave as a single-choice group: when one of them is clicked, onClick
 * unchecks every box that is not the clicked view. The constructor takes the five boxes and an int
 * that onClick switches on. Every branch of that switch, including default, runs the same five
 * tests, so the int never changes the outcome. The clicked view is compared by reference against
 * the stored fields, so a click only spares a box when this listener is attached to that same
 * CheckBox object.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxGroupListener implements View.OnClickListener
{
    /**
     * Selector for the switch in onClick; values 0 to 12 and any other value all lead to identical
     * steps, so no value is rejected.
     */
    public final int type;
    /**
     * The five boxes of the group are fixed at construction. All five must be non-null, because
     * onClick calls setChecked on each one that is not the clicked view.
     */
    public final CheckBox optionA;
    public final CheckBox optionB;
    public final CheckBox optionC;
    public final CheckBox optionD;
    public final CheckBox optionE;
    
    /**
     * Arguments are stored in order, so the first box becomes optionA and the fifth becomes
     * optionE, with type passed last. Nothing is checked or unchecked here, so each box starts in
     * whatever state it already shows.
     */
    public CheckBoxGroupListener(final CheckBox checkBox, final CheckBox checkBox2, final CheckBox checkBox3, final CheckBox checkBox4, final CheckBox checkBox5, final int type) {
        this.type = type;
        this.optionA = checkBox;
        this.optionB = checkBox2;
        this.optionC = checkBox3;
        this.optionD = checkBox4;
        this.optionE = checkBox5;
    }
    
    /**
     * This runs after the clicked CheckBox has already toggled itself, since CompoundButton
     * toggles before notifying its click listener. The clicked box is never touched here and keeps
     * the state its click gave it. Clicking the box that was checked therefore leaves the whole
     * group unchecked, while clicking an unchecked one leaves exactly that one checked.
     */
    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                // The comparison is by identity, not equals. A view that is none of the five
                // boxes, such as a parent layout, makes all five setChecked(false) calls run.
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                // The break inside this block and the one after it both leave the switch, so no
                // other case runs whether or not optionE was clicked.
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Example: with type 12 and a click on optionB, optionA, optionC, optionD and optionE
            // are unchecked in that order, while optionB is skipped.
            case 12: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Calling setChecked(false) on a box that is already unchecked leaves it unchecked.
            // Repeated clicks on one box therefore do not disturb the others.
            case 11: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 10: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Example: type 0 with a click on optionE unchecks optionA through optionD. The
            // optionE test then fails, so control reaches the trailing break.
            case 0: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 1: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Type 2 gives the same result as type 9 or any unlisted value, such as -1 or 100.
            case 2: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 3: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Unchecking always goes in the fixed order A to E. Any OnCheckedChangeListener on a
            // box that was checked is notified in that order.
            case 4: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 5: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 6: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 7: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            case 8: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
            // Like every other case, this one leaves at most one of the five boxes checked
            // afterwards, because only the clicked box escapes being unchecked.
            case 9: {
                if (view != this.optionA) {
                    this.optionA.setChecked(false);
                }
                if (view != this.optionB) {
                    this.optionB.setChecked(false);
                }
                if (view != this.optionC) {
                    this.optionC.setChecked(false);
                }
                if (view != this.optionD) {
                    this.optionD.setChecked(false);
                }
                if (view != this.optionE) {
                    this.optionE.setChecked(false);
                    break;
                }
                break;
            }
        }
    }
}
