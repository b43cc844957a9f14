package app.callbacks;

/**
 * Success delivers a vender id string, and failure delivers a message.
 */
public interface DataCallback {
	void onSuccess(String venderId);
	void onFailure(String message);
}
