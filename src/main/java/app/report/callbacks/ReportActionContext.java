/*
 * Holds the owning report context, the selected report, the merchant user and the button control
 * for a dialog. EVoucherSaveCallback reads these fields when its confirm button is pressed.
 */
package app.report.callbacks;

import app.callbacks.DialogCallback;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;

public class ReportActionContext implements DialogCallback {
    public final ReportActivityContext owner;
    /**
     * May be null. Callers check it before calling isPrint.
     */
    public final ButtonControl control;
    public final Report report;
    public final MerchantUser user;

    public ReportActionContext(ReportActivityContext reportActivityContext, Report report, MerchantUser merchantUser, ButtonControl buttonControl) {
        this.owner = reportActivityContext;
        this.report = report;
        this.user = merchantUser;
        this.control = buttonControl;
    }
}
