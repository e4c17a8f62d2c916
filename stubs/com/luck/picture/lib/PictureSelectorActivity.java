// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectorActivity, the picker
// screen. Written from the callers in this tree, many of them R8-merged library lambdas that touch
// its shrunk members (each notes what it holds). It opens no gallery: on start it reports a
// cancelled selection to PictureSelectionConfig.listener and finishes. The shrunk members that
// carry picked media (b0B, cg2) hand the picked list to the listener as its result.
package com.luck.picture.lib;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends FragmentActivity {

    /** Request code of the audio permission request. */
    public static int bUw;

    /** The selection settings (config). */
    public PictureSelectionConfig is = PictureSelectionConfig.getInstance();

    /** Media picked so far (selectionMedias). */
    public final List<LocalMedia> b0B = new ArrayList<>();

    /** Whether the gallery has been loaded (isEnterSetting / loaded flag). */
    public boolean VW;

    /** Whether a camera capture is in progress. */
    public boolean bDy;

    /** Page counter of the media query. */
    public int bx0;

    /** The media grid. */
    public RecyclerView bb1;

    /** The media grid's adapter (mAdapter). */
    public PictureImageGridAdapter bbs;

    /** The empty-list text view. */
    public TextView aJX;

    /** Player of the audio preview. */
    public MediaPlayer bpd;

    private boolean resultSent;

    /** A runnable bound to this activity that hands it a path (audio preview task). */
    public static final class iq implements Runnable {
        public final PictureSelectorActivity this$0;
        public final String is;

        public iq(PictureSelectorActivity activity, String path) {
            this.this$0 = activity;
            this.is = path;
        }

        @Override
        public void run() {
            this$0.cD5(is);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aJX = new TextView(this);
        bb1 = new RecyclerView(this);
        bg2();
    }

    /** Hands the picked list to the listener as the result and closes (onResult). */
    public void cg2(List<LocalMedia> images, boolean fromCamera) {
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        if (!resultSent && listener != null) {
            resultSent = true;
            listener.onResult(new ArrayList<>(images));
        }
        finish();
    }

    /** Closes the picker; an open selection ends as cancelled (exit). */
    public void bg2() {
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        if (!resultSent && listener != null) {
            resultSent = true;
            listener.onCancel();
        }
        finish();
    }

    /** Back from the preview: the selection is closed (onBackPressed path). */
    public void cb1() {
        bg2();
    }

    /** Plays the audio preview at path. */
    public void cD5(String path) {
        MediaPlayer player = bpd;
        if (player == null) {
            return;
        }
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            android.util.Log.e("PictureSelector", "audio preview failed", e);
        }
    }

    /** Starts the prepared audio preview. */
    public void chz() {
        if (bpd != null) {
            bpd.start();
        }
    }

    /** Hides the loading state after a query (dismissDialog). */
    public void bbu() {
    }

    /** Shows the end of the media list (no more pages). */
    public void b8f() {
    }

    /** Shows the empty-list text with an icon. */
    public void cmA(int drawableRes, String message) {
        if (aJX != null) {
            aJX.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0);
            aJX.setText(message);
            aJX.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (bpd != null) {
            bpd.release();
            bpd = null;
        }
        super.onDestroy();
    }
}
