/*
 * Records the outcome of one upload batch in the events table and decides what runs next. Status 2
 * counts a failed try for each listed event, deletes events with 16 or more tries and schedules
 * attempt + 1. Any other status deletes the listed events. Status 1 additionally records the next
 * allowed call time. In either case, if the context still has stored events, forceSchedule is
 * called with 1 and true.
 */
package transport.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transport.backend.SendResult;
import transport.request.EventRequest;
import transport.store.ContextTimestamp;
import transport.store.ScheduledQueue;
import transport.store.WorkQueue;
import transport.sync.TransportTask;

public final class EventCleanupCallable implements TransportTask {
    public final Iterable ids;
    public final int attempt;
    public final SendResult batch;
    public final EventUploader owner;
    public final EventRequest context;

    public EventCleanupCallable(EventUploader owner, SendResult batch, Iterable ids, EventRequest context, int attempt) {
        super();
        this.owner = owner;
        this.batch = batch;
        this.ids = ids;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object call() {
        EventUploader owner = this.owner;
        SendResult result = this.batch;
        Iterable ids = this.ids;
        EventRequest context = this.context;
        int status = result.status;
        BackendStore scheduler = owner.scheduler;
        WorkQueue store = owner.eventStore;
        if(status == 2) {
            // Counts the failed try for these events, drops events that failed too often and retries later.
            ScheduledQueue queue = (ScheduledQueue)store;
            // With no ids no SQL runs, but the retry is still scheduled.
            if(ids.iterator().hasNext()) {
                String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + ScheduledQueue.toIdList(ids);
                SQLiteDatabase database = queue.getDatabase();
                // The increment and the purge share one transaction, so both apply or neither
                // does.
                database.beginTransaction();
                try {
                    database.compileStatement(sql).execute();
                    // The purge covers every event in the table, not only this batch. An event at
                    // 15 tries that fails again reaches 16 and is deleted.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
            }

            scheduler.schedule(context, this.attempt + 1);
        }
        else {
            ScheduledQueue queue = (ScheduledQueue)store;
            if(ids.iterator().hasNext()) {
                String sql = "DELETE FROM events WHERE _id in " + ScheduledQueue.toIdList(ids);
                queue.getDatabase().compileStatement(sql).execute();
            }

            if(status == 1) {
                // Example: a clock time of 1000 and a nextRequestDelay of 500 record 1500 for this
                // context.
                long nextCallTime = owner.clock.getTime() + result.nextRequestDelay;
                queue.recordNextCallTime(new ContextTimestamp(nextCallTime, context));
            }

            // Schedules another run when events for this context are still stored.
            SQLiteDatabase database = queue.getDatabase();
            database.beginTransaction();
            Boolean hasPending;
            try {
                // A null id means the context has no row, so no events can be pending for it.
                Long contextId = ScheduledQueue.findContextId(database, context);
                if(contextId == null) {
                    hasPending = Boolean.FALSE;
                }
                else {
                    Cursor cursor = queue.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                    try {
                        // moveToNext is true when at least one event row exists. The cursor is
                        // closed even if reading throws.
                        hasPending = cursor.moveToNext();
                    }
                    finally {
                        cursor.close();
                    }
                }

                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }

            // hasPending is assigned on both branches before use, so unboxing it here always
            // succeeds.
            if(hasPending) {
                scheduler.forceSchedule(context, 1, true);
            }
        }

        return null;
    }
}
