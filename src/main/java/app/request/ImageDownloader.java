/*
 * Syncs category, sub-category and biller logos into a pictures folder in the app's external files
 * directory. doInBackground parses the category JSON cached in shared preferences and calls
 * queueImage for each App or Print logo that has both a URL and a date. queueImage inserts or
 * updates a database row and adds the record to images only when it needs fetching. The queued
 * records are then downloaded one by one, and the first download also posts the progress total and
 * adds two records of the app's own. onPostExecute closes the owner's dialog and calls its
 * onFinished callback, so the listener must be a ProgressCallback.
 */
package app.request;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

import app.database.SmartPayDatabase;
import app.callbacks.ActionListener;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.SmartPayImage;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Utils.Utils;

public class ImageDownloader extends AsyncTask {

    public Context context;
    public ActionListener listener;
    /**
     * Filled by queueImage during the parse and read by the download loop. downloadImage never
     * adds to it, so the two records inserted on the first pass are not in this list.
     */
    public List<SmartPayImage> images;
    private AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Cleared on the first downloadImage call so the extra records are added only once. The
     * recursive calls below already see it false and go straight to their own download.
     */
    public boolean isRootPass = true;

    public ImageDownloader(Context context, ActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.images = new ArrayList<>();
    }

    /**
     * Downloads one image and writes it as PNG to the record's local path. The progress bar
     * advances by one per call, even after a caught IO error. The listener must be a
     * ProgressCallback whose owner holds the progress dialog.
     */
    public final void downloadImage(Context context, SmartPayImage inf) {
        // First call: report the total count and queue the app's own images
        if (isRootPass) {
            isRootPass = false;
            ProgressCallback progressCallback = (ProgressCallback) listener;
            // Posted to the main looper because this runs on the worker thread. The total counts
            // the two records inserted below, so 5 queued images give 7.
            new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(progressCallback, images.size() + 2));

            SmartPayDatabase db = new SmartPayDatabase(context);
            String dir = imageFolder(context);
            // insertImage may return null, and in that case the record is not downloaded.
            SmartPayImage pInfo = db.insertImage("SmartPay",
                    "SmartPay", "Print", null, dir);
            SmartPayImage appInfo = db.insertImage("SmartPay",
                    "SmartPay", "App", null, dir);

            if (pInfo != null) {
                // Recursion is bounded because isRootPass is already false, so this call only
                // downloads pInfo.
                downloadImage(context, pInfo);
            }

            if (appInfo != null) {
                downloadImage(context, appInfo);
            }
        }

        // A malformed URL still advances the bar by one before returning, which keeps the count of
        // increments equal to the count of calls.
        URL url = null;
        try {
            url = new URL(inf.getImageUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ((ProgressCallback) listener).owner.progressDialog.incrementProgressBy(1);
            return;
        }

        try {
            InputStream is = url.openConnection().getInputStream();
            // decodeStream returns null for data it cannot decode. Throwing here sends that case
            // to the outer catch, which skips the write but still reaches the progress increment.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap == null) {
                throw new IOException("Image could not be decoded: " + inf.getImageUrl());
            }
            // The file is the path stored on the record. FileOutputStream replaces any existing
            // file at that path.
            File image = new File(inf.getLocalFilePath());

            Log.d("SmartPay", image.getAbsolutePath());
            try {
                FileOutputStream fos = new FileOutputStream(image);
                // PNG is lossless, so the quality value of 100 is ignored by Android.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                MediaScannerConnection.scanFile(context, new String[]{image.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("SmartPayExternalStorage", "Scanned " + path + ":");
                            }
                        });

            } catch (FileNotFoundException e) {
                // This catches a failed file open, for example when the folder is missing. Only
                // the write is skipped, and the progress still advances.
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ProgressCallback) listener).owner.progressDialog.incrementProgressBy(1);
    }

    /**
     * Decides whether a logo must be downloaded, and returns early when unique is null. For a
     * known uniqueId it takes the first non-null updatedDateTime among the matching rows. If there
     * is none, the row is updated and queued. If there is one, the row is queued only when the
     * file at imagePath is missing or the server date ldt is strictly later. A new uniqueId is
     * inserted and queued. Any null from updateImage or insertImage leaves the record out.
     */
    public final void queueImage(SmartPayDatabase db, String name, String bpath, String type,
                            String BILPLAT, String unique, String xml, String ldt) {

        SmartPayImage activeImage = null;

        if (unique == null) {
            return;
        }

        // Used only for the existence check; the download itself writes to the path held on the
        // returned record.
        String imagePath = Utils.getLocalImagePathFromImageName(bpath, unique);
        org.joda.time.DateTime imageUpdatedDateTime = Utils.dateStringToDateTimeWithTimeZone(ldt);

        if (db.exists("uniqueId", unique)) {
            org.joda.time.DateTime localImageUpdatedDateTime = null;
            String localImageUpdatedDate = null;

            SQLiteDatabase database = db.getReadableDatabase();
            Cursor cursor = database.query("table_smartpay_images", null,
                    "uniqueId=?", new String[]{unique},
                    null, null, null);

            int length = cursor.getCount();
            // The loop keeps the first row whose updatedDateTime is non-null and stops there,
            // skipping rows that store null.
            if (length > 0 && cursor.moveToFirst()) {
                do {
                    String test = null;
                    if (cursor.getString(cursor.getColumnIndex("updatedDateTime")) != null) {
                        test = cursor.getString(cursor.getColumnIndex("updatedDateTime"));
                    }
                    if (test != null) {
                        localImageUpdatedDate = test;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed here, before any of the early returns below.
            cursor.close();

            if (localImageUpdatedDate != null) {
                Log.d("SmartPay getImageUpdated", localImageUpdatedDate);
                localImageUpdatedDateTime = Utils.dateStringToDateTimeWithTimeZone(
                        localImageUpdatedDate);
            } else {
                Log.d("SmartPay getImageUpdated", "null");
            }

            Log.d("SmartPay Uniques Id :", unique);
            Log.d("SmartPay Server Updated date :",
                    Utils.formatDateTime(context, imageUpdatedDateTime));


            if (localImageUpdatedDateTime != null) {
                Log.d("SmartPay Local Updated date :",
                        Utils.formatDateTime(context, localImageUpdatedDateTime));
                File ir = new File(imagePath);

                Log.d("SmartPay Times not equal :", imagePath);
                // A missing file forces a fresh download even when the server and local dates
                // match.
                if (!ir.exists()) {
                    activeImage = db.updateImage(name, type, BILPLAT, xml, bpath);
                    if (activeImage == null)
                        return;
                } else if (imageUpdatedDateTime.isAfter(localImageUpdatedDateTime)) {
                    activeImage = db.updateImage(name, type, BILPLAT, xml, bpath);
                    if (activeImage == null)
                        return;
                } else return;  // Don't download image

            } else {
                // With no stored date the local copy is treated as stale, so it is updated and
                // queued.
                activeImage = db.updateImage(name, type, BILPLAT, xml, bpath);
                if (activeImage == null)
                    return;
            }

        } else {
            activeImage = db.insertImage(name, type, BILPLAT, xml, bpath);
            if (activeImage == null)
                return;

        }

        if (activeImage != null) {
            // activeImage is non-null by this point, because each path that got null has already
            // returned.
            this.images.add(activeImage);
        }
    }

    /**
     * Walks the cached category tree and queues each logo, then downloads the queue on this worker
     * thread. If the cache is absent or the list comes out empty, downloadImage is never called.
     * In that case no progress total is posted and the two extra records are not added, but
     * onPostExecute still runs.
     */
    @Override
    public Object doInBackground(Object[] objects) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        SmartPayDatabase db = new SmartPayDatabase(context);
        String topbillers = Utils.getObjectFromSharedPref(context, "all_categories");
        String bp = imageFolder(context);

        if (topbillers != null) {
            try {
                JSONArray topCategories = new JSONArray(topbillers);

                for (int i = 0; i < topCategories.length(); i++) {
                    // Each array element is read back as a JSON string and mapped to a Category.
                    Category bx = gson.fromJson(topCategories.getString(i), Category.class);

                    // A logo is queued only when both its URL and its date are non-empty. The
                    // image name taken from the URL becomes the uniqueId, and the entity's JSON is
                    // stored along with it.
                    if (bx.getLogo() != null && bx.getLogoDate() != null &&
                            !bx.getLogo().equals("") && !bx.getLogoDate().equals("")) {
                        String imgName = Utils.getImageNameFromUrl(bx.getLogo());
                        queueImage(db, bx.getName(), bp, "Category", "App",
                                imgName, gson.toJson(bx), bx.getLogoDate());
                    }

                    if (bx.getPrintLogo() != null && bx.getPrintLogoDate() != null &&
                            !bx.getPrintLogo().equals("") && !bx.getPrintLogoDate().equals("")) {
                        String imgName = Utils.getImageNameFromUrl(bx.getPrintLogo());
                        queueImage(db, bx.getName(), bp, "Category", "Print",
                                imgName, gson.toJson(bx), bx.getPrintLogoDate());
                    }

                    // Categories with sub-categories are walked three levels deep, with names
                    // joined by spaces. For example, category Mobile, sub-category Prepaid and
                    // biller X give the name "Mobile Prepaid X".
                    if (bx.getSubCategories() != null) {

                        for (SubCategory sc : bx.getSubCategories()) {


                            if (sc.getLogo() != null && sc.getLogoDate() != null &&
                                    !sc.getLogo().equals("") && !sc.getLogoDate().equals("")) {
                                String imgName = Utils.getImageNameFromUrl(sc.getLogo());
                                queueImage(db, bx.getName() + " " + sc.getName(), bp, "Sub Category", "App",
                                        imgName, gson.toJson(sc), sc.getLogoDate());
                            }

                            if (sc.getPrintLogo() != null && sc.getPrintLogoDate() != null &&
                                    !sc.getPrintLogo().equals("") && !sc.getPrintLogoDate().equals("")) {
                                String imgName = Utils.getImageNameFromUrl(sc.getPrintLogo());
                                queueImage(db, bx.getName() + " " + sc.getName(), bp, "Sub Category", "Print",
                                        imgName, gson.toJson(sc), sc.getPrintLogoDate());
                            }


                            for (Biller b : sc.getBillers()) {

                                if (b.getLogo() != null && b.getLogoDate() != null &&
                                        !b.getLogo().equals("") && !b.getLogoDate().equals("")) {
                                    String imgName = Utils.getImageNameFromUrl(b.getLogo());
                                    queueImage(db, bx.getName() + " " + sc.getName() + " " + b.getName(), bp, "Biller", "App",
                                            imgName, gson.toJson(b), b.getLogoDate());
                                }

                                if (b.getPrintLogo() != null && b.getPrintLogoDate() != null &&
                                        !b.getPrintLogo().equals("") && !b.getPrintLogoDate().equals("")) {
                                    String imgName = Utils.getImageNameFromUrl(b.getPrintLogo());
                                    queueImage(db, bx.getName() + " " + sc.getName() + " " + b.getName(), bp, "Biller", "Print",
                                            imgName, gson.toJson(b), b.getPrintLogoDate());
                                }

                            }
                        }

                    } else {

                        // Without sub-categories, billers hang directly under the category and
                        // take the name "category biller".
                        for (Biller b : bx.getBillers()) {

                            if (b.getLogo() != null && b.getLogoDate() != null &&
                                    !b.getLogo().equals("") && !b.getLogoDate().equals("")) {
                                String imgName = Utils.getImageNameFromUrl(b.getLogo());
                                queueImage(db, bx.getName() + " " + b.getName(), bp, "Biller", "App",
                                        imgName, gson.toJson(b), b.getLogoDate());
                            }

                            if (b.getPrintLogo() != null && b.getPrintLogoDate() != null &&
                                    !b.getPrintLogo().equals("") && !b.getPrintLogoDate().equals("")) {
                                String imgName = Utils.getImageNameFromUrl(b.getPrintLogo());
                                queueImage(db, bx.getName() + " " + b.getName(), bp, "Biller", "Print",
                                        imgName, gson.toJson(b), b.getPrintLogoDate());
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSON error stops the parse at the failing element. Images queued before it are
                // still downloaded by the loop below.
                e.printStackTrace();
            }
        }

        for (SmartPayImage inf : images) {
            // Downloads run one after another, and each one advances the owner's progress bar by
            // one.
            downloadImage(context, inf);
        }
        return null;
    }

    @Override
    public void onPostExecute(Object aVoid) {
        super.onPostExecute((Void) aVoid);
        ProgressCallback progressCallback = (ProgressCallback) listener;
        // The dialog is dismissed before onFinished so the owner's callback runs with the dialog
        // already closed.
        progressCallback.owner.progressDialog.dismiss();
        progressCallback.owner.callback.onFinished("");
    }

    /**
     * Returns the folder path with a trailing separator so that file names can be appended
     * directly. It returns null if the folder is missing and cannot be created.
     */
    public static String imageFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(folder, "SmartPay");
        if (!file.exists()) {
            boolean dirCreated = file.mkdirs();
            if (!dirCreated) {
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }
        return file.getPath() + File.separator;
    }


}
