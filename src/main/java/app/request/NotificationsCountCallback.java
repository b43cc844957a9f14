/*
 * Counts unread notifications from the notifications response and stores the total as
 * "notifications_count" in the loader's sharedPrefValues. A notification whose title
 * Utils.isCustomNotification accepts counts whenever it is unread. Any other notification counts
 * only if its time is after the stored login time.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Utils.Utils;
import app.callbacks.ResponseCallback;

public class NotificationsCountCallback implements ResponseCallback {
	public final MerchantDataLoader appState;

	public NotificationsCountCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		Gson gson = new Gson();
		// The last login time is read once from shared preferences under "login_time" and compared
		// against each notification.
		org.joda.time.DateTime lastLoginDateTime = Utils.dateStringToDateTimeWithTimeZone(Utils.getObjectFromSharedPref(context, "login_time"));

		try {
			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {

				Notification notification = gson.fromJson(jsonArray.getString(i), Notification.class);

				org.joda.time.base.AbstractInstant dateTimeObject = Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime());

				// Content must itself be a JSON object with a "title". If it is not, the inner
				// catch skips that notification without counting it.
				if (notification.getContent() != null) {
					try {
						JSONObject parent = new JSONObject(notification.getContent());
						String title = parent.getString("title");
						if (title != null) {
							if (Utils.isCustomNotification(title)) {
								if (!notification.isRead()) {
									// The count is added onto appState.progress rather than a
									// local variable, so any value progress already holds is
									// included in the stored total.
									appState.progress++;
								}
							} else {
								// other notifications are only counted depending on the login time
								if (dateTimeObject.isAfter(lastLoginDateTime)) {
									if (!notification.isRead()) {
										appState.progress++;
									}
								}
							}
						}
					} catch (JSONException ignore) {

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		appState.sharedPrefValues.put("notifications_count", String.valueOf(appState.progress));
		Log.d("SmartPay", "notifications_count  " + String.valueOf(appState.progress));

		MerchantDataLoader.onStepFinished(appState);
	}
}
