package app.callbacks;

import java.io.OutputStream;

/**
 * Both hooks are handed an OutputStream, including onFailure.
 */
public interface PrinterCallbacks {
	public void onSuccess(OutputStream mmOutputStream);
	public void onFailure(OutputStream stream);

}
