package app.core.listeners;

/**
 * Outcome of a report print: success with an optional message, or failure.
 */
public interface PrintResultCallback {
	void onSuccess(String message);
	void onError();
}
