/*
 * Holds one of two unrelated tools in five untyped fields, chosen by the constructor and recorded
 * in kind. With a callback it is an adapter-update queue: first is a pool of reusable UpdateOp
 * objects, second the pending ops, third the postponed ops and fourth the callback that applies
 * each op's position change to the recycler view. With preferences and an executor it is a topic
 * queue: first the preferences, second the storage key, third the separator, fourth an ArrayDeque
 * of topics and fifth the executor. A member called on the other kind fails on its casts, so
 * callers must stay with the members of the kind they built.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import app.codec.ObjectPool;
import app.io.BaseRecyclerView;
import app.io.DispatchHolder;
import app.io.OpCallback;
import app.io.UpdateOp;

/**
 * Library code that R8 merged into MultiBinder, moved here unchanged: kind 1, RecyclerView's
 * adapter-update helper (the queued UpdateOps, their dispatch and the position arithmetic) and its
 * constructor; kind 0, Firebase Messaging's topic queue kept in SharedPreferences (loadQueue,
 * peekTopic, removeTopic and its constructor). No app code builds this kind or calls these members; the linked recyclerview
 * library runs its own copy. This file stays out of the build: its op, callback and recycler
 * types are in no served artifact.
 */
final class MultiBinderLibraryParts {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Reports whether a postponed add (cmd 1) or move (cmd 8) lands on the given position once
     * every later postponed op is applied. For a move, itemCount is the target position; for an
     * add, each slot from start to start+count-1 is traced from the op after it. Example:
     * postponed add(2, 2) and position 3 gives slot 2 mapping to 2, then slot 3 mapping to 3, so
     * true.
     */
    public boolean isPendingPosition(int position) {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            int cmd = op.cmd;
            if (cmd == 8) {
                if (findPositionOffset(op.itemCount, i + 1) != position) {
                    continue;
                }
                return true;
            }
            if (cmd == 1) {
                int start = op.positionStart;
                int end = op.itemCount + start;
                for (; start < end; start++) {
                    if (findPositionOffset(start, i + 1) == position) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Postponed ops are only dispatched and recycled here, because postponeAndUpdate already
     * applied their position changes. Pending ops are dispatched and their changes applied one by
     * one. Pending ops whose cmd is not 1, 2, 4 or 8 are skipped but still recycled.
     */
    public void dispatchUpdates() {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            ((OpCallback) fourth).onDispatch(op);
        }
        recycleOps(postponed);
        ArrayList pending = (ArrayList) second;
        int pendingSize = pending.size();
        for (int i = 0; i < pendingSize; i++) {
            UpdateOp op = (UpdateOp) pending.get(i);
            int cmd = op.cmd;
            OpCallback callback = (OpCallback) fourth;
            if (cmd != 1) {
                if (cmd != 2) {
                    if (cmd != 4) {
                        if (cmd == 8) {
                            callback.onDispatch(op);
                            callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                        }
                    } else {
                        callback.onDispatch(op);
                        callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                    }
                } else {
                    callback.onDispatch(op);
                    int start = op.positionStart;
                    int count = op.itemCount;
                    BaseRecyclerView recyclerView = callback.recyclerView;
                    // The third argument is true here and in dispatchFirstPass, and false in
                    // postponeAndUpdate.
                    recyclerView.offsetPositionRecordsForRemove(start, count, true);
                    recyclerView.itemsAddedOrRemoved = true;
                    recyclerView.state.deletedInvisibleItemCount += count;
                }
            } else {
                callback.onDispatch(op);
                callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
            }
        }
        recycleOps(pending);
    }

    /**
     * Splits a remove (2) or update (4) into runs whose positions stay contiguous once the
     * postponed ops are undone. Removes look each later item up at positionStart (step 0), since
     * every removed item pulls the next one into the same slot; updates look up positionStart+i.
     * Example with nothing postponed: remove(4, 3) maps every item to 4, so count reaches 3 and
     * one remove(4, 3) is dispatched with offset 4.
     */
    public void dispatchSimplifiedOp(UpdateOp op) {
        int cmd = op.cmd;
        if (cmd == 1 || cmd == 8) {
            throw new IllegalArgumentException("should not dispatch add or move for pre layout");
        }
        int position = updatePositionWithPostponed(op.positionStart, cmd);
        int offset = op.positionStart;
        int type = op.cmd;
        int step;
        if (type != 2) {
            if (type != 4) {
                throw new IllegalArgumentException("op should be remove or update." + op);
            }
            step = 1;
        } else {
            step = 0;
        }
        int count = 1;
        for (int i = 1; i < op.itemCount; i++) {
            int next = updatePositionWithPostponed(step * i + op.positionStart, op.cmd);
            int current = op.cmd;
            if (current != 2 ? current == 4 && next == position + 1 : next == position) {
                count++;
            } else {
                // A broken run is dispatched at once and its op goes straight back to the pool.
                // Updates move offset past the run; removes leave it, since the removed items
                // close the gap.
                UpdateOp split = obtainUpdateOp(current, position, count);
                dispatchFirstPass(split, offset);
                ((ObjectPool) first).push(split);
                if (op.cmd == 4) {
                    offset += count;
                }
                position = next;
                count = 1;
            }
        }
        ((ObjectPool) first).push(op);
        if (count > 0) {
            UpdateOp split = obtainUpdateOp(op.cmd, position, count);
            dispatchFirstPass(split, offset);
            ((ObjectPool) first).push(split);
        }
    }

    /**
     * start, not op.positionStart, is the position handed to the recycler view. onDispatch runs
     * before the cmd check, so an op of the wrong kind is still reported before this method
     * throws.
     */
    public void dispatchFirstPass(UpdateOp op, int start) {
        OpCallback callback = (OpCallback) fourth;
        callback.onDispatch(op);
        int cmd = op.cmd;
        if (cmd != 2) {
            if (cmd != 4) {
                throw new IllegalArgumentException("only remove and update ops can be dispatched in first pass");
            }
            callback.markViewHoldersUpdated(start, op.itemCount);
            return;
        }
        int count = op.itemCount;
        BaseRecyclerView recyclerView = callback.recyclerView;
        recyclerView.offsetPositionRecordsForRemove(start, count, true);
        recyclerView.itemsAddedOrRemoved = true;
        recyclerView.state.deletedInvisibleItemCount += count;
    }

    /**
     * Carries a position forward through the postponed ops from firstIndex on. A move from this
     * position sends it to the target; otherwise it shifts by one around the move. A remove
     * covering it returns -1, and an add at or before it pushes it up. Example: 5 through
     * remove(2, 2) gives 3, then add(1, 3) gives 6.
     */
    public int findPositionOffset(int position, int firstIndex) {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (; firstIndex < size; firstIndex++) {
            UpdateOp op = (UpdateOp) postponed.get(firstIndex);
            int cmd = op.cmd;
            if (cmd == 8) {
                int from = op.positionStart;
                if (from == position) {
                    position = op.itemCount;
                } else {
                    if (from < position) {
                        position--;
                    }
                    if (op.itemCount <= position) {
                        position++;
                    }
                }
            } else {
                int start = op.positionStart;
                if (start <= position) {
                    if (cmd == 2) {
                        int count = op.itemCount;
                        if (position < start + count) {
                            return -1;
                        }
                        position -= count;
                    } else if (cmd == 1) {
                        position += op.itemCount;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Only the pending list counts; postponed ops are already applied.
     */
    public boolean hasPendingUpdates() {
        return ((ArrayList) second).size() > 0;
    }

    /**
     * Reuses a pooled op when the pool has one and allocates otherwise, so the op returned may be
     * one that another list held before.
     */
    public UpdateOp obtainUpdateOp(int cmd, int positionStart, int itemCount) {
        UpdateOp op = (UpdateOp) ((ObjectPool) first).pop();
        if (op == null) {
            return new UpdateOp(cmd, positionStart, itemCount);
        }
        op.cmd = cmd;
        op.positionStart = positionStart;
        op.itemCount = itemCount;
        return op;
    }

    /**
     * The op is added to the postponed list before the cmd check, so an unknown cmd throws with
     * the op already queued. Removes here add nothing to deletedInvisibleItemCount.
     */
    public void postponeAndUpdate(UpdateOp op) {
        ((ArrayList) third).add(op);
        int cmd = op.cmd;
        OpCallback callback = (OpCallback) fourth;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        throw new IllegalArgumentException("Unknown update op type for " + op);
                    }
                    callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                    return;
                }
                callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                return;
            }
            int start = op.positionStart;
            int count = op.itemCount;
            BaseRecyclerView recyclerView = callback.recyclerView;
            recyclerView.offsetPositionRecordsForRemove(start, count, false);
            recyclerView.itemsAddedOrRemoved = true;
            return;
        }
        callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
    }

    /**
     * After this call the ops belong to the pool and the list is empty, so callers must drop any
     * references to them.
     */
    public void recycleOps(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) list.get(i);
            op.getClass();
            ((ObjectPool) first).push(op);
        }
        list.clear();
    }

    /**
     * Walks the postponed ops from last to first, taking the position back to before they
     * happened. It also shifts those ops so they stay right once a new op of type cmd goes in
     * front of them. Example: postponed add(0, 2), position 5 and cmd 2 give 5 - 2 = 3, and the
     * add keeps its start.
     */
    public int updatePositionWithPostponed(int position, int cmd) {
        ArrayList postponed = (ArrayList) third;
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            int type = op.cmd;
            if (type == 8) {
                int from = op.positionStart;
                int to = op.itemCount;
                int start;
                int end;
                if (from < to) {
                    start = from;
                    end = to;
                } else {
                    end = from;
                    start = to;
                }
                // Inside a move's span the position moves one step against the move, and the
                // move's far end grows or shrinks with the new add or remove. A position before
                // the span shifts both ends of the move instead.
                if (position >= start && position <= end) {
                    if (start == from) {
                        if (cmd == 1) {
                            to++;
                            op.itemCount = to;
                        } else if (cmd == 2) {
                            to--;
                            op.itemCount = to;
                        }
                        position++;
                    } else {
                        if (cmd == 1) {
                            from++;
                            op.positionStart = from;
                        } else if (cmd == 2) {
                            from--;
                            op.positionStart = from;
                        }
                        position--;
                    }
                } else if (position < from) {
                    if (cmd == 1) {
                        from++;
                        op.positionStart = from;
                        to++;
                        op.itemCount = to;
                    } else if (cmd == 2) {
                        from--;
                        op.positionStart = from;
                        to--;
                        op.itemCount = to;
                    }
                }
            } else {
                int start = op.positionStart;
                if (start <= position) {
                    if (type == 1) {
                        position -= op.itemCount;
                    } else if (type == 2) {
                        position += op.itemCount;
                    }
                } else if (cmd == 1) {
                    start++;
                    op.positionStart = start;
                } else if (cmd == 2) {
                    start--;
                    op.positionStart = start;
                }
            }
        }
        // A second pass drops ops the shifting emptied: moves whose target equals their source or
        // went below zero, and other ops with no items left. Each one goes back to the pool.
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            if (op.cmd == 8) {
                int to = op.itemCount;
                if (to == op.positionStart || to < 0) {
                    postponed.remove(i);
                    ((ObjectPool) first).push(op);
                }
            } else if (op.itemCount <= 0) {
                postponed.remove(i);
                ((ObjectPool) first).push(op);
            }
        }
        return position;
    }

    /**
     * The pool holds up to 30 ops. fifth holds a DispatchHolder built on this helper.
     */
    public MultiBinderLibraryParts(OpCallback callback) {
        kind = 1;
        first = new ObjectPool(30);
        second = new ArrayList<>();
        third = new ArrayList<>();
        fourth = callback;
        fifth = new DispatchHolder(1, this);
    }

    /**
     * Fills a new topic queue from the string stored under the key, split on the separator.
     * Nothing is loaded when the string is empty or has no separator, so a lone stored topic
     * without a comma is ignored. Example: "a,,b," splits into a, "", b, "" and the queue gets a
     * and b.
     */
    public static MultiBinderLibraryParts loadQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        MultiBinderLibraryParts binder = new MultiBinderLibraryParts(preferences, executor);
        // The deque is the lock for loading, peeking and removing alike.
        synchronized ((ArrayDeque) binder.fourth) {
            ((ArrayDeque) binder.fourth).clear();
            String stored = ((SharedPreferences) binder.first).getString((String) binder.second, "");
            if (TextUtils.isEmpty(stored) || !stored.contains((String) binder.third)) {
                return binder;
            }
            String[] parts = stored.split((String) binder.third, -1);
            int length = parts.length;
            if (length == 0) {
                Log.e("FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (int i = 0; i < length; i++) {
                String part = parts[i];
                if (!TextUtils.isEmpty(part)) {
                    ((ArrayDeque) binder.fourth).add(part);
                }
            }
        }
        return binder;
    }

    /**
     * Returns the head topic without removing it, or null when the queue is empty.
     */
    public String peekTopic() {
        synchronized ((ArrayDeque) fourth) {
            return (String) ((ArrayDeque) fourth).peek();
        }
    }

    /**
     * Removes the first equal entry. Only on success is an ItemPickerState kind 1 task started on
     * the executor; otherwise it returns false and starts nothing.
     */
    public boolean removeTopic(Object topic) {
        synchronized ((ArrayDeque) fourth) {
            boolean removed = ((ArrayDeque) fourth).remove(topic);
            if (removed) {
                ItemPickerState writer = new ItemPickerState(1, this);
                ((ScheduledThreadPoolExecutor) fifth).execute(writer);
            }
            return removed;
        }
    }

    /**
     * The key and separator are fixed here, so every queue of this kind reads and splits the same
     * stored entry.
     */
    public MultiBinderLibraryParts(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        kind = 0;
        fourth = new ArrayDeque<>();
        first = preferences;
        second = "topic_operation_queue";
        third = ",";
        fifth = executor;
    }
}
