/*
 * Date-picker handler for the subscription report. It writes the picked day into a shared Calendar
 * and stores the result as the from or to date, both as a Joda DateTime and as formatted text on
 * the label and filter object. Then it reloads the reports.
 */
package app.report.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Objects;

import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Utils.Utils;

public final class SubscriptionDateListener implements DatePickerDialog.OnDateSetListener {
    public final SubscriptionReportActivity activity;
    public final Calendar calendar;
    public final String pickerKind;

    public SubscriptionDateListener(SubscriptionReportActivity subscriptionReportActivity, Calendar calendar, String str) {
        this.activity = subscriptionReportActivity;
        this.calendar = calendar;
        this.pickerKind = str;
    }

    /**
     * Receives year, zero-based month and day of month in the order that Calendar.set expects
     * them.
     */
    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        SubscriptionReportActivity subscriptionReportActivity = this.activity;
        Calendar calendar = this.calendar;
        String str = this.pickerKind;
        Objects.requireNonNull(subscriptionReportActivity);
        // Only the year, month and day change. The Calendar keeps its existing time-of-day fields,
        // which then carry into getTimeInMillis.
        calendar.set(i, i2, i3);
        // Only the exact kind "from" updates the start date. Any other string, including "to",
        // updates the end date.
        if (str.equals("from")) {
            subscriptionReportActivity.fromDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            subscriptionReportActivity.fromDateLabel.setText(Utils.formatDate(subscriptionReportActivity, subscriptionReportActivity.fromDate));
            // The same formatted text is shown on the label and stored in the filter, so what is
            // displayed matches what is filtered.
            subscriptionReportActivity.filterObject.setFromDate(Utils.formatDate(subscriptionReportActivity, subscriptionReportActivity.fromDate));
        } else {
            subscriptionReportActivity.toDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            subscriptionReportActivity.toDateLabel.setText(Utils.formatDate(subscriptionReportActivity, subscriptionReportActivity.toDate));
            subscriptionReportActivity.filterObject.setToDate(Utils.formatDate(subscriptionReportActivity, subscriptionReportActivity.toDate));
        }
        // The reload runs after the field is updated, so it uses the new date.
        subscriptionReportActivity.loadReports();
    }
}
