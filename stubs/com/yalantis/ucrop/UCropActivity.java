// Stand-in for uCrop (com.yalantis.ucrop): UCropActivity, the single-image crop screen. Written
// from its caller (CropLauncher), which starts it with the extras of n0 (UCrop). It shows no crop
// UI: it crops the source with the requested options at once, writes the destination Uri and
// returns RESULT_OK with the output Uri (or UCrop's error result when the image cannot be read or
// written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

public class UCropActivity extends Activity {

    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Uri source = extras.getParcelable(n0.EXTRA_INPUT_URI);
        Uri destination = extras.getParcelable(n0.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try {
            if (source == null || destination == null) {
                throw new IOException("input and output Uri must be set");
            }
            Cropper.crop(this, source, destination, extras);
            result.putExtra(n0.EXTRA_OUTPUT_URI, destination);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(n0.EXTRA_ERROR, e);
            setResult(RESULT_ERROR, result);
        }
        finish();
    }
}
