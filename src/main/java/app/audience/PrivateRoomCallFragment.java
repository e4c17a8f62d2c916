/*
 * Shows a private-room call screen for either side of the call, driven by a PrivateRoomCallInfo
 * read from the fragment arguments. initViews stores that info and gets a view model shared
 * through the host activity; for the caller role it also records a start time, sends a tracking
 * event and posts an RtcOptions event on the EventBus. initData binds the views, loads the
 * background and both avatars, and sets the title, buttons, price and unit text by role.
 * initToolbar then attaches click handlers to the two buttons bound in initData. onDestroyView
 * clears an extra flag on the CallStateTracker singleton.
 */
package app.audience;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.audio2.ClickListeners;
import app.audio2.ResourceUtils;
import app.call3.CallStateTracker;
import app.coroutine.intrinsics.CommonUtils;
import app.eventbus.EventBus;
import app.image.target.ImageLoader;
import app.model.CallRole;
import app.rtc2.RtcOptions;
import app.shim.DelayedTask;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui6.BaseFragment;
import app.viewmodel.PrivateRoomCallViewModel;
import com.bumptech.glide.Glide;
import com.alnera.lib.images.ImageRequests;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;
import com.alnera.video.vibe.data.model.privat.PrivateRoomSpecieSetting;
import com.alnera.video.vibe.data.model.privat.PrivateRoomUserInfo;
import com.alnera.video.vibe.data.model.user.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;

import config.TrackingDefaults;

public final class PrivateRoomCallFragment extends BaseFragment {
    public static final int STATE_IDLE = 0;
    public ImageView backgroundImage;
    public ImageView callerAvatar;
    public ImageView calleeAvatar;
    public TextView statusTitle;
    public TextView actionButton;
    public TextView secondaryButton;
    public TextView priceText;
    public SVGAImageView effectView;
    public TextView unitText;
    /**
     * Set in initViews from the arguments and read by initData; stays null when the fragment has
     * no arguments or no parcelable under that key.
     */
    public PrivateRoomCallInfo roomInfo;
    /**
     * Obtained from a ViewModelProvider scoped to the host activity, so other components of the
     * same activity asking for this class get the same instance.
     */
    public PrivateRoomCallViewModel callViewModel;

    @Override
    public final int getLayoutId() {
        return R.layout.rqj;
    }

    @Override
    public final void initViews() {
        Bundle bundle;
        PrivateRoomCallInfo callInfo;
        PrivateRoomCallViewModel privateRoomCallViewModel;
        // Missing arguments leave callInfo null, which later makes initData skip every
        // role-specific setup step.
        if (getArguments() != null) {
            bundle = getArguments();
        } else {
            bundle = null;
        }
        if (bundle != null) {
            callInfo = bundle.getParcelable(AppHelper.removeMarkers("pri(vat)e_r*oom+_in,fo"));
        } else {
            callInfo = null;
        }
        this.roomInfo = callInfo;
        FragmentActivity activity = this.hostActivity;
        if (activity == null) {
            activity = null;
        }
        this.callViewModel = new ViewModelProvider(activity).get(PrivateRoomCallViewModel.class);
        PrivateRoomCallInfo privateRoomCallInfo = this.roomInfo;
        // Only the caller side starts the call here; any other role, or a null roomInfo, returns
        // without touching the view model or the EventBus.
        if (privateRoomCallInfo != null && privateRoomCallInfo.getRole() == CallRole.PRIVATE_ROOM_CALL_ROLE_CALLER) {
            TrackingDefaults.track(AppHelper.removeMarkers("cal(ler)_jo*in"), null, null, null, null, null, null, 126);
            PrivateRoomCallViewModel privateRoomCallViewModel2 = this.callViewModel;
            if (privateRoomCallViewModel2 != null) {
                privateRoomCallViewModel = privateRoomCallViewModel2;
            } else {
                privateRoomCallViewModel = null;
            }
            // Wall-clock milliseconds stored on the shared view model, so the caller's start time
            // is visible to anything else holding the activity-scoped instance.
            privateRoomCallViewModel.setStartTime(System.currentTimeMillis());
            EventBus.post(new RtcOptions(AppHelper.removeMarkers("rtc(_in)it"), 0, null, false, 0, 62));
        }
    }

    @Override
    public final void initData() {
        PrivateRoomUserInfo callerInfo;
        PrivateRoomUserInfo robotInfo;
        PrivateRoomUserInfo calleeInfo;
        UserInfo userInfo;
        UserInfo userInfo2;
        UserInfo userInfo3;
        View view = this.rootView;
        if (view == null) {
            view = null;
        }
        // Views are looked up on rootView, so this needs the layout to be inflated already; the
        // fields assigned here are the ones initToolbar later uses.
        this.backgroundImage = (ImageView) view.findViewById(R.id.o0z);
        this.callerAvatar = (ImageView) view.findViewById(R.id.nm0);
        this.calleeAvatar = (ImageView) view.findViewById(R.id.nm1);
        this.statusTitle = (TextView) view.findViewById(R.id.go6);
        this.actionButton = (TextView) view.findViewById(R.id.g__);
        this.secondaryButton = (TextView) view.findViewById(R.id.gky);
        this.priceText = (TextView) view.findViewById(R.id.g5q);
        this.effectView = (SVGAImageView) view.findViewById(R.id.bum);
        this.unitText = (TextView) view.findViewById(R.id.gh8);
        // The background is loaded before the null check on roomInfo, so it appears even when no
        // call info was passed.
        ImageRequests.load(Glide.with(requireActivity()), R.mipmap.sa9).into(this.backgroundImage);
        PrivateRoomCallInfo privateRoomCallInfo = this.roomInfo;
        if (privateRoomCallInfo != null) {
            TrackingDefaults.track(AppHelper.removeMarkers("pre(vie)w_s*how"), null, null, null, null, null, null, 126);
            FragmentActivity requireActivity = requireActivity();
            ImageView imageView = this.callerAvatar;
            if (imageView == null) {
                imageView = null;
            }
            // Each missing link (no caller info, no user info) ends with a null avatar string
            // handed to ImageLoader.loadPlaceholder instead of stopping the load.
            callerInfo = privateRoomCallInfo.getCallerInfo();
            String str = null;
            if (callerInfo != null) {
                userInfo3 = callerInfo.getUserInfo();
            } else {
                userInfo3 = null;
            }
            if (userInfo3 != null) {
                str = userInfo3.getAvatar();
            }
            ImageLoader.loadPlaceholder(requireActivity, imageView, str);
            // A robot in the room is shown in place of the callee
            if (privateRoomCallInfo.getRobotUid() != 0 && privateRoomCallInfo.getRobotInfo() != null && !CommonUtils.isInterviewee()) {
                FragmentActivity requireActivity2 = requireActivity();
                ImageView imageView2 = this.calleeAvatar;
                if (imageView2 == null) {
                    imageView2 = null;
                }
                robotInfo = privateRoomCallInfo.getRobotInfo();
                String str2 = null;
                if (robotInfo != null) {
                    userInfo = robotInfo.getUserInfo();
                } else {
                    userInfo = null;
                }
                if (userInfo != null) {
                    str2 = userInfo.getAvatar();
                }
                ImageLoader.loadPlaceholder(requireActivity2, imageView2, str2);
            } else {
                // Reached when the robot uid is 0, the robot info is null or
                // CommonUtils.isInterviewee() returns true; the callee's avatar is used, with the
                // same null fallback as the caller.
                FragmentActivity requireActivity3 = requireActivity();
                ImageView imageView3 = this.calleeAvatar;
                if (imageView3 == null) {
                    imageView3 = null;
                }
                calleeInfo = privateRoomCallInfo.getCalleeInfo();
                String str3 = null;
                if (calleeInfo != null) {
                    userInfo2 = calleeInfo.getUserInfo();
                } else {
                    userInfo2 = null;
                }
                if (userInfo2 != null) {
                    str3 = userInfo2.getAvatar();
                }
                ImageLoader.loadPlaceholder(requireActivity3, imageView3, str3);
            }
            // The caller sees one action button with its own text, background and colour, and the
            // secondary button is hidden; every other role takes the else branch.
            if (privateRoomCallInfo.getRole() == CallRole.PRIVATE_ROOM_CALL_ROLE_CALLER) {
                TextView textView = this.statusTitle;
                if (textView == null) {
                    textView = null;
                }
                textView.setText(ResourceUtils.getString(R.string.v6u));
                TextView textView2 = this.actionButton;
                if (textView2 == null) {
                    textView2 = null;
                }
                textView2.setText(ResourceUtils.getString(R.string.iva));
                TextView textView3 = this.actionButton;
                if (textView3 == null) {
                    textView3 = null;
                }
                textView3.setBackgroundResource(R.drawable.jnm);
                TextView textView4 = this.actionButton;
                if (textView4 == null) {
                    textView4 = null;
                }
                textView4.setTextColor(ResourceUtils.getColor(R.color.ate));
                TextView textView5 = this.secondaryButton;
                if (textView5 == null) {
                    textView5 = null;
                }
                ViewUtils.hide(textView5);
            } else {
                // Non-caller roles get a different title and action style, and the secondary
                // button is made visible.
                TextView textView6 = this.statusTitle;
                if (textView6 == null) {
                    textView6 = null;
                }
                textView6.setText(ResourceUtils.getString(R.string.v6z));
                TextView textView7 = this.actionButton;
                if (textView7 == null) {
                    textView7 = null;
                }
                textView7.setText(ResourceUtils.getString(R.string.vgv));
                TextView textView8 = this.actionButton;
                if (textView8 == null) {
                    textView8 = null;
                }
                textView8.setBackgroundResource(R.mipmap.sac);
                TextView textView9 = this.actionButton;
                if (textView9 == null) {
                    textView9 = null;
                }
                textView9.setTextColor(ResourceUtils.getColor(R.color.atj));
                TextView textView10 = this.secondaryButton;
                if (textView10 == null) {
                    textView10 = null;
                }
                ViewUtils.show(textView10);
            }
            // Holds the icon picked by role below; it is drawn at the end side of the price text.
            Drawable drawable = null;
            // The caller sees the base price and base minutes from the price setting. For example,
            // basePrice 30 and baseMinute 5 put "30" in the price text and 5 between the two
            // marker-stripped pieces of the unit text.
            if (privateRoomCallInfo.getRole() == CallRole.PRIVATE_ROOM_CALL_ROLE_CALLER) {
                drawable = ResourceUtils.getDrawable(R.mipmap.ih6);
                TextView textView11 = this.priceText;
                if (textView11 == null) {
                    textView11 = null;
                }
                PrivateRoomPriceSetting priceSetting = privateRoomCallInfo.getPriceSetting();
                Integer i;
                if (priceSetting != null) {
                    i = Integer.valueOf(priceSetting.getBasePrice());
                } else {
                    i = null;
                }
                textView11.setText(String.valueOf(i));
                TextView textView12 = this.unitText;
                if (textView12 == null) {
                    textView12 = null;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("/ "));
                PrivateRoomPriceSetting priceSetting2 = privateRoomCallInfo.getPriceSetting();
                int i2;
                if (priceSetting2 != null) {
                    i2 = priceSetting2.getBaseMinute();
                } else {
                    // Without a price setting the minute count in the unit text falls back to 0.
                    i2 = 0;
                }
                sb.append(i2);
                sb.append(AppHelper.removeMarkers("min"));
                textView12.setText(sb.toString());
            } else {
                // Other roles see speciePerMin from the specie setting, a different icon, and a
                // fixed per-minute unit label.
                Drawable drawable2 = ResourceUtils.getDrawable(R.mipmap.i3g);
                TextView textView13 = this.priceText;
                if (textView13 == null) {
                    textView13 = null;
                }
                PrivateRoomSpecieSetting specieSetting = privateRoomCallInfo.getSpecieSetting();
                Integer i3;
                if (specieSetting != null) {
                    i3 = Integer.valueOf(specieSetting.getSpeciePerMin());
                } else {
                    i3 = null;
                }
                textView13.setText(String.valueOf(i3));
                TextView textView14 = this.unitText;
                (textView14 != null ? textView14 : null).setText(AppHelper.removeMarkers("/ 1(min"));
                drawable = drawable2;
            }
            // The drawable fills the end position only; passing null for the other three sides
            // removes any icons set there before.
            TextView textView15 = this.priceText;
            (textView15 != null ? textView15 : null).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // Queued on the price view's message queue instead of running now, and posted whether or
        // not roomInfo was present.
        TextView textView16 = this.priceText;
        (textView16 != null ? textView16 : null).post(new DelayedTask(this, 5));
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void initToolbar() {
        // Attaches to the views bound in initData, so initData must have run first or the
        // listeners get null targets.
        TextView textView = this.actionButton;
        if (textView == null) {
            textView = null;
        }
        ClickListeners.setClickListener(textView, new CallClickListener(this));
        TextView textView2 = this.secondaryButton;
        ClickListeners.setClickListener(textView2 != null ? textView2 : null, new StopSoundClick(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so the tracker's extra flag goes back to false
        // whenever this screen's view is torn down.
        CallStateTracker.getInstance().getExtraFlag().set(false);
    }
}
