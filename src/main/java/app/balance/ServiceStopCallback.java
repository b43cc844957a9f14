/*
 * Adapts the finish callback so that finishing the work stops the background service passed in at
 * construction.
 */
package app.balance;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.BackgrountServices.BGService;

public final class ServiceStopCallback implements FinishCallback {
    public final BGService owner;

    public ServiceStopCallback(BGService task) {
        this.owner = task;
    }

    @Override
    public final void onFinished() {
        // Stops the background service that owns the task
        this.owner.stopSelf();
    }
}
