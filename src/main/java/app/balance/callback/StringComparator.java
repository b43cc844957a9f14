/*
 * Orders objects by casting both to String and using natural String order, so "B" sorts before
 * "a"; the activity argument is not kept.
 */
package app.balance.callback;

import java.util.Comparator;

import ixnozo.smartpay.Activities.SideDrawer.BalanceFilterActivity;

public class StringComparator implements Comparator<Object> {
    public StringComparator(BalanceFilterActivity activity) {
    }

    @Override
    public int compare(Object object1, Object object2) {
        return ((String) object1).compareTo((String) object2);
    }
}
