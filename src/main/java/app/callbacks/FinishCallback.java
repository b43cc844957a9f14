/*
 * Single hook with no arguments, called when an operation has finished.
 */
package app.callbacks;

public interface FinishCallback {
	void onFinished();
}
