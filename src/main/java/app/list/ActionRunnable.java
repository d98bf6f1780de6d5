package app.list;

import app.core.ComponentDispatcher;

/**
 * Mode 0 refreshes the ItemPickerState in holder.primary; any other mode clears it. primary must
 * be of that type.
 */
public final class ActionRunnable implements Runnable{

	public final int mode;
	public final ComponentDispatcher holder;

	public ActionRunnable(ComponentDispatcher holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0:
			((ItemPickerState) holder.primary).refresh();
			break;
		default:
			((ItemPickerState) holder.primary).clear();
			break;
		}
	}

}
