/*
 * Shows a URL in a dialog kept in a single holder object: it creates the dialog, sizes it from the
 * URL, rounds its container, loads the page and hands the dialog to DialogManager. isShowing and
 * dismissWebDialog read the same holder, and dismissing clears it so the next show builds a new
 * one. bindWebView attaches a JavaScript bridge to a web view while its activity is still alive.
 */
package app.live2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.audio2.DialogFactory;
import app.device2.RoomStateUtil;
import app.live.core.DialogManager;
import app.live3.WebDialogHost;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.view.util.ScreenMetrics;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;
import com.alnera.video.vibe.internal.dialog.ReleaseOfflineWebView;
import app.ui.adapter.RoundOutlineProvider;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;

import java.lang.ref.WeakReference;
import androidx.appcompat.app.AppCompatActivity;

public final class WebDialogController implements WebDialogHost {

    /**
     * Null until the first showWebDialog and again after dismissWebDialog, and reused for repeated
     * shows in between.
     */
    public com.alnera.video.vibe.internal.dialog.WebDialogController dialogHolder;

    @Override
    public boolean isShowing() {
        com.alnera.video.vibe.internal.dialog.WebDialogController holder = dialogHolder;
        boolean showing = false;
        // isShowing is true only when a holder exists and its dialog is currently showing.
        if (holder != null) {
            Dialog dialog = holder.dialog;
            if (dialog != null && dialog.isShowing()) {
                showing = true;
            }
        }
        return showing;
    }

    @Override
    public void showWebDialog(Context context, String url) {
        if (dialogHolder == null) {
            dialogHolder = new com.alnera.video.vibe.internal.dialog.WebDialogController();
        }
        com.alnera.video.vibe.internal.dialog.WebDialogController holder = dialogHolder;
        if (holder == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        String hr = uri.getQueryParameter(AppHelper.removeMarkers("hei(ght)_ra*tio"));
        // The ratio comes from a URL query parameter and defaults to 68 when absent; a non-numeric
        // value throws NumberFormatException.
        Float heightRatio = hr != null ? Float.parseFloat(hr) : 68f;

        View dialogView = LayoutInflaterHolder.from(context).inflate(R.layout.dd0, null);
        LtrDialog createdDialog = DialogFactory.createDialog(context, dialogView, !RoomStateUtil.isAudioRoom(), 24);
        createdDialog.setCanceledOnTouchOutside(true);
        // Each show replaces the holder's dialog with a newly created one.
        holder.dialog = createdDialog;
        Window window = createdDialog.getWindow();

        // Height is a percentage of the screen height
        WindowManager.LayoutParams params = null;
        Dialog currentDialog = holder.dialog;
        if (currentDialog != null) {
            Window currentWindow = currentDialog.getWindow();
            if (currentWindow != null) {
                params = currentWindow.getAttributes();
            }
        }
        if (params != null) {
            float screenHeight = ScreenMetrics.screenHeight;
            // The ratio is a percentage of screen height, so a ratio of 68 on a 2000-pixel screen
            // gives 68 / 100 × 2000 = 1360 pixels.
            params.height = (int) (heightRatio / 100 * screenHeight);
        }
        if (window != null) {
            window.setAttributes(params);
        }

        holder.container = (ViewGroup) dialogView.findViewById(R.id.ns7);
        float radius = AppUtils.dpToPx(16.0F);
        View container = holder.container;
        if (container != null) {
            // The container is clipped to a rounded outline with a 16 dp radius, so the web
            // content follows the corners.
            container.setOutlineProvider(new RoundOutlineProvider(radius));
            container.setClipToOutline(true);
        }
        // The page is loaded into the holder before the dialog is shown.
        holder.load(context, url, holder.dialog);
        DialogManager.showDialog(holder.dialog, new ReleaseOfflineWebView(holder));
    }

    @Override
    public void bindWebView(WeakReference<AppCompatActivity> activityRef, BaseWebView webView, Dialog dialog) {
        // The activity is held weakly, and once it has been collected no bridge is added.
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        webView.addJavascriptInterface(
                new ComInfoJsImp(activity, webView, dialog),
                AppHelper.removeMarkers("Dat(ing)Js")
        );
    }

    @Override
    public void dismissWebDialog() {
        com.alnera.video.vibe.internal.dialog.WebDialogController holder = dialogHolder;
        if (holder != null) {
            ComInfoJsImp jsImp = holder.jsBridge;
            if (jsImp != null) {
                // Closing goes through the holder's JS bridge when there is one, and the holder is
                // dropped either way so a later show starts fresh.
                jsImp.closeDialog();
            }
        }
        dialogHolder = null;
    }
}
