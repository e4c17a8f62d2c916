// Stand-in for uCrop (com.yalantis.ucrop): PictureMultiCuttingActivity, the multi-image crop
// screen. Written from its caller (CropLauncher), which starts it with the extras of n0 (UCrop)
// for the first image and the whole CutInfo list. It shows no crop UI: it crops the given image at
// once, records the output as that CutInfo's cut path and returns RESULT_OK with the list.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.CutInfo;

import java.io.IOException;
import java.util.ArrayList;

public class PictureMultiCuttingActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Uri source = extras.getParcelable(n0.EXTRA_INPUT_URI);
        Uri destination = extras.getParcelable(n0.EXTRA_OUTPUT_URI);
        ArrayList<CutInfo> list = (ArrayList<CutInfo>) extras.getSerializable(n0.EXTRA_CUT_LIST);
        Intent result = new Intent();
        try {
            if (source == null || destination == null) {
                throw new IOException("input and output Uri must be set");
            }
            Cropper.crop(this, source, destination, extras);
            if (list != null) {
                for (CutInfo info : list) {
                    String path = info.getAndroidQToPath() != null ? info.getAndroidQToPath() : info.getPath();
                    if (path != null && (source.toString().equals(path) || source.getPath() != null
                            && source.getPath().equals(path))) {
                        info.setCutPath(destination.getPath());
                    }
                }
            }
            result.putExtra(n0.EXTRA_OUTPUT_URI, destination);
            result.putExtra(n0.EXTRA_OUTPUT_LIST, list);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(n0.EXTRA_ERROR, e);
            setResult(UCropActivity.RESULT_ERROR, result);
        }
        finish();
    }
}
