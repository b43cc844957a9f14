/*
 * Orders merchant users by the string "first last" using String.compareTo, so ordering is
 * case-sensitive and first names dominate; for example "Ann Zed" sorts before "Bob Abe".
 */
package app.settings.handlers;

import java.util.Comparator;

import ixnozo.smartpay.Entities.MerchantUser;

public final class MerchantNameComparator
implements Comparator<MerchantUser> {
    public MerchantNameComparator() {
    }

    @Override
    public final int compare(MerchantUser merchantUser, MerchantUser merchantUser2) {
        String name = new StringBuilder().append(merchantUser.getFirstName()).append(" ").append(merchantUser.getLastName()).toString();
        String name2 = new StringBuilder().append(merchantUser2.getFirstName()).append(" ").append(merchantUser2.getLastName()).toString();
        return name.compareTo(name2);
    }
}
