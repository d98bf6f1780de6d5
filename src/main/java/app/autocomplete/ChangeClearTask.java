package app.autocomplete;

/** Blanks the bid or ask change label of one best-five row. */
public final class ChangeClearTask implements Runnable {
    public final RowHolder holder;
    public final boolean bidSide;

    public ChangeClearTask(RowHolder holder, boolean bidSide) {
        this.holder = holder;
        this.bidSide = bidSide;
    }

    @Override
    public final void run() {
        if (bidSide) {
            holder.bidChangeText.setText("");
        } else {
            holder.askChangeText.setText("");
        }
    }
}
