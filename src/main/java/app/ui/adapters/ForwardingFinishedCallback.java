/*
 * Wraps a FinishCallback and passes each onFinished call straight to it, adding nothing of its
 * own.
 */
package app.ui.adapters;

import app.callbacks.FinishCallback;

public final class ForwardingFinishedCallback
implements FinishCallback {
	public final FinishCallback callback;

	public ForwardingFinishedCallback(FinishCallback finishCallback) {
		this.callback = finishCallback;
	}

	public final void onFinished() {
	    this.callback.onFinished();
	}
}
