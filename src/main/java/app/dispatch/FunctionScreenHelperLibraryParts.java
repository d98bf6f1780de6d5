package app.dispatch;

import R.BoundProvider;
import app.provider.ValueProvider;
import thread.UiThread;
import transport.events.EventScheduler;
import transport.scheduling.BackendStore;
import transport.scheduling.WorkInitTask;
import transport.work.WorkQueue;
import java.util.concurrent.Executor;

/**
 * Library code that R8 merged into FunctionScreenHelper as its mode 3, moved here unchanged:
 * datatransport's work-initializer factory (four providers, and the provider method c() through
 * which FunctionScreenHelper implemented R.BoundProvider). No app code builds this mode; the
 * linked datatransport library runs its own copy. This file stays out of the build: the
 * scheduler, store and work-queue types it names are in no served artifact.
 */
final class FunctionScreenHelperLibraryParts implements BoundProvider {
	public final int mode;
	public Object host;
	public Object store;
	public Object holder;
	public Object task;

	/**
	 * Mode 3: the providers are resolved on every buildComponent call, not here.
	 */
	public FunctionScreenHelperLibraryParts(ValueProvider executorProvider, ValueProvider queueProvider, ValueProvider storeProvider, ValueProvider schedulerProvider) {
		this.mode = 3;
		this.host = executorProvider;
		this.store = queueProvider;
		this.holder = storeProvider;
		this.task = schedulerProvider;
	}

	@Override
	public Object c() {
		// Each call builds a new WorkInitTask from whatever the providers return at that moment.
		ValueProvider executorProvider = (ValueProvider) this.host;
		ValueProvider queueProvider = (ValueProvider) this.store;
		ValueProvider storeProvider = (ValueProvider) this.holder;
		ValueProvider schedulerProvider = (ValueProvider) this.task;
		Executor executor = (Executor) executorProvider.get();
		WorkQueue queue = (WorkQueue) queueProvider.get();
		BackendStore backendStore = (BackendStore) storeProvider.get();
		EventScheduler scheduler = (EventScheduler) schedulerProvider.get();
		return new WorkInitTask(executor, queue, backendStore, scheduler);
	}
}
