// Stand-in for the unavailable camera scanner library (me.dm7.barcodescanner): decodes the QR code (the only kind
// the app scans) in each camera preview frame with ZXing core and hands the first result to the result handler.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private static final Map<DecodeHintType, ?> QR_CODES = Collections.singletonMap(
            DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))), QR_CODES);
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        // One result per setResultHandler call.
        ResultHandler handler = resultHandler;
        resultHandler = null;
        handler.handleResult(result);
    }
}
