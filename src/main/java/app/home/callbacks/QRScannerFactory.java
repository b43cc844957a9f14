package app.home.callbacks;

import android.content.Context;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import app.views.QRScannerView;
import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

public class QRScannerFactory extends ZXingScannerView {
    /**
     * activity is ignored and only context reaches super. createViewFinderView returns a new QRScannerView on each
     * call.
     */
    public QRScannerFactory(ScanQRDialogActivity activity, Context context) {
        super(context);
    }

    @Override
    public IViewFinder createViewFinderView(Context context) {
        return new QRScannerView(context);
    }
}
