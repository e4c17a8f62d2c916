/*
 * Declares a web-dialog host. bindWebView receives the activity only through a WeakReference, so
 * implementations must expect it to be cleared and check for null before use.
 */
package app.live3;

import android.app.Dialog;
import android.content.Context;

import com.alnera.video.vibe.lib_commons.base.BaseWebView;

import java.lang.ref.WeakReference;
import androidx.appcompat.app.AppCompatActivity;

public interface WebDialogHost {

    void bindWebView(WeakReference<AppCompatActivity> activityRef, BaseWebView baseWebView, Dialog dialog);

    void dismissWebDialog();

    boolean isShowing();

    void showWebDialog(Context context, String text);
}
