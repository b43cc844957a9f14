/*
 * Two hooks, one given venderId on finish and one given an error message.
 */
package app.callbacks;

public interface DataCallback {
	void onFinished(String venderId);
	void showError(String message);
}
