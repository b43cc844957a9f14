package app.home.callbacks;

import android.content.Context;

import h.a.a.b.a;
import app.views.QRScannerView;
import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

public class QRScannerFactory extends a {
    /**
     * activity is ignored and only context reaches super. a() returns a new QRScannerView on each
     * call.
     */
    public QRScannerFactory(ScanQRDialogActivity activity, Context context) {
        super(context);
    }

    @Override
    public h.a.a.a.f_2 a(Context context) {
        return new QRScannerView(context);
    }
}
