/*
 * Single hook given loaded SavedEvoucherReport items together with the context, progress dialog
 * and report type.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.List;

import ixnozo.smartpay.Entities.SavedEvoucherReport;

public interface ReportCallbacks {
	void onReportsLoaded(Context activity, ProgressDialog dialog, String reportType, List<SavedEvoucherReport> voucherReports);
}
