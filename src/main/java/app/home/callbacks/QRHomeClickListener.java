package app.home.callbacks;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Utils.Utils;

/**
 * Home navigation listener for the QR screen.
 */
public final class QRHomeClickListener implements android.view.View.OnClickListener {
        public final QRActivity activity;

        /**
         * Captures the QR activity for home navigation.
         */
        public QRHomeClickListener(QRActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens HomeActivity through navigateWithoutHistory instead of returning along the back
         * stack like the QR back listener.
         */
        @Override
        public void onClick(android.view.View view) {
            Utils.navigateWithoutHistory(activity, HomeActivity.class);
        }
    }
