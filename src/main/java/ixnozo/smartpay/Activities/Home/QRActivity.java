/*
 * Renders the text from the "object_3_string" extra as a QR code sized by the qr_code_size
 * dimension, under a non-cancelable progress dialog. The title from "current_activity" decides the
 * toolbar: for "Online eVoucher" and "Saved eVoucher" the back button is hidden and the system
 * back press is ignored, "Device Id" hides the home button, and "Smart Life App", "Device Id" and
 * "Printer ID" also show the raw text. Back and home clicks go to QRBackClickListener and
 * QRHomeClickListener, each given this activity.
 */
package ixnozo.smartpay.Activities.Home;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.home.callbacks.QRBackClickListener;
import app.home.callbacks.QRHomeClickListener;

import ixnozo.smartpay.R;

public class QRActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public String navigationPath, currentActivity, qrContent;
    public TextView appNameView;
    public TextView titleView;
    public ImageButton backButton, homeButton;
    public ImageView qrCodeView;
    /**
     * The bitmap that was last rendered; it is null when encoding failed.
     */
    public Bitmap qrBitmap;
    /**
     * Size in pixels, requested for both the width and the height of the code.
     */
    public int qrSize;
    public TextView idView;

    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // currentActivity must be non-null here; for the two eVoucher titles the press is
        // swallowed, which matches the hidden back button in onCreate.
        if (!currentActivity.equals("Online eVoucher") && !currentActivity.equals("Saved eVoucher")) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_r);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the code is rendered synchronously
        // below in onCreate.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        progressDialog.show();

        getResources().getDisplayMetrics();
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        qrSize = getResources().getDimensionPixelSize(R.dimen.qr_code_size);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        qrContent = getIntent().getStringExtra("object_3_string");
        Log.d("SmartPay", String.valueOf(qrSize));
        Log.d("SmartPay", qrContent);
        qrCodeView = (ImageView) findViewById(R.id.qr_code_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        appNameView = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
        idView = (TextView) findViewById(R.id.tvId);

        // Only these three titles show the encoded text under the code.
        if (currentActivity.equals("Smart Life App") || currentActivity.equals("Device Id") || currentActivity.equals("Printer ID")) {
            idView.setText(qrContent);
        }

        if (currentActivity.equals("Online eVoucher") || currentActivity.equals("Saved eVoucher")) {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar.
            backButton.setVisibility(View.INVISIBLE);
        } else if (currentActivity.equals("Device Id")) {
            homeButton.setVisibility(View.INVISIBLE);
        }

        backButton.setOnClickListener(new QRBackClickListener(this));

        homeButton.setOnClickListener(new QRHomeClickListener(this));

        // Render the QR code into a square bitmap, black modules on white
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Bitmap bitmap = null;
        try {
            // Width and height are read back from the matrix because the encoder may return a
            // larger matrix than requested when the code needs more modules.
            BitMatrix bitMatrix = qrCodeWriter.encode(qrContent, BarcodeFormat.QR_CODE, qrSize, qrSize);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each matrix cell is written as one pixel, black when set and white
                    // otherwise.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // On a WriterException the bitmap stays null, so the image view is cleared and
            // qrBitmap is null.
            e.printStackTrace();
        }
        qrBitmap = bitmap;
        qrCodeView.setImageBitmap(bitmap);

        // Dismissed whether or not encoding succeeded.
        progressDialog.dismiss();
    }
}
