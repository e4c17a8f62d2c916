/*
 * Binds the live badge image. Views and the context come from providers that are invoked on each
 * use and may return null. Given an image view, updateLiveBadge shows a full-width image and the
 * empty view only when the flag is set and a current user exists who is not a repurchase user;
 * otherwise it hides the empty view and clears the image.
 */
package app.live.tabs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.audio2.ViewTypeChecker;
import app.image.target.ImageLoader;
import app.ui.util.ViewUtils;
import app.user.SessionHolder;
import app.view.util.ScreenMetrics;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WallViewBinder {
    public final Function0<ConstraintLayout> container;
    public final FragmentActivity context;
    public final Function0<View> emptyView;
    public final Function0<ImageView> imageView;
    public final Function0<Unit> onHidden;
    public final Function0<Unit> onReady;
    public final Function0<SwipeRefreshLayout> refreshLayout;
    public final Function0<Context> contextProvider;

    public WallViewBinder(FragmentActivity fragment, Function0<ConstraintLayout> function0, Function0<SwipeRefreshLayout> function02, Function0<View> function03, Function0<ImageView> function04, Function0<Context> function05, Function0<Unit> function06, Function0<Unit> function07) {
        this.context = fragment;
        this.container = function0;
        this.refreshLayout = function02;
        this.emptyView = function03;
        this.imageView = function04;
        this.contextProvider = function05;
        this.onReady = function06;
        this.onHidden = function07;
    }

    public final void updateLiveBadge(boolean bl) {
        ImageView imageView = this.imageView.invoke();
        // Without an image view nothing changes, not even the empty view.
        if (imageView != null) {
            Function0<View> emptyView = this.emptyView;
            if (bl) {
                UserInfo userInfo = SessionHolder.currentUserInfo();
                if (userInfo != null && !userInfo.isRepurchase()) {
                    int n2 = ScreenMetrics.screenWidth;
                    // Full screen width at a fixed height ratio
                    ViewUtils.setSize(imageView, n2, (int)(n2 * 2.1305556F));
                    // Debug builds also tint the empty view with the coy color.
                    if (ViewTypeChecker.INSTANCE.isDebug()) {
                        View view = emptyView.invoke();
                        if (view != null) {
                            view.setBackgroundColor(imageView.getResources().getColor(R.color.coy, null));
                        }
                    }
                    View view = emptyView.invoke();
                    if (view != null) {
                        ViewUtils.show(view);
                    }
                    Context context = this.contextProvider.invoke();
                    // The image load is skipped when no context is available, but the sizing and
                    // the shown empty view remain.
                    if (context != null) {
                        ImageLoader.loadResource(context, imageView, R.mipmap.sp8, 1, true);
                    }
                    return;
                }
            }
            // Reached when the flag is false, there is no current user, or the user is a
            // repurchase user.
            View view = emptyView.invoke();
            if (view != null) {
                ViewUtils.hide(view);
            }
            // Clearing the drawable removes any image loaded by an earlier call with the flag set.
            imageView.setImageDrawable(null);
        }
    }
}
