/*
 * Hooks for each message string and for completion with no arguments.
 */
package app.callbacks;

public interface MessageCallback {
	void onMessage(String message);
	void onDone();
}
