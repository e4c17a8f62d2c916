package photowall;

import app.image.target.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.Observer;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fills the ViewFlipper of the photo wall with the observed anchor punish tips and starts flipping.
 */
public final class PunishTipObserver implements Observer {

    /** Host photo wall fragment. */
    public final PhotoWallFragment2 fragment;

    public PunishTipObserver(PhotoWallFragment2 fragment) {
        this.fragment = fragment;
    }

    /** Shows the observed tips. */
    @Override
    public final void onChanged(Object any)
    {
        // A null value leaves the current tips in place and skips the reload.
        if (any != null) {
            // Add new flipper view.
            ArrayList<AnchorPunishTip> list = (ArrayList<AnchorPunishTip>) any;
            PhotoWallFragment2 fragment = this.fragment;
            ViewFlipper viewFlipper = fragment.getViewFlipper();
            if (viewFlipper != null) {
                // Old tips are removed first so that repeated updates do not pile up pages.
                viewFlipper.removeAllViews();
                ArrayList<AnchorPunishTip> tipList = list;
                for (AnchorPunishTip anchorPunishTip : tipList) {
                    // Inflated without a parent; addView then attaches it to the flipper.
                    View view = fragment.getLayoutInflater().inflate(R.layout.rul, null);
                    viewFlipper.addView(view);
                    viewFlipper.setAutoStart(true);
                    // Avatar view.
                    ImageView avatar = (ImageView) view.findViewById(R.id.ivAvatar);
                    // Message view.
                    TextView message = (TextView) view.findViewById(R.id.goc);
                    // A missing avatar or message view skips only that part, and the tip page is
                    // still added.
                    if (avatar != null) {
                        Context context = viewFlipper.getContext();
                        if (context != null) {
                            ImageLoader.loadPlaceholder(context, avatar, anchorPunishTip.getAvatar());
                        }
                    }
                    if (message == null) {
                        continue;
                    }
                    message.setText(anchorPunishTip.getMsg());
                }
                // Called even for an empty list, in which case there are no pages to flip.
                viewFlipper.startFlipping();
            }
            // Launched even when the flipper is null. It is tied to the fragment lifecycle, so it
            // is cancelled along with it.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(fragment.getLifecycle()),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new DelayRefreshCoroutine(list, fragment).run(continuation));
        }
    }
}
