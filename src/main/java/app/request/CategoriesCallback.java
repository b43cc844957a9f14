/*
 * Parses the categories response, a JSON array of Category objects, and builds a unique id for
 * each biller. Billers under sub-categories get ids from three names, and billers directly under a
 * category get ids from two. Each biller's commission details go into a flat list keyed by that
 * id. The list and the rewritten categories are then serialised into the loader's
 * sharedPrefValues.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Entities.TransactionCommissionObject;
import ixnozo.smartpay.Utils.Utils;

public class CategoriesCallback implements ResponseCallback {
	public final MerchantDataLoader appState;

	public CategoriesCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		// Both lists are saved even if parsing stops early on a JSON error, so they may hold only
		// the entries parsed so far.
		ArrayList<Category> mCategories = new ArrayList<>();
		ArrayList<TransactionCommissionObject> tempList = new ArrayList<>();
		Gson gson = new Gson();
		try {

			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {

				// Each element is read back as a string and given to Gson, so it must be a JSON
				// object that matches Category.
				Category category = gson.fromJson(jsonArray.getString(i), Category.class);
				// A non-null sub-category list selects the three-name id path; otherwise the
				// category's own billers are used.
				if (category.getSubCategories() != null) {

					ArrayList<SubCategory> mSubCategories = new ArrayList<>();
					for (SubCategory subCategory : category.getSubCategories()) {

						subCategory.setCategoryName(category.getName());
						ArrayList<Biller> mBillers = new ArrayList<>();
						for (Biller biller : subCategory.getBillers()) {

							biller.setCategoryName(category.getName());
							biller.setSubCategoryName(subCategory.getName());

							// The id comes only from the category, sub-category and biller names,
							// so billers with the same three names share one id.
							String billerUniqueId = Utils.createStaticBillerUniqueId(category.getName(),
									subCategory.getName(), biller.getName());
							biller.setUniqueId(billerUniqueId);

							// Commission type and merchant commission are read from
							// getMcashDetails, which must not be null here.
							tempList.add(new TransactionCommissionObject(billerUniqueId,
									biller.getMcashDetails().getCommissionType(),
									biller.getMcashDetails().getMerchantCommission()));


							Log.d("SmartPay", "Biller Names");
							Log.d("SmartPay", billerUniqueId);

							mBillers.add(biller);
						}
						subCategory.setBillers(mBillers);
						mSubCategories.add(subCategory);
					}
					category.setSubCategories(mSubCategories);
				} else {

					ArrayList<Biller> mBillers = new ArrayList<>();
					for (Biller biller : category.getBillers()) {

						biller.setCategoryName(category.getName());

						String billerUniqueId = Utils.createDynamicBillerUniqueId(category.getName(), biller.getName());
						biller.setUniqueId(billerUniqueId);

						tempList.add(new TransactionCommissionObject(billerUniqueId,
								biller.getMcashDetails().getCommissionType(),
								biller.getMcashDetails().getMerchantCommission()));

						mBillers.add(biller);
					}
					category.setBillers(mBillers);
				}
				mCategories.add(category);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		appState.sharedPrefValues.put("all_transaction_list", gson.toJson(tempList));
		appState.sharedPrefValues.put("all_categories", gson.toJson(mCategories));
		Log.d("SmartPay", "all_categories  " + gson.toJson(mCategories));

		MerchantDataLoader.onStepFinished(appState);
	}
}
