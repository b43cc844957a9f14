package app.home.callbacks;

import ixnozo.smartpay.Activities.Home.QRActivity;

/**
 * Back navigation listener for the QR screen.
 */
public final class QRBackClickListener implements android.view.View.OnClickListener {
        public final QRActivity activity;

        /**
         * Captures the QR activity for back navigation.
         */
        public QRBackClickListener(QRActivity activity) {
            this.activity = activity;
        }

        /**
         * Delegates to the activity's back handling, so any onBackPressed override runs as for the
         * system back key.
         */
        @Override
        public void onClick(android.view.View view) {
            activity.onBackPressed();
        }
    }
