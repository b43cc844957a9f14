/*
 * Stores vouchers and image metadata in a local SQLite database named "SmartPay". Two voucher
 * tables share one column layout keyed by pin, so the voucher methods take the table name as an
 * argument. A third table maps image unique ids to biller names, URLs and local file paths. Image
 * rows are written by insertImage and updateImage, which parse Category, Sub Category or Biller
 * JSON and pick the regular or print logo. Lookups by biller name first try a stored billerName
 * and then a fixed name-to-id map. The clearing methods delete rows and then call a
 * FinishCallback, which lets the caller stop its service.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.callbacks.FinishCallback;
import app.ui.helpers.UiHelpers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SmartPayImage;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Utils.Utils;

public class SmartPayDatabase extends SQLiteOpenHelper {

    public SmartPayDatabase(Context context) {

        // Version 2: opening a database created with a lower version runs onUpgrade, which wipes
        // every table, and raising this number again does the same.
        super(context, "SmartPay", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pin is the primary key, so inserting a voucher whose pin is already present fails. sold
        // is read back as an integer, 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_saved_evouchers(pin TEXT NOT NULL PRIMARY KEY,serial TEXT ,amount INTEGER ,type TEXT ,reference TEXT ,purchaseDateTime TEXT ,issueDateTime TEXT ,transactionId TEXT ,merchantName TEXT ,merchantCity TEXT,billerName TEXT,mode TEXT,merchantUserId TEXT,status TEXT,sold BOOLEAN)");
        // Has the same columns as the saved table, so loadSavedEvouchers and insertEvoucher work
        // on either one by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_removed_evouchers(pin TEXT NOT NULL PRIMARY KEY,serial TEXT ,amount INTEGER ,type TEXT ,reference TEXT ,purchaseDateTime TEXT ,issueDateTime TEXT ,transactionId TEXT ,merchantName TEXT ,merchantCity TEXT,billerName TEXT,mode TEXT,merchantUserId TEXT,status TEXT,sold BOOLEAN)");
        // uniqueId comes from the image name in a logo URL, or is "logo" or "print_logo" for the
        // fixed SmartPay entries. It is the key that updateImage matches on.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_smartpay_images(uniqueId TEXT NOT NULL PRIMARY KEY,billerName TEXT ,type TEXT ,imageUrl TEXT ,updatedDateTime TEXT ,localFilePath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: stored vouchers and image records are dropped, and onCreate
        // recreates empty tables.
        db.execSQL("DROP TABLE IF EXISTS table_saved_evouchers");
        db.execSQL("DROP TABLE IF EXISTS table_removed_evouchers");
        db.execSQL("DROP TABLE IF EXISTS table_smartpay_images");
        onCreate(db);
    }

    /**
     * Returns only unsold vouchers from the given table, in SQLite's default row order. An empty
     * table gives an empty list, never null. The list is freshly built on each call, so changing
     * it does not touch the database.
     */
    public List<SavedEvoucher> loadSavedEvouchers(String table) {
        ArrayList<SavedEvoucher> savedEvouchers = new ArrayList<>();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The argument is bound as the text "0". The sold column's numeric affinity converts it,
        // so it matches rows stored as 0.
        Cursor query = writableDatabase.query(table, null, "sold=?", new String[]{String.valueOf(0)}, null, null, null);
        // moveToFirst returns false on an empty result, so the do-while body never runs for an
        // empty table.
        if (query.moveToFirst()) {
            do {
                SavedEvoucher savedEvoucher = new SavedEvoucher();
                // Each text column is copied only when it is not NULL, so a NULL leaves the
                // entity's default value in place.
                if (!(query.getString(query.getColumnIndex("pin")) == null)) {
                    savedEvoucher.setPin(query.getString(query.getColumnIndex("pin")));
                }
                if (!(query.getString(query.getColumnIndex("serial")) == null)) {
                    savedEvoucher.setSerial(query.getString(query.getColumnIndex("serial")));
                }

                if (!(query.getString(query.getColumnIndex("type")) == null)) {
                    savedEvoucher.setType(query.getString(query.getColumnIndex("type")));
                }

                savedEvoucher.setAmount(query.getInt(query.getColumnIndex("amount")));
                if (!(query.getString(query.getColumnIndex("billerName")) == null)) {
                    savedEvoucher.setBillerName(query.getString(query.getColumnIndex("billerName")));
                }

                if (!(query.getString(query.getColumnIndex("mode")) == null)) {
                    savedEvoucher.setMode(query.getString(query.getColumnIndex("mode")));
                }

                if (!(query.getString(query.getColumnIndex("merchantUserId")) == null)) {
                    savedEvoucher.setMerchantUserId(query.getString(query.getColumnIndex("merchantUserId")));
                }

                if (!(query.getString(query.getColumnIndex("reference")) == null)) {
                    savedEvoucher.setReference(query.getString(query.getColumnIndex("reference")));
                }

                if (!(query.getString(query.getColumnIndex("purchaseDateTime")) == null)) {
                    savedEvoucher.setPurchaseDateTime(query.getString(query.getColumnIndex("purchaseDateTime")));
                }

                if (!(query.getString(query.getColumnIndex("issueDateTime")) == null)) {
                    savedEvoucher.setIssueDateTime(query.getString(query.getColumnIndex("issueDateTime")));
                }

                if (!(query.getString(query.getColumnIndex("transactionId")) == null)) {
                    savedEvoucher.setTransactionId(query.getString(query.getColumnIndex("transactionId")));
                }

                if (!(query.getString(query.getColumnIndex("merchantName")) == null)) {
                    savedEvoucher.setMerchantName(query.getString(query.getColumnIndex("merchantName")));
                }

                if (!(query.getString(query.getColumnIndex("merchantCity")) == null)) {
                    savedEvoucher.setMerchantCity(query.getString(query.getColumnIndex("merchantCity")));
                }

                if (!(query.getString(query.getColumnIndex("status")) == null)) {
                    savedEvoucher.setStatus(query.getString(query.getColumnIndex("status")));
                }

                boolean sold = false;

                // The BOOLEAN column is stored as 0/1
                if (query.getInt(query.getColumnIndex("sold")) == 1) {
                    sold = true;
                }

                savedEvoucher.setSold(sold);
                savedEvouchers.add(savedEvoucher);
            } while (query.moveToNext());
        }
        // Only the cursor is closed here. The database object returned by the helper stays open
        // for later calls.
        query.close();
        return savedEvouchers;
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example when the pin is already in
     * that table.
     */
    public Long insertEvoucher(String table, SavedEvoucher savedEvoucher) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("pin", savedEvoucher.getPin());
        contentValues.put("serial", savedEvoucher.getSerial());

        contentValues.put("type", savedEvoucher.getType());

        contentValues.put("purchaseDateTime", savedEvoucher.getPurchaseDateTime());
        contentValues.put("issueDateTime", savedEvoucher.getIssueDateTime());
        contentValues.put("transactionId", savedEvoucher.getTransactionId());
        contentValues.put("merchantName", savedEvoucher.getMerchantName());
        contentValues.put("merchantCity", savedEvoucher.getMerchantCity());
        contentValues.put("status", savedEvoucher.getStatus());
        contentValues.put("amount", savedEvoucher.getAmount());
        contentValues.put("billerName", savedEvoucher.getBillerName());
        contentValues.put("mode", savedEvoucher.getMode());
        contentValues.put("merchantUserId", savedEvoucher.getMerchantUserId());
        contentValues.put("reference", savedEvoucher.getReference());
        // A Boolean value is stored as 1 or 0, which is the form loadSavedEvouchers reads back
        // with its == 1 check.
        contentValues.put("sold", Boolean.valueOf(savedEvoucher.isSold()));
        return Long.valueOf(writableDatabase.insert(table, null, contentValues));
    }

    /**
     * Empties both voucher tables and then signals completion. The callback runs on the calling
     * thread after both deletes.
     */
    public void clearEvouchers(FinishCallback finishCallback) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.execSQL("DELETE FROM table_removed_evouchers");
        writableDatabase.execSQL("DELETE FROM table_saved_evouchers");
        finishCallback.onFinished();
    }

    /**
     * table is placed into the statement as given, so it must be an exact table name from
     * onCreate.
     */
    public void clearTable(String table, FinishCallback finish) {
        getWritableDatabase().execSQL("DELETE FROM " + table);
        finish.onFinished();
    }

    /**
     * Returns the stored local file path for one image id, or null when no row matches or its path
     * is NULL. Because uniqueId is the primary key, the loop sees at most one row.
     */
    public String getLocalPathByUniqueId(String uniqueId) {
        String localPath = null;
        Cursor query = getReadableDatabase().query("table_smartpay_images", null, "uniqueId=?", new String[]{uniqueId}, null, null, null);
        if (query.getCount() > 0 && query.moveToFirst()) {
            do {
                localPath = readLocalFilePath(query);

            } while (query.moveToNext());
        }
        query.close();
        return localPath;
    }

    /**
     * Looks up by billerName when any image row has that name, otherwise through
     * mapBillerToUniqueId. A biller found in neither place returns null without a query. Among
     * matching rows, the result is the path of the last row whose path lacks "print_", so a biller
     * with only print images yields null. Example: rows with paths a/x.png then a/print_x.png give
     * a/x.png.
     */
    public String getLocalPathByBiller(String billerName) {
        Cursor query;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (exists("billerName", billerName)) {
            query = readableDatabase.query("table_smartpay_images", null, "billerName=?", new String[]{billerName}, null, null, null);
        } else {
            // This fallback only finds something if an image row with the mapped id has been
            // inserted.
            String mapBillerToUniqueId = mapBillerToUniqueId(billerName);
            if (mapBillerToUniqueId != null) {
                query = readableDatabase.query("table_smartpay_images", null, "uniqueId=?", new String[]{mapBillerToUniqueId}, null, null, null);
            } else {
                query = null;
            }
        }
        String result = null;
        if (query != null) {
            // current carries the last accepted path across rows. A print path is replaced by the
            // value accepted so far.
            String current = result;
            if (query.getCount() > 0) {
                if (query.moveToFirst()) {
                    do {
                        current = readLocalFilePath(query);

                        // Print variants are skipped
                        if (current.contains("print_")) {
                            current = result;
                        }
                        result = current;
                    } while (query.moveToNext());
                }
            }
            query.close();
            // This is the same value result holds after the loop. When there are no rows, both
            // stay null.
            result = current;
        }

        return result;
    }

    /**
     * Reads localFilePath from the cursor's current row, so the caller must have moved the cursor
     * onto a row. A NULL column gives null.
     */
    public final String readLocalFilePath(Cursor cursor) {
        String localPath = null;
        if (!(cursor.getString(cursor.getColumnIndex("localFilePath")) == null)) {
            localPath = cursor.getString(cursor.getColumnIndex("localFilePath"));
        }
        return localPath;
    }

    /**
     * Mirrors getLocalPathByBiller but returns the unique id, and the "print_" test runs on the id
     * itself. Example: for "Dialog Top Up" with no row stored under that name, the id
     * "telco.dialog.top_up" is queried and returned if that row exists.
     */
    public String getUniqueIdByBiller(String billerName) {
        Cursor query;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (exists("billerName", billerName)) {
            query = readableDatabase.query("table_smartpay_images", null, "billerName=?", new String[]{billerName}, null, null, null);
        } else {
            String mapBillerToUniqueId = mapBillerToUniqueId(billerName);
            if (mapBillerToUniqueId != null) {
                query = readableDatabase.query("table_smartpay_images", null, "uniqueId=?", new String[]{mapBillerToUniqueId}, null, null, null);
            } else {
                query = null;
            }
        }
        String result = null;
        // previous holds the last non-print id seen, and a print id resets result to it. So rows
        // "print_logo" then "logo" give "logo", and a lone "print_logo" gives null.
        String previous = result;
        if (query != null) {
            result = previous;
            if (query.getCount() > 0) {
                if (query.moveToFirst()) {
                    do {
                        // uniqueId is a NOT NULL column, so the id read here is never null before
                        // the contains check.
                        result = readUniqueId(query);
                        // Print variants are skipped
                        if (result.contains("print_")) {
                            result = previous;
                        }
                        previous = result;
                    } while (query.moveToNext());
                }
            }
            query.close();
        }
        return result;
    }

    /**
     * Has the same contract as readLocalFilePath, applied to the uniqueId column.
     */
    public final String readUniqueId(Cursor cursor) {
        String uniqueId = null;
        if (!(cursor.getString(cursor.getColumnIndex("uniqueId")) == null)) {
            uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
        }
        return uniqueId;
    }

    // Fallback image ids for billers that are not stored by name
    public final String mapBillerToUniqueId(String billerName) {
        // Matching is exact and case-sensitive, and several display names, including singular and
        // plural voucher names, share one id. billerName must not be null, since a switch on a
        // null String throws.
        switch (billerName) {
            case "Mobitel Top Up":
                return "telco.mobitel.top_up";
            case "Hutch Bill Pay":
                return "telco.hutch.bill_pay";
            case "Mobitel Saved eVoucher":
            case "Mobitel Saved eVouchers":
                return "telco.mobitel.saved_evoucher";
            case "Hutch Top Up":
                return "telco.hutch.top_up";
            case "Airtel Bill Pay":
                return "telco.airtel.bill_pay";
            case "Dialog Bill Pay":
                return "telco.dialog.bill_pay";
            case "Mobitel Online eVouchers":
            case "Mobitel Online eVoucher":
                return "telco.mobitel.online_evoucher";
            case "Sampath Cash Deposit":
                return "bank.sampath_bank.cash_deposit";
            case "Pay Printer GP-5870":
            case "Smart Pay App Payment":
            case "Smart Pay Terminal Payment":
                // Payment and printer entries fall back to the fixed logo record that insertImage
                // writes for kind "SmartPay".
                return "logo";
            case "NSB Cash Deposit":
                return "bank.national_savings_bank.cash_deposit";
            case "Mobitel Bill Pay":
                return "telco.mobitel.bill_pay";
            case "Airtel Top Up":
                return "telco.airtel.top_up";
            case "Dialog Top Up":
                return "telco.dialog.top_up";
            default:
                return null;
        }
    }

    /**
     * id is joined with "=?" to form the selection, so it must be a column name, while name is
     * bound as an argument. Returns true when at least one image row matches.
     */
    public boolean exists(String id, String name) {
        Cursor query = getReadableDatabase().query("table_smartpay_images",
                null, UiHelpers.concatTwo(id, "=?"), new String[]{name}, null, null, null);
        int count = query.getCount();
        query.close();
        return count > 0;
    }

    /**
     * Builds an image record from Category, Sub Category or Biller JSON, or the fixed "SmartPay"
     * logo, and inserts it. platform "Print" selects the print logo fields; any other value
     * selects the regular logo. Unknown kinds return null without touching the database. A
     * duplicate uniqueId makes the insert fail and also returns null.
     */
    public SmartPayImage insertImage(String namePrefix, String kind, String platform, String json, String imageFolder) {
        String name;
        String uniqueId;
        String localPath;
        String imageUrl;
        DateTime updatedDateTime;
        Gson gson = new Gson();
        SmartPayImage smartPayImage = new SmartPayImage();
        // Each of the three JSON kinds follows the same steps: parse, take the name, then derive
        // uniqueId from the chosen logo URL and build the local path in imageFolder from it.
        if (kind.equals("Category")) {
            Category category = gson.fromJson(json, Category.class);
            name = category.getName();
            if (platform.equals("Print")) {
                // Only the exact value "Print" reads the printLogo fields. Every other platform
                // value reads the regular logo fields.
                String imageNameFromUrl = Utils.getImageNameFromUrl(category.getPrintLogo());

                // When the URL yields no image name, uniqueId stays null. The insert then breaks
                // the NOT NULL namePrefix, insert returns -1, and this method returns null.
                if (imageNameFromUrl != null) {
                    uniqueId = imageNameFromUrl;
                    localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl);
                    // The stored date belongs to the same logo whose URL supplied the id.
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(category.getPrintLogoDate());
                    imageUrl = category.getPrintLogo();
                } else {
                    updatedDateTime = null;
                    imageUrl = null;
                    uniqueId = null;
                    localPath = null;
                }
            } else {
                String imageNameFromUrl2 = Utils.getImageNameFromUrl(category.getLogo());
                if (imageNameFromUrl2 != null) {
                    uniqueId = imageNameFromUrl2;
                    localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl2);
                    imageUrl = category.getLogo();
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(category.getLogoDate());
                } else {
                    updatedDateTime = null;
                    uniqueId = null;
                    localPath = null;
                    imageUrl = null;
                }
            }
        } else if (!kind.equals("Sub Category")) {
            if (kind.equals("Biller")) {
                Biller biller = gson.fromJson(json, Biller.class);
                name = biller.getName();
                if (platform.equals("Print")) {
                    String imageNameFromUrl = Utils.getImageNameFromUrl(biller.getPrintLogo());

                    // Rows written from Biller JSON are the ones that getLocalPathByBiller and
                    // getUniqueIdByBiller later find by billerName.
                    if (imageNameFromUrl != null) {
                        uniqueId = imageNameFromUrl;
                        localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl);
                        imageUrl = biller.getPrintLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(biller.getPrintLogoDate());
                    } else {
                        updatedDateTime = null;
                        imageUrl = null;
                        uniqueId = null;
                        localPath = null;
                    }
                } else {
                    String imageNameFromUrl2 = Utils.getImageNameFromUrl(biller.getLogo());

                    if (imageNameFromUrl2 != null) {
                        uniqueId = imageNameFromUrl2;
                        localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl2);
                        imageUrl = biller.getLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(biller.getLogoDate());
                    } else {
                        updatedDateTime = null;
                        uniqueId = null;
                        localPath = null;
                        imageUrl = null;
                    }
                }
            } else {
                if (!kind.equals("SmartPay")) {
                    return null;
                }
                String imageName;
                if (platform.equals("Print")) {
                    // The fixed logo has fixed ids, so a second SmartPay insert for the same
                    // platform hits the primary key and returns null.
                    uniqueId = "print_logo";
                    imageName = uniqueId;
                } else {
                    uniqueId = "logo";
                    imageName = uniqueId;
                }
                localPath = Utils.getLocalImagePathFromImageName(imageFolder, uniqueId);
                // The URL is built from the id rather than read from JSON, and json is not parsed
                // for this kind.
                imageUrl = Utils.getPrintImageUrlFromUniqueId(imageName);
                updatedDateTime = null;
                // name is null for this namePrefix, so the image name becomes namePrefix followed by " null" and
                // billerName is stored as NULL.
                name = null;
            }
        } else {
            // Sub Category JSON follows the same Print or regular split as Category.
            SubCategory subCategory = gson.fromJson(json, SubCategory.class);
            name = subCategory.getName();
            if (platform.equals("Print")) {
                String imageNameFromUrl = Utils.getImageNameFromUrl(subCategory.getPrintLogo());

                if (imageNameFromUrl != null) {
                    uniqueId = imageNameFromUrl;
                    localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl);
                    imageUrl = subCategory.getPrintLogo();
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(subCategory.getPrintLogoDate());
                } else {
                    updatedDateTime = null;
                    uniqueId = null;
                    localPath = null;
                    imageUrl = null;
                }
            } else {


                String imageNameFromUrl2 = Utils.getImageNameFromUrl(subCategory.getLogo());
                if (imageNameFromUrl2 != null) {
                    uniqueId = imageNameFromUrl2;
                    localPath = Utils.getLocalImagePathFromImageName(imageFolder, imageNameFromUrl2);
                    imageUrl = subCategory.getLogo();
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(subCategory.getLogoDate());
                } else {
                    updatedDateTime = null;
                    uniqueId = null;
                    localPath = null;
                    imageUrl = null;
                }
            }
        }
        // namePrefix and name are joined with a single space, so "Logo" and "Dialog" give "Logo
        // Dialog". This name is kept only on the returned object, because fillContentValues writes
        // no column for it.
        smartPayImage.setSmartPayImageName(namePrefix + " " + name);
        // billerName holds the parsed name for every kind, not only billers, so category names are
        // matched by the biller lookups too.
        smartPayImage.setBillerName(name);
        // type holds the platform string exactly as passed, such as "Print".
        smartPayImage.setType(platform);
        smartPayImage.setUniqueId(uniqueId);
        smartPayImage.setLocalFilePath(localPath);
        smartPayImage.setImageUrl(imageUrl);
        // The date is converted to text with its time zone. For the SmartPay kind the value passed
        // in is null.
        smartPayImage.setUpdatedDateTime(Utils.dateTimeToStringWithTimeZone(updatedDateTime));
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        fillContentValues(smartPayImage, contentValues);
        // insert returns -1 when the row could not be written
        if (Long.valueOf(writableDatabase.insert("table_smartpay_images", null, contentValues)).longValue() == -1L) {
            // On failure nothing was written and the built object is dropped, so callers cannot
            // tell a duplicate id from other insert errors.
            return null;
        }
        return smartPayImage;
    }

    /**
     * Copies the six stored columns into contentValues and returns the same instance. The image's
     * display name is left out because the table has no column for it.
     */
    public final ContentValues fillContentValues(SmartPayImage smartPayImage, ContentValues contentValues) {
        contentValues.put("uniqueId", smartPayImage.getUniqueId());
        contentValues.put("imageUrl", smartPayImage.getImageUrl());
        contentValues.put("updatedDateTime", smartPayImage.getUpdatedDateTime());
        contentValues.put("localFilePath", smartPayImage.getLocalFilePath());
        contentValues.put("type", smartPayImage.getType());
        contentValues.put("billerName", smartPayImage.getBillerName());
        return contentValues;
    }

    /**
     * Rebuilds an image record from Category, Sub Category or Biller JSON the same way insertImage
     * does, then updates the row whose uniqueId equals the image name derived from the current
     * logo URL. Any other secondKey returns null without a write, and "SmartPay" is not handled
     * here. The returned object is built whether or not a row matched, so it does not show whether
     * anything was updated.
     */
    public SmartPayImage updateImage(String key, String secondKey, String printMode, String json, String mCashImage) {
        // Starts as null and is set only when an image name is found, so a URL without one leaves
        // localFilePath NULL.
        String localPath = null;
        String name;
        String uniqueId;
        String imageUrl;
        DateTime updatedDateTime;
        Gson gson = new Gson();
        SmartPayImage smartPayImage = new SmartPayImage();
        // The branch order differs from insertImage, but the three kinds map to the same logo
        // fields.
        boolean equals = secondKey.equals("Category");
        if (!equals) {
            if (secondKey.equals("Sub Category")) {
                SubCategory subCategory = gson.fromJson(json, SubCategory.class);
                name = subCategory.getName();
                if (printMode.equals("Print")) {
                    // uniqueId is both the stored id and the key of the update, so a logo whose
                    // image name has changed matches no existing row.
                    uniqueId = Utils.getImageNameFromUrl(subCategory.getPrintLogo());
                    if (uniqueId != null) {
                        localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                        imageUrl = subCategory.getPrintLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(subCategory.getPrintLogoDate());
                    } else {
                        imageUrl = null;
                        updatedDateTime = null;
                    }
                } else {
                    uniqueId = Utils.getImageNameFromUrl(subCategory.getLogo());
                    if (uniqueId != null) {
                        localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                        imageUrl = subCategory.getLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(subCategory.getLogoDate());
                    } else {
                        imageUrl = null;
                        updatedDateTime = null;
                    }
                }
            } else if (!secondKey.equals("Biller")) {
                return null;
            } else {
                Biller biller = gson.fromJson(json, Biller.class);
                name = biller.getName();
                if (printMode.equals("Print")) {
                    uniqueId = Utils.getImageNameFromUrl(biller.getPrintLogo());
                    if (uniqueId != null) {
                        localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                        imageUrl = biller.getPrintLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(biller.getPrintLogoDate());
                    } else {
                        imageUrl = null;
                        updatedDateTime = null;
                    }
                } else {
                    uniqueId = Utils.getImageNameFromUrl(biller.getLogo());
                    if (uniqueId != null) {
                        localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                        imageUrl = biller.getLogo();
                        updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(biller.getLogoDate());
                    } else {
                        imageUrl = null;
                        updatedDateTime = null;
                    }
                }
            }
        } else {
            Category category = gson.fromJson(json, Category.class);
            name = category.getName();
            if (printMode.equals("Print")) {
                uniqueId = Utils.getImageNameFromUrl(category.getPrintLogo());
                if (uniqueId != null) {
                    localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(category.getPrintLogoDate());
                    imageUrl = category.getPrintLogo();
                } else {
                    updatedDateTime = null;
                    imageUrl = null;
                }
            } else {
                uniqueId = Utils.getImageNameFromUrl(category.getLogo());
                if (uniqueId != null) {
                    localPath = Utils.getLocalImagePathFromImageName(mCashImage, uniqueId);
                    imageUrl = category.getLogo();
                    updatedDateTime = Utils.dateStringToDateTimeWithTimeZone(category.getLogoDate());
                } else {
                    updatedDateTime = null;
                    imageUrl = null;
                }
            }
        }
        // Uses the same name format as insertImage: key, a space, then the parsed name.
        smartPayImage.setSmartPayImageName(key + " " + name);
        smartPayImage.setBillerName(name);
        smartPayImage.setType(printMode);
        smartPayImage.setUniqueId(uniqueId);
        smartPayImage.setLocalFilePath(localPath);
        smartPayImage.setImageUrl(imageUrl);
        smartPayImage.setUpdatedDateTime(Utils.dateTimeToStringWithTimeZone(updatedDateTime));
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        fillContentValues(smartPayImage, contentValues);
        // The where argument is uniqueId, so only the row for this image is changed, and its
        // primary key column is rewritten with the same value.
        writableDatabase.update("table_smartpay_images", contentValues, "uniqueId = ?", new String[]{uniqueId});
        return smartPayImage;
    }
}
