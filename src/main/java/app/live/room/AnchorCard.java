/*
 * Fills an anchor card in a live room. initViews looks up the child views and attaches click
 * guards. resetView puts the card back to a placeholder state, and the static bindAnchor copies an
 * AnchorInfo into the views and starts two Glide loads for the avatar. resetView runs on every
 * onRoomInfoUpdated call and on the EventBus event with code 4121. Both methods use view fields
 * that only initViews assigns, so initViews must run first. bindAnchor also reads host and context
 * from the base controller.
 */
package app.live.room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio2.LevelConfigs;
import app.audio2.Logger;
import app.eventbus.Subscribe;
import com.bumptech.glide.request.RequestOptions;
import app.image.target.ImageLoader;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.live.base.BaseLiveRoomController;
import app.liveroom.ui.ModeClickListener;
import app.model3.TaggedValue;
import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.text.AppHelper;
import com.alnera.lib.images.DrawableUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Card showing the anchor's avatar, nickname, country, age and level.
 */
@Subscribe
public final class AnchorCard extends BaseLiveRoomController {

    /**
     * The prefix is a constant from AppHelper.removeMarkers, joined to the simple class name. Only
     * the log call in onLiveRoomEvent uses it.
     */
    public static final String TAG = AppHelper.removeMarkers("dq-").concat(AnchorCard.class.getSimpleName());

    public TextView nicknameView;
    public TextView ageView;
    public ImageView levelIcon;
    public TextView fansView;
    public TextView likesView;
    public TextView countryView;
    public ConstraintLayout taskLayout;
    public ImageView avatarView;
    public ImageView avatarRingView;

    public AnchorCard(View root, LifecycleOwner lifecycleOwner) {
        super(root, lifecycleOwner);
    }

    @Override
    public void initViews(View root) {
        taskLayout = root.findViewById(R.id.n5d);
        avatarView = root.findViewById(R.id.o_h);
        avatarRingView = root.findViewById(R.id.o_r);
        nicknameView = root.findViewById(R.id.gt2);
        ageView = root.findViewById(R.id.gfi);
        levelIcon = root.findViewById(R.id.o4o);
        countryView = root.findViewById(R.id.gse);
        fansView = root.findViewById(R.id.gcu);
        likesView = root.findViewById(R.id.gd9);

        // DebounceClick only makes this view unclickable for 600 ms and then restores it. It
        // starts no other action.
        View avatarBg = root.findViewById(R.id.gie);
        avatarBg.setOnClickListener(new DebounceClick(avatarBg));

        View avatarClick = root.findViewById(R.id.gij);
        // ThrottledClick applies the same 600 ms lock as the listener above.
        avatarClick.setOnClickListener(new ThrottledClick(avatarClick));

        taskLayout.setOnClickListener(new ModeClickListener(1));

        // PopupClick receives the card itself so it can read roomParams for the anchor uid and
        // pass the card to TextVisibilityUpdater.
        fansView.setOnClickListener(new PopupClick(fansView, this));
    }

    @Override
    public void onRoomInfoUpdated(LiveRoomInfo info) {
        // The new info is not read here. Any update clears the card until bindAnchor fills it
        // again.
        resetView();
    }

    /**
     * Delivery happens on the main thread, which resetView needs because it changes views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomEvent(TaggedValue event) {
        // Events with any other code are ignored.
        if (event.code == 4121) {
            String message = AppHelper.removeMarkers("EVE(NT_)ROO*M_I+NFO,_CH-ANG.E h/ide0 li1ve 2end");
            Logger.INSTANCE.info(TAG, message);
            resetView();
        }
    }

    @Override
    public void onCleanup() {
        // no-op
    }

    public void resetView() {
        // Only the avatar, nickname text, task, country, age and level views are reset.
        // avatarRingView, fansView and likesView keep whatever was last set, and nicknameView
        // keeps its visibility.
        avatarView.setImageResource(R.mipmap.sl7);
        taskLayout.setVisibility(View.GONE);
        nicknameView.setText(AppHelper.removeMarkers(""));
        countryView.setVisibility(View.GONE);
        ageView.setVisibility(View.GONE);
        levelIcon.setVisibility(View.GONE);
        Logger.INSTANCE.info(AppHelper.removeMarkers("dq-(liv)e"), AppHelper.removeMarkers("liv(e-e)nd,*res+etU,i"));
    }

    /**
     * anchorInfo is dereferenced without a check, so it must not be null. The activity check
     * guards only the two image loads; the text and visibility updates below run even when the
     * host is destroyed.
     */
    public static void bindAnchor(AnchorCard anchorCard, AnchorInfo anchorInfo) {
        FragmentActivity activity = anchorCard.host;
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            Context context = anchorCard.context;
            ImageLoader.loadPlaceholder(
                    context,
                    anchorCard.avatarView,
                    anchorInfo.getAvatarUrl());
            // The ring view gets a second request for the same avatar URL, with BlurTransformation(25,
            // 5) applied.
            Context ctx = anchorCard.context;
            RequestBuilder<Drawable> it = Glide.with(ctx).load(anchorInfo.getAvatarUrl());
            RequestOptions options = (RequestOptions) new RequestOptions().transform(new BlurTransformation(25, 5));
            RequestBuilder<Drawable> loaded = it.apply(options);
            ImageView ring = anchorCard.avatarRingView;
            loaded.into(ring);
        }

        TextView nickname = anchorCard.nicknameView;
        nickname.setText(anchorInfo.getNickname());

        View nicknameVisible = anchorCard.nicknameView;
        nicknameVisible.setVisibility(View.VISIBLE);

        String country = anchorInfo.getCountry();
        // A null or empty country hides the view, but the text is still assigned below, so the
        // hidden view holds the raw value.
        if (country == null || country.length() == 0) {
            View target = anchorCard.countryView;
            target.setVisibility(View.GONE);
        } else {
            View target = anchorCard.countryView;
            target.setVisibility(View.VISIBLE);
        }

        TextView country2 = anchorCard.countryView;
        country2.setText(anchorInfo.getCountry());

        TextView ageText = anchorCard.ageView;
        // Only a positive age is shown as a number, for example 23 gives "23". Zero or a negative
        // age gives the removeMarkers constant instead.
        String ageValue = anchorInfo.getAge() > 0 ? String.valueOf(anchorInfo.getAge()) : AppHelper.removeMarkers("");
        ageText.setText(ageValue);

        View ageView = anchorCard.ageView;
        // The badge shows when the age is positive or either gender flag is set. For example, a
        // male anchor with age 0 still gets a badge with only the icon and background.
        boolean visible = Integer.compare(anchorInfo.getAge(), 0) > 0;
        visible = visible || anchorInfo.isMale();
        visible = visible || anchorInfo.isFemale();
        ageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Male is checked first, so it wins if both flags are set. When the icon drawable comes
        // back null, the background and icon from the previous bind stay. The final branch clears
        // both for anchors with neither flag.
        if (anchorInfo.isMale()) {
            Context ctx = anchorCard.context;
            Drawable drawable = DrawableUtils.getDrawable(ctx, R.mipmap.i04);
            if (drawable != null) {
                View ageView2 = anchorCard.ageView;
                ageView2.setBackgroundResource(R.drawable.jfd);
                TextView age = anchorCard.ageView;
                age.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }
        } else if (anchorInfo.isFemale()) {
            Context ctx = anchorCard.context;
            Drawable drawable = DrawableUtils.getDrawable(ctx, R.mipmap.i09);
            if (drawable != null) {
                View ageView2 = anchorCard.ageView;
                ageView2.setBackgroundResource(R.drawable.jfc);
                TextView age = anchorCard.ageView;
                age.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            View ageView2 = anchorCard.ageView;
            ageView2.setBackgroundResource(0);
            TextView age = anchorCard.ageView;
            age.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        ImageView level = anchorCard.levelIcon;
        // The icon is visible for any level from 0 upward, including 0. Only a negative level
        // hides it before showLevelIcon runs.
        AppUtils.setVisible(level, Integer.compare(anchorInfo.getAnchorLevel(), 0) >= 0);
        List<LevelConfig> anchorLevels = LevelConfigs.anchorLevels;
        int anchorLevel = anchorInfo.getAnchorLevel();
        ImageView levelIcon = anchorCard.levelIcon;
        LevelConfigs.showLevelIcon(anchorLevel, levelIcon, true);
    }
}
