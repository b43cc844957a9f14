package app.callbacks;

import java.io.OutputStream;

/**
 * Both hooks are handed an OutputStream, including onRead.
 */
public interface PrinterCallbacks {
	public void onWrite(OutputStream mmOutputStream);
	public void onRead(OutputStream stream);

}
