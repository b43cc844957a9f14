package ixnozo.smartpay.Activities.Base;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.b.c.j_2;

import h.a.a.a.c_2;
import h.a.a.a.d_2;

import app.home.callbacks.FinishScanClickListener;
import app.home.callbacks.FinishWithResultClickListener;
import app.home.callbacks.QRScannerFactory;
import app.home.callbacks.ScanQRCallbackHolder;

import ixnozo.smartpay.R;

/**
 * Hosts a QR scanner view inside a dialog-style layout. The camera is opened in onResume and
 * released in onPause, so it is held only while the screen is in the foreground.
 */
public class ScanQRDialogActivity extends j_2 {


    public ImageView closeImage;
    public ConstraintLayout scanButton;
    public h.a.a.b.a scanner;
    public h.a.a.b.a.b resultHandler;
    public ViewGroup qrFrameLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_qr_dialog_bg);

        closeImage = findViewById(R.id.closeImage);
        scanButton = findViewById(R.id.scanQRBtn);
        qrFrameLayout= findViewById(R.id.newQRFrameLayout);

        scanner = new QRScannerFactory(this,this);

        // The view added to the frame is the same object as scanner, so scanner must stay a
        // QRScannerFactory or this cast fails.
        qrFrameLayout.addView((QRScannerFactory) scanner);

        resultHandler = new ScanQRCallbackHolder(this);

        closeImage.setOnClickListener(new FinishScanClickListener(this));
        scanButton.setOnClickListener(new FinishWithResultClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        if(scanner != null){
            scanner.setResultHandler(resultHandler);
            h.a.a.a.a cameraView = scanner;

            // pick the first back-facing camera, otherwise the last camera checked
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // With no back-facing camera, cameraId becomes the last id checked, e.g. two front
            // cameras (0, 1) give 1. With zero cameras it becomes -1, and that value is still
            // posted below.
            int cameraId = 0;
            int lastCameraId = -1;
            while (true) {
                if (cameraId >= numberOfCameras) {
                    cameraId = lastCameraId;
                    break;
                }
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                lastCameraId = cameraId;
                cameraId++;
            }

            // open the camera on its own handler thread
            if (cameraView.f == null) {
                // The thread is created lazily and reused across resumes until releaseCamera quits
                // it and clears f.
                cameraView.f = new c_2(cameraView);
            }
            c_2 cameraThread = cameraView.f;
            // The open work runs on the camera thread's looper rather than the UI thread.
            new Handler(cameraThread.getLooper()).post(new h.a.a.a.b(cameraThread, cameraId));
        }
    }

    public final void releaseCamera(){
        h.a.a.a.a cameraView = scanner;

        if(cameraView != null){
            // Order matters here. c is told to e() and its two fields are cleared before b.a is
            // released. Nulling b afterwards makes a second call skip this block.
            if (cameraView.b != null) {
                cameraView.c.e();
                d_2 preview = cameraView.c;
                preview.b = null;
                preview.h_4 = null;
                cameraView.b.a.release();
                cameraView.b = null;
            }
            HandlerThread cameraThread = cameraView.f;
            if (cameraThread != null) {
                // A quit HandlerThread cannot be started again, so f is cleared and the next
                // onResume builds a fresh one.
                cameraThread.quit();
                cameraView.f = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause lets onResume reopen the camera from a clean state.
        releaseCamera();
    }
}
