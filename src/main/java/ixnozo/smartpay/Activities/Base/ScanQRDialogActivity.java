/*
 * Hosts a QR scanner in a dialog-style screen. onCreate inflates the layout, builds the scanner
 * view with QRScannerFactory, adds it to a frame, and wires the close and scan buttons to
 * listeners. The camera runs only between onResume and onPause: onResume attaches the result
 * handler and starts the camera, and onPause stops it through releaseCamera.
 */
package ixnozo.smartpay.Activities.Base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.home.callbacks.FinishScanClickListener;
import app.home.callbacks.FinishWithResultClickListener;
import app.home.callbacks.QRScannerFactory;
import app.home.callbacks.ScanQRCallbackHolder;

import ixnozo.smartpay.R;

public class ScanQRDialogActivity extends AppCompatActivity {


    public ImageView closeImage;
    public ConstraintLayout scanButton;
    public ZXingScannerView scanner;
    public ZXingScannerView.ResultHandler resultHandler;
    public ViewGroup qrFrameLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_qr_dialog_bg);

        closeImage = findViewById(R.id.closeImage);
        scanButton = findViewById(R.id.scanQRBtn);
        qrFrameLayout= findViewById(R.id.newQRFrameLayout);

        // Assigning a QRScannerFactory to a ZXingScannerView field means it is a subclass of the
        // scanner view, so the same object can be cast back and added as a child view below.
        scanner = new QRScannerFactory(this,this);

        qrFrameLayout.addView((QRScannerFactory) scanner);

        // The handler is kept in a field so that onResume can attach it again on every resume.
        resultHandler = new ScanQRCallbackHolder(this);

        closeImage.setOnClickListener(new FinishScanClickListener(this));
        scanButton.setOnClickListener(new FinishWithResultClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        if(scanner != null){
            // The handler is attached before startCamera, so results from the new camera session
            // reach it.
            scanner.setResultHandler(resultHandler);
            scanner.startCamera();
        }
    }

    /**
     * Does nothing while scanner is null. It is public and final, so code outside this class can
     * stop the camera without waiting for onPause.
     */
    public final void releaseCamera(){
        if(scanner != null){
            scanner.stopCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }
}
