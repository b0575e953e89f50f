package com.cyridor.android.mymovies;

import android.content.Intent;
import android.os.Bundle;

import standin.device.BarcodeCamera;
import unnamed.BarcodeData;
import unnamed.BarcodeResult;
import unnamed.BaseActivity;

/**
 * The scanning page: runs the camera until the decoder reads a barcode, then returns its text as
 * "barcode" and its format as "type" with RESULT_OK. Backing out returns RESULT_CANCELED.
 */
public class BarcodeScannerActivity extends BaseActivity implements BarcodeCamera.Listener {

    private BarcodeCamera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = new BarcodeCamera(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();
    }

    @Override
    protected void onPause() {
        // Stopping before super.onPause mirrors starting after super.onResume, so the camera runs
        // only while the page is in the foreground.
        camera.stop();
        super.onPause();
    }

    @Override
    public void onBarcode(BarcodeData barcode) {
        BarcodeResult result = new BarcodeResult(barcode);
        Intent data = new Intent();
        data.putExtra("barcode", result.getText());
        // The format goes out as the enum constant's name, such as FORMAT_EAN_13, not as the
        // decoder's numeric flag.
        data.putExtra("type", result.getFormat().name());
        // setResult has to come before finish for the calling activity to receive the data.
        setResult(RESULT_OK, data);
        finish();
    }
}
