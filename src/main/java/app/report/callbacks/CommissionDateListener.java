/*
 * Applies a date picked on the commission history screen. The picked day goes into the shared
 * Calendar, becomes a Joda DateTime, and is shown in the from or to label and stored in the filter
 * object. The activity then reloads its reports, whichever bound changed.
 */
package app.report.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Utils.Utils;

public final class CommissionDateListener implements DatePickerDialog.OnDateSetListener {
    public final CommissionsHistoryActivity activity;
    public final Calendar calendar;
    public final String dateType;

    public CommissionDateListener(CommissionsHistoryActivity activity, Calendar calendar, String dateType) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateType = dateType;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        CommissionsHistoryActivity activity = this.activity;
        Calendar calendar = this.calendar;
        String dateType = this.dateType;
        // The three-argument Calendar.set keeps the hour, minute and second already in the
        // calendar. The month arrives zero-based from the DatePicker, so picking 5 March passes
        // month 2.
        calendar.set(year, month, dayOfMonth);
        // Only the exact string "from" sets the start bound; any other dateType, such as "to",
        // sets the end bound.
        if (dateType.equals("from")) {
            activity.fromDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.fromLabel.setText(Utils.formatDate(activity, activity.fromDate));
            activity.filterObject.setFromDate(Utils.formatDate(activity, activity.fromDate));
        } else {
            activity.toDate = new org.joda.time.DateTime(calendar.getTimeInMillis());
            activity.toLabel.setText(Utils.formatDate(activity, activity.toDate));
            activity.filterObject.setToDate(Utils.formatDate(activity, activity.toDate));
        }
        activity.loadReports();
    }
}
