package app.io;

import e1.a_2;
import gms.certificates.Clock;
import transport.store.QueueMode;
import transport.store.QueueSource;
import transport.store.ScheduledQueue;
import android.content.Context;

/**
 * Library code that R8 merged into DispatchHolder, moved here unchanged: datatransport's provider
 * method c() (kind 7 its Context, other kinds a new SQLite event store), through which
 * DispatchHolder implemented R.BoundProvider. No app code builds those kinds; the linked
 * datatransport library runs its own copy. This file stays out of the build: the event-store types
 * it names are in no served artifact.
 */
final class DispatchHolderLibraryParts {
    public final int kind;
    public Object val;

    DispatchHolderLibraryParts(int kind, Object val) {
        this.kind = kind;
        this.val = val;
    }

    @Override
    public Object c() {
        // Kind 7 returns its Context. Every other kind needs val to be a SourceFactory and builds
        // a new queue on each call.
        switch (kind) {
            case 7:
                return (Context) val;
            default:
                return new ScheduledQueue(new Clock(17, false), new Clock(16, false),
                        QueueMode.DEFAULT, (QueueSource) ((a_2) val).c());
        }
    }
}
