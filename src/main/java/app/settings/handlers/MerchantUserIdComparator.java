/*
 * Orders merchant users by merchant user ID using the ID type's own compareTo; a null ID on the
 * first argument throws.
 */
package app.settings.handlers;

import java.util.Comparator;

import ixnozo.smartpay.Entities.MerchantUser;

public final class MerchantUserIdComparator
implements Comparator<MerchantUser> {
    @Override
    public final int compare(MerchantUser merchantUser, MerchantUser merchantUser2) {
        return merchantUser.getMerchantUserId().compareTo(merchantUser2.getMerchantUserId());
    }
}
