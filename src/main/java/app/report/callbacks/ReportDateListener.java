/*
 * Applies a date picked on the report screen. The day goes into the shared Calendar, becomes the
 * from or to DateTime, and is shown in the matching text view and stored in the filter object. The
 * activity then reloads the reports for its current tab.
 */
package app.report.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ReportDateListener implements DatePickerDialog.OnDateSetListener {
    public final ReportActivity activity;
    public final Calendar calendar;
    public final String dateType;

    public ReportDateListener(ReportActivity activity, Calendar calendar, String dateType) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateType = dateType;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        ReportActivity activity = this.activity;
        Calendar calendar = this.calendar;
        String dateType = this.dateType;
        // The month is zero-based as DatePicker gives it, so picking 5 March passes month 2, and
        // the calendar's time of day is unchanged.
        calendar.set(year, month, day);
        // Only the exact string "from" sets the start bound; every other value sets the end bound.
        if (dateType.equals("from")) {
            activity.fromDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.fromDateText.setText(Utils.formatDate(activity, activity.fromDate));
            activity.filterObject.setFromDate(Utils.formatDate(activity, activity.fromDate));
        } else {
            activity.toDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.toDateText.setText(Utils.formatDate(activity, activity.toDate));
            activity.filterObject.setToDate(Utils.formatDate(activity, activity.toDate));
        }
        activity.loadReportsForTab();
    }
}
