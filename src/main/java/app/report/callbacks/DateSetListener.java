/*
 * Handles a date picked on the filter screen: the chosen day is written into the shared Calendar,
 * stored as the activity's start or end date, shown on the matching label and saved in the filter.
 * Then an e-voucher report task is started for the current from/to range, and its result goes to
 * FiltersEvoucherReportCallback.
 */
package app.report.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;
import ixnozo.smartpay.Utils.Utils;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final FiltersActivity activity;
    public final Calendar calendar;
    public final String dateType;

    public DateSetListener(FiltersActivity activity, Calendar calendar, String dateType) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateType = dateType;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        FiltersActivity act = activity;
        Calendar cal = calendar;
        String type = dateType;
        // Calendar.set leaves the time-of-day fields as they were. The month is zero-based as
        // DatePicker supplies it, so picking 5 March arrives as month 2.
        cal.set(year, month, dayOfMonth);
        // Only the exact string "from" selects the start date; any other dateType updates the end
        // date.
        if (type.equals("from")) {
            org.joda.time.DateTime date = act.fromDate = new org.joda.time.DateTime(cal.getTimeInMillis());
            act.fromLabel.setText(Utils.formatDate(act, date));
            act.filterObject.setFromDate(Utils.formatDate(act, act.fromDate));
        } else {
            org.joda.time.DateTime date = act.toDate = new org.joda.time.DateTime(cal.getTimeInMillis());
            act.toLabel.setText(Utils.formatDate(act, date));
            act.filterObject.setToDate(Utils.formatDate(act, act.toDate));
        }
        // Reload the saved e-voucher reports for the selected date range
        new app.request.EvoucherReportTask(act, act.fromDate, act.toDate, act.loggedInUser.getMerchantId(),
                new FiltersEvoucherReportCallback(act)).execute(new String[0]);
    }
}
