package app.task;

import app.chart.util.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of steps in order, then the final task. A step whose isEnabled returns true has
 * shown something (a dialog, a request) and holds the chain until it calls refresh(), which runs
 * the chain on from the next step; false lets the chain go straight on. An empty list runs the
 * final task at once.
 *
 * Built with a kind instead, it is the product catalog a reply parses into (BinaryCodec
 * parseCatalog): total, every record, and the active ones; items, value and list are the record
 * list under the names its readers use.
 */
public class TaskChain implements Runnable {
    public final List steps;
    public final Runnable done;
    private int next;

    public final int kind;
    public int total;
    public int dayMask;
    public final ArrayList records;
    public final ArrayList active;
    public final ArrayList items;
    public final ArrayList value;
    public final ArrayList list;
    public Object key;

    /** A query built on it: the account record sent and the order number. */
    public Object extra;
    public int number;

    /** A date filter held in it: the mode picked (0-4) and the start and end dates. */
    public int mode;
    public Object start;
    public Object end;

    public TaskChain(List steps, Runnable done) {
        this(steps, done, -1);
    }

    public TaskChain(int kind) {
        this(new ArrayList(), null, kind);
    }

    private TaskChain(List steps, Runnable done, int kind) {
        this.steps = steps;
        this.done = done;
        this.kind = kind;
        this.records = new ArrayList();
        this.active = new ArrayList();
        this.items = records;
        this.value = records;
        this.list = records;
    }

    public void start() {
        next = 0;
        run();
    }

    /** Runs the steps from the next one on, stopping at a step that holds the chain. */
    @Override
    public void run() {
        while (next < steps.size()) {
            ViewController step = (ViewController) steps.get(next++);
            step.delegate = this;
            if (step.isEnabled()) {
                return;
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
