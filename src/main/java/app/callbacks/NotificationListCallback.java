/*
 * Single hook that hands back a loaded list of Notification objects.
 */
package app.callbacks;

import java.util.List;

import ixnozo.smartpay.Entities.Notification;

public interface NotificationListCallback {
	void onLoaded(List<Notification> notifications);
	
}
