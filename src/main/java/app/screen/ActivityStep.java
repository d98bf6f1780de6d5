/*
 * Base class whose start, stop and reset hooks do nothing until a subclass overrides them.
 */
package app.screen;

public abstract class ActivityStep {

	public ActivityStep() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onReset() {
	}
}
