package app.core.ui.report.callbacks;

import app.balance.callback.StringComparator;
import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

/**
 * StringComparator for the report filters; the activity argument is ignored.
 */
public class AlphabeticalComparator extends StringComparator {
    public AlphabeticalComparator(FiltersActivity activity) {
        super(null);
    }
}
