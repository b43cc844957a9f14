package app.core.callbacks;

/**
 * Outcome of a receipt print: printed with an optional message, or failed or cancelled.
 */
public interface PrintFlowCallback {
	void onPrinted(String result);
	void onPrintFailed();
}
