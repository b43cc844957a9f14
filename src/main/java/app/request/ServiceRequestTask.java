/*
 * Runs one API request on a background thread, chosen by a command string. The caller's
 * ResponseCallback goes straight to MerchantApiClient, so results reach the caller and not this
 * task. The constructor used decides which inputs are set: body for the posted commands,
 * merchantId for merchant, user and notification lookups, and fromDate only for notifications. Any
 * field a constructor does not set stays null.
 */
package app.request;

import android.content.Context;
import android.os.AsyncTask;

import app.api.MerchantApiClient;
import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Entities.BalanceRequest;
import ixnozo.smartpay.Entities.PurchaseEvoucherRequest;

public class ServiceRequestTask extends AsyncTask<String, Void, String> {

	public Context context;
	public ResponseCallback callback;
	/**
	 * merchantId holds whatever was passed as the merchants argument; the search, user and
	 * notification commands use it.
	 */
	public String body, fromDate, command, merchantId;

	public ServiceRequestTask(Context context, String command, String body,
							  ResponseCallback callback) {

		this.context = context;
		this.callback = callback;
		this.body = body;
		this.command = command;
	}

	public ServiceRequestTask(Context context, String command, ResponseCallback callback) {

		this.context = context;
		this.callback = callback;
		this.command = command;
	}

	public ServiceRequestTask(Context context, String command, ResponseCallback callback, String merchants) {

		this.context = context;
		this.callback = callback;
		this.command = command;
		this.merchantId = merchants;
	}

	public ServiceRequestTask(Context context, String command, ResponseCallback callback, String merchants, String date) {

		this.context = context;
		this.callback = callback;
		this.command = command;
		this.merchantId = merchants;
		this.fromDate = date;
	}

	@Override
	public String doInBackground(String... url) {

		// A null command throws NullPointerException from the string switch. An unrecognised
		// command falls to default, sends nothing and never calls the callback.
		switch (command) {
			case "purchase_evoucher": {
				MerchantApiClient apiClient = MerchantApiClient.loadConfig(context);
				String requestUrl = MerchantApiClient.smartPayUrl + "purchase-evoucher";
				// the stored mCash pin is put into the request before it is sent
				PurchaseEvoucherRequest request = apiClient.requester.fromJson(body, PurchaseEvoucherRequest.class);
				request.setPin(MerchantApiClient.mCashPin);
				apiClient.post(context, apiClient.requester.toJson(request),
						callback, requestUrl);
				break;
			}
			case "get_mcash_balance":
				MerchantApiClient
						.loadConfig(context)
						.checkBalance(context, callback);
				break;
			case "get_smartcash_balance": {
				MerchantApiClient apiClient = MerchantApiClient.loadConfig(context);
				String requestUrl = MerchantApiClient.smartPayUrl + "sampathBalanceCheck";
				// The balance request is built here rather than taken from body, so only
				// smartCashPin is sent and no body is needed.
				BalanceRequest request = new BalanceRequest();
				request.setPin(MerchantApiClient.smartCashPin);
				apiClient.post(context, apiClient.requester.toJson(request),
						callback, requestUrl);
				break;
			}
			case "get_app_version":
				MerchantApiClient
						.loadConfig(context)
						.get(context, callback,
								MerchantApiClient.smartPayUrl + "version");
				break;
			case "get_custom_settings":
				MerchantApiClient
						.loadConfig(context)
						.get(context, callback,
								MerchantApiClient.smartPayUrl + "get-custom-settings");
				break;
			case "search_merchant":
				// Here merchantId is appended to the URL path, while search_merchant_by_id passes
				// it to getMerchant instead.
				MerchantApiClient
						.loadConfig(context)
						.get(context, callback,
								MerchantApiClient.smartPayUrl + "getMerchant/" + merchantId);
				break;
			case "search_merchant_by_id":
				MerchantApiClient
						.loadConfig(context)
						.getMerchant(context, merchantId,
								callback);
				break;
			case "search_merchant_user_by_id":
				MerchantApiClient
						.loadConfig(context)
						.getMerchantUserById(context, merchantId,
								callback);
				break;
			case "get_all_categories":
				MerchantApiClient
						.loadConfig(context)
						.get(context, callback,
								MerchantApiClient.smartPayUrl + "categories-billers");
				break;
			case "logout_user":
				MerchantApiClient
						.loadConfig(context)
						.get(context, callback,
								MerchantApiClient.smartPayUrl + "logoutMerchantUser");
				break;
			case "get_merchant_users":
				MerchantApiClient
						.loadConfig(context)
						.getMerchantUsers(context, merchantId,
								callback);
				break;
			// Needs the five-argument constructor, the only one that sets fromDate.
			case "get_notifications":
				MerchantApiClient
						.loadConfig(context)
						.getNotifications(context, callback,
								merchantId,
								fromDate);
				break;
			case "sync_evouchers":
				// sync and remove post body unchanged, so the caller must supply the complete
				// JSON.
				MerchantApiClient
						.loadConfig(context)
						.post(context, body,
								callback,
								MerchantApiClient.smartPayUrl + "sync-evouchers");
				break;
			case "remove_evouchers":
				MerchantApiClient
						.loadConfig(context)
						.post(context, body,
								callback,
								MerchantApiClient.smartPayUrl + "remove-evouchers");
				break;
			default:
				break;
		}

		return null;
	}
}
