/*
 * Handles the result of the downloads request and fills the downloads screen. Both callbacks post
 * their work to the main looper, so views and dialogs are only touched on the UI thread. On
 * failure, ShowFailureAlertRunnable closes the progress dialog and shows the error. On success,
 * the "links" array is parsed, one AppObject per entry is appended to the activity's list, and a
 * new AppsListAdapter is bound whose item taps go to PlayStoreLinkClickListener.
 */
package ui.sidedrawer.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.adapters.AppsListAdapter;
import app.callbacks.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.SideDrawer.General.DownloadsActivity;
import ixnozo.smartpay.Entities.AppObject;

public class DownloadsResponseHandler implements ApiCallback {
    public final DownloadsActivity downloadsActivity;

    public DownloadsResponseHandler(DownloadsActivity downloadsActivity) {
        this.downloadsActivity = downloadsActivity;
    }

    @Override
    public void onError(Context context, ProgressDialog dialog, String error) {
        // Posting to the main looper keeps the dialog and alert work on the UI thread, whatever
        // thread delivers the error.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowFailureAlertRunnable(dialog, context, error));
    }


    @Override
    public void onSuccess(Context context, ProgressDialog dialog, Boolean status, String message, String responseBody) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseBody);
                    JSONArray jsonArray = jsonObject.getJSONArray("links");

                    // An empty array hides the list and shows the empty view; one or more entries
                    // swap those two the other way.
                    if (jsonArray.length() > 0) {
                        downloadsActivity.appListView.setVisibility(View.VISIBLE);
                        downloadsActivity.emptyView.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonEntry = jsonArray.getJSONObject(i);
                            // Each entry's "url" string is itself handed to the activity's Gson
                            // and parsed into an AppObject. Results are appended to appObjects,
                            // which the item click listener indexes by adapter position.
                            AppObject appObj = downloadsActivity.gson.fromJson(jsonEntry.getString("url"), AppObject.class);
                            downloadsActivity.appObjects.add(appObj);
                        }

                        // The click listener receives this handler so it can reach the same
                        // activity and the appObjects list just filled.
                        downloadsActivity.appListAdapter = new AppsListAdapter(downloadsActivity.appObjects, downloadsActivity, new PlayStoreLinkClickListener(DownloadsResponseHandler.this));
                        downloadsActivity.appListView.setAdapter(downloadsActivity.appListAdapter);
                        downloadsActivity.appListView.setLayoutManager(downloadsActivity.layoutManager);
                    } else {
                        downloadsActivity.appListView.setVisibility(View.GONE);
                        downloadsActivity.emptyView.setVisibility(View.VISIBLE);
                    }

                    dialog.dismiss();

                } catch (JSONException e) {
                    // A body that is not JSON, or that has no "links" array or an entry without
                    // "url", throws JSONException and lands here. The dialog is still closed, but
                    // the list and empty view stay in their previous state.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }
}
