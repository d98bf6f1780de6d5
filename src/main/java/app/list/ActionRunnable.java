package app.list;

import app.core.ComponentDispatcher;

/**
 * Mode 0 refreshes the DataCallback in holder.primary (the list's action listener, KGIListView
 * setOnActionListener); any other mode clears it. primary must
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
			((DataCallback) holder.primary).refresh();
			break;
		default:
			((DataCallback) holder.primary).clear();
			break;
		}
	}

}
