/*
 * Fetches the data for the evoucher report by sending two GET requests, one for the merchant's
 * evouchers and one for saved evouchers filtered by merchant, terminal and period. It then waits
 * for both callbacks. The constructor shows a non-cancelable waiting dialog, so the loader has to
 * be built where UI can be shown. Each callback writes its body into a public field and calls
 * onLoadFinished. That method counts answers with an atomic counter, and on the second answer it
 * hands both bodies to the report activity.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.report.callbacks.EVoucherActivityHolder;
import app.report.callbacks.EVoucherReportsLoadedRunnable;
import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.R;

public class EVoucherReportLoader extends AsyncTask {

    public Context context;
    public EVoucherActivityHolder presenter;
    /**
     * The atomic increment keeps two answers that arrive close together from both reading 1;
     * completed only keeps a copy of the latest count.
     */
    public AtomicInteger completedCount = new AtomicInteger(0);
    public Integer completed = 0;
    public String merchantId, terminalId, period;
    public String evouchers;
    public String savedEvouchers;

    public ProgressDialog progressDialog = null;

    public EVoucherReportLoader(Context context, EVoucherActivityHolder presenter,
                         String merchantId, String terminalId, String period) {
        this.context = context;
        this.presenter = presenter;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.period = period;

        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable( false );
        this.progressDialog.setMessage( this.context.getResources().getString( R.string.waiting ) );
        this.progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] strings) {

        // The requests only carry callbacks, so completion is tracked by onLoadFinished rather
        // than by this task's return value.
        MerchantApiClient.loadConfig( context ).get(context, new EVoucherFetchCallback( this ),
                MerchantApiClient.smartPayUrl + "get-evouchers/" + this.merchantId);

        // For example, merchant M1, terminal T2 and period P give the path
        // get-saved-evouchers/M1/T2/P.
        MerchantApiClient.loadConfig( context ).get(context,
                new SavedEvoucherFetchCallback( this ),
                MerchantApiClient.smartPayUrl + "get-saved-evouchers/"
                        + this.merchantId + "/"
                        + this.terminalId + "/"
                        + this.period);

        return null;
    }

    /**
     * Called once per answered request, in either order. The second answer closes the dialog and
     * posts the print step. A response is null if its request ended in onError.
     */
    public static void onLoadFinished(EVoucherReportLoader loader) {
        loader.completed = loader.completedCount.incrementAndGet();

        // Both requests have answered
        if (loader.completed == 2) {
            loader.progressDialog.dismiss();
            EVoucherReportActivity activity = loader.presenter.activity;
            // The runnable is posted to the main looper so the activity is touched on the UI
            // thread. It receives savedEvouchers first and evouchers second, and either may be
            // null.
            new Handler(Looper.getMainLooper()).post(
                    new EVoucherReportsLoadedRunnable(activity, loader.context, loader.savedEvouchers, loader.evouchers));
        }
    }
}
