package app.ui.handlers;

import android.content.DialogInterface;

public final class ConfirmFinishClickListener implements DialogInterface.OnClickListener {
        public final LoginActivity.AuthHandler.DialogHandler owner;

        public ConfirmFinishClickListener(LoginActivity.AuthHandler.DialogHandler owner) {
            this.owner = owner;
        }

        /**
         * Calls finish on whatever getActivity() returns for the owner's loginActivity, whichever button was
         * pressed.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            owner.authHandler.loginActivity.getActivity().finish();
        }
    }
