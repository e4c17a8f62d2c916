/*
 * Adapter for an image wall of UserInfo cards. It binds each card's picture, name, age badge,
 * flag, status labels and an optional operation tag image. convert stores a LoadStatus start time
 * in the static cache keyed by uid and picture URL, and GemInfo completes it when the picture is
 * ready. A Lottie view plays only while animating is set and only on selected positions. Attach,
 * detach and recycle keep it in step, and the RecyclerView is fetched through the provider only
 * when needed.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.core3.AppBootstrap;
import kotlin.jvm.functions.Function0;
import com.bumptech.glide.request.FutureTarget;
import app.image.target.ImageLoader;
import kotlin.Result;
import kotlin.Unit;
import app.load.LiveRoomInfo2;
import app.load.LoadStatus;
import app.offline.resource.LogUtil;
import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.text.StringDecoder;
import app.ui.list.ItemViewHolder;
import app.ui.list.QuickListAdapter;
import app.ui.util.ViewUtils;
import androidx.core.view.ViewGroupKt;
import app.upload3.StatusViews;
import app.util.StringUtils2;
import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.OperationTag;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Future;
import com.bumptech.glide.Glide;
import app.coroutine.ResultBox;

public final class LiveWallAdapter2 extends QuickListAdapter {
    /**
     * Static, so every instance shares it. Each bind with a non-empty uid and URL puts an entry,
     * GemInfo updates it, and this class only adds entries.
     */
    public static final HashMap<LiveRoomInfo2, LoadStatus> cache = new HashMap<>();
    /**
     * When setAnimating changes it, the currently attached cards are updated.
     */
    public boolean animating;
    /**
     * Called each time the RecyclerView is needed; if it returns null, setAnimating only records
     * the flag.
     */
    public final Function0<RecyclerView> recyclerViewProvider;

    public LiveWallAdapter2(int i, Function0<? extends RecyclerView> function0) {
        super(i, null);
        this.recyclerViewProvider = (Function0<RecyclerView>) function0;
    }

    /**
     * Stops the card's Lottie view and rewinds it to frame 0, so a reused card starts still; a
     * card without that view is left alone.
     */
    public static void resetLottie(ItemViewHolder baseViewHolder) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) baseViewHolder.getView(R.id.o9b);
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setFrame(0);
        }
    }

    /** Appends the users after the bound ones. */
    public final void addAll(java.util.Collection<? extends UserInfo> users) {
        addData(users);
    }

    /** The flag setAnimating last recorded. */
    public final boolean isAnimating() {
        return this.animating;
    }

    public final void setAnimating(boolean z) {
        // Setting the same value returns early, so repeated calls touch no views.
        if (this.animating != z) {
            this.animating = z;
            RecyclerView recyclerView = this.recyclerViewProvider.invoke();
            if (recyclerView != null) {
                Object result;
                try {
                    // Only attached children are updated; cards attached later pick up the flag in
                    // onViewAttachedToWindow.
                    Iterator<View> it = ViewGroupKt.getChildren(recyclerView).iterator();
                    while (it.hasNext()) {
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(it.next());
                        if (!(childViewHolder instanceof ItemViewHolder)) {
                            childViewHolder = null;
                        }
                        ItemViewHolder baseViewHolder = (ItemViewHolder) childViewHolder;
                        if (baseViewHolder != null) {
                            updateItemAnimation(baseViewHolder);
                        }
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                Throwable th2 = ResultBox.exceptionOrNull(result);
                if (th2 != null) {
                    Logger logger = Logger.INSTANCE;
                    String str = StringDecoder.decode("Ima(geW)all*Ada+pte,r");
                    LogUtil.logError("upd(ate) an*im +err,or:", new StringBuilder(), th2, logger, str);
                }
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(ItemViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
        // Re-applies the animation state each time a card appears, since the flag may have changed
        // while it was off screen.
        updateItemAnimation(baseViewHolder);
    }

    public final void updateItemAnimation(ItemViewHolder baseViewHolder) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) baseViewHolder.getView(R.id.o9b);
        if (lottieAnimationView != null) {
            if (this.animating) {
                // Only the 1st and 4th item of every group of six plays the animation.
                int adapterPosition = (baseViewHolder.getAdapterPosition() + 1) % 6;
                if (adapterPosition == 1 || adapterPosition == 4) {
                    lottieAnimationView.playAnimation();
                    return;
                }
            }
            // Reached when not animating or when the position is not selected.
            resetLottie(baseViewHolder);
        }
    }

    @Override
    public final void convert(ItemViewHolder baseViewHolder, Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        // A null item or a null holder binds nothing.
        if (!(userInfo == null || baseViewHolder == null)) {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.o_t);
            ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.nrm);
            ImageView imageView3 = (ImageView) baseViewHolder.getView(R.id.ivAvatar);
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvName);
            TextView textView2 = (TextView) baseViewHolder.getView(R.id.g00);
            String countryIcon = userInfo.getCountryIcon();
            // A null or blank country icon hides the flag view and skips its load.
            if (countryIcon == null || StringUtils2.isBlank(countryIcon)) {
                ViewUtils.hide(imageView2);
            } else {
                ViewUtils.show(imageView2);
                ImageLoader.loadWithCallback(imageView2.getContext(), imageView2, userInfo.getCountryIcon());
            }
            textView.setText(userInfo.getDisplayName());
            baseViewHolder.setText(R.id.tvName, userInfo.getDisplayName());
            // The badge background depends on isMale alone; every other case gets the second
            // drawable.
            textView2.setBackground(userInfo.isMale() ? ResourceUtils.getDrawable(R.drawable.kk_) : ResourceUtils.getDrawable(R.drawable.kk9));
            textView2.setText(String.valueOf(userInfo.getAge()));
            // The badge also shows with age 0 when a gender is set, and then reads "0".
            textView2.setVisibility((userInfo.getAge() > 0 || userInfo.isMale() || userInfo.isFemale()) ? View.VISIBLE : View.GONE);
            String imageWallPicUrl = userInfo.getImageWallPicUrl();
            String uid = userInfo.getUid();
            // The start time is taken before the load is issued, so GemInfo's duration covers the
            // whole load.
            LoadStatus loadStatus = new LoadStatus(System.currentTimeMillis(), 10);
            long reqId = userInfo.getReqId();
            int callRebateMinute = userInfo.getCallRebateMinute();
            // Timing is recorded only for a non-empty uid and URL, the same condition GemInfo
            // checks. A later bind with an equal key replaces the earlier status.
            if (!(uid == null || uid.length() == 0 || imageWallPicUrl == null || imageWallPicUrl.length() == 0)) {
                cache.put(new LiveRoomInfo2(uid, imageWallPicUrl, null, -1, null, callRebateMinute, reqId, StringDecoder.decode(""), com.alnera.video.vibe.lib_commons.model.live.RoomModeType.MODE_NONE, null), loadStatus);
            }
            Logger logger = Logger.INSTANCE;
            String str = StringDecoder.decode("Ima(geW)all*Ada+pte,r");
            AppBootstrap.appendLogLine("beg(in )loa*dIm+age, pi-cUr.l=", new StringBuilder(), imageWallPicUrl, logger, str);
            // GemInfo gets this same user and URL so it can rebuild the cache key when the load
            // finishes.
            ImageLoader.loadWithTransforms(mContext, imageView3, imageWallPicUrl, 12.0f, R.mipmap.soq, null, new GemInfo(userInfo, imageWallPicUrl));
            // Preloads the picture six items ahead.
            if (this.items.size() > baseViewHolder.getLayoutPosition() + 6) {
                ImageLoader.preload(mContext, ((UserInfo) this.items.get(baseViewHolder.getLayoutPosition() + 6)).getImageWallPicUrl());
            }
            TextView textView3 = (TextView) baseViewHolder.getView(R.id.g5_);
            LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.gg7);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) baseViewHolder.getView(R.id.o4f);
            TextView textView4 = (TextView) baseViewHolder.getView(R.id.g5h);
            // Exactly one of three states shows. Living shows the layout group and plays its
            // animation, and party shows the second label. Otherwise the status label shows the
            // online status and the group's animation is cancelled.
            if (userInfo.isLivingStatus()) {
                ViewUtils.show(linearLayout);
                ViewUtils.hide(textView3);
                ViewUtils.hide(textView4);
                lottieAnimationView.playAnimation();
            } else if (userInfo.isPartyStatus()) {
                ViewUtils.show(textView4);
                ViewUtils.hide(linearLayout);
                ViewUtils.hide(textView3);
            } else {
                ViewUtils.hide(linearLayout);
                ViewUtils.hide(textView4);
                ViewUtils.show(textView3);
                lottieAnimationView.cancelAnimation();
                StatusViews.applyStatusLabel(textView3, userInfo.getUserOnlineStatus());
            }
            // Registers the Lottie view's id for the adapter's child click callbacks.
            baseViewHolder.addOnClickListener(R.id.o9b);
            imageView.setVisibility(userInfo.isReal() ? View.VISIBLE : View.GONE);
            baseViewHolder.setVisible(R.id.nq_, userInfo.getCanExperienceCall());
            // This view shows only when no experience call is available and the rebate minutes are
            // positive, so it never shows together with the previous one.
            baseViewHolder.setVisible(R.id.ni8, !userInfo.getCanExperienceCall() && userInfo.getCallRebateMinute() > 0);
            OperationTag operationTag = userInfo.getOperationTag();
            ImageView imageView4 = (ImageView) baseViewHolder.getView(R.id.o07);
            try {
                // Cancels the tag image load still pending from a previous binding.
                Object tag = imageView4.getTag();
                if (!(tag instanceof FutureTarget)) {
                    tag = null;
                }
                Future future = (FutureTarget) tag;
                if (future != null) {
                    // cancel(true) allows interrupting a load that is already running.
                    future.cancel(true);
                }
                imageView4.setTag(null);
            } catch (Exception unused) {
                Logger logger2 = Logger.INSTANCE;
                String str2 = StringDecoder.decode("Ima(geW)all*Ada+pte,r");
                String marker2 = StringDecoder.decode("can(cel) er*ror");
                logger2.e(str2, marker2);
            }
            // The stored tag width is applied before the image arrives.
            ViewUtils.setWidth(userInfo.getTagWidth(), imageView4);
            AppUtils.setVisible(imageView4, operationTag != null);
            // Clearing the drawable keeps a reused view from showing the previous user's tag while
            // the new one loads.
            imageView4.setImageDrawable(null);
            if (operationTag != null) {
                // No request is made when ActivityUtils reports the context destroyed; Glide.with
                // rejects a destroyed activity.
                if (!ActivityUtils.isDestroyed(mContext)) {
                    // The FutureTarget is kept as the view's tag so the next bind can cancel it.
                    // Integer.MIN_VALUE for both sizes is Target.SIZE_ORIGINAL, so Glide loads at
                    // the source size, and the result goes to AvatarLoadListener.
                    imageView4.setTag(Glide.with(mContext).load(operationTag.getTagUrl()).listener(new AvatarLoadListener(imageView4, userInfo)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE));
                }
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(ItemViewHolder viewHolder) {
        ItemViewHolder baseViewHolder = (ItemViewHolder) viewHolder;
        super.onViewDetachedFromWindow(baseViewHolder);
        // Stops and rewinds the animation when a card leaves the window.
        resetLottie(baseViewHolder);
    }

    @Override
    public final void onViewRecycled(ItemViewHolder viewHolder) {
        ItemViewHolder baseViewHolder = (ItemViewHolder) viewHolder;
        super.onViewRecycled(baseViewHolder);
        // A recycled holder is rewound, so it is bound again from a still state.
        resetLottie(baseViewHolder);
    }
}
