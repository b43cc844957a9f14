/*
 * Applies a date picked for the e-voucher report. The shared Calendar takes the day, and the
 * matching from or to DateTime, text view and filter field are updated. Only while the SAVED tab
 * is selected, a "get_saved_evouchers" request is then sent for the merchant over the current
 * range, and its result goes to a new EVoucherProgressCallback.
 */
package app.report.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.request.RequestTask;
import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class EVoucherDateListener implements DatePickerDialog.OnDateSetListener {
    public final EVoucherReportActivity activity;
    public final Calendar calendar;
    public final String dateType;

    public EVoucherDateListener(EVoucherReportActivity activity, Calendar calendar, String dateType) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateType = dateType;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        EVoucherReportActivity activity = this.activity;
        Calendar calendar = this.calendar;
        String dateType = this.dateType;
        // The month is zero-based as DatePicker gives it, and the existing time of day in the
        // calendar is kept.
        calendar.set(year, month, day);
        if (dateType.equals("from")) {
            activity.fromDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.fromView.setText(Utils.formatDate(activity, activity.fromDate));
            activity.filterObject.setFromDate(Utils.formatDate(activity, activity.fromDate));
        } else {
            activity.toDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.toView.setText(Utils.formatDate(activity, activity.toDate));
            activity.filterObject.setToDate(Utils.formatDate(activity, activity.toDate));
        }
        // On any other tab the date is stored but no request is sent. The "SAVED" match is exact
        // and case-sensitive.
        if (activity.selectedTab.equals("SAVED")) {
            // Both bounds are formatted with the normal_date_pattern resource, so fromDate and
            // toDate must both be set already, even though only one was just picked.
            new RequestTask(
                    activity,
                    "get_saved_evouchers",
                    new EVoucherProgressCallback(activity),
                    activity.loggedInUser.getMerchantId(),
                    activity.fromDate.toString(activity.getString(R.string.normal_date_pattern)),
                    activity.toDate.toString(activity.getString(R.string.normal_date_pattern))
            ).execute(new String[0]);
        }
    }
}
