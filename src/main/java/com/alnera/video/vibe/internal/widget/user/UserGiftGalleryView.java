/*
 * Shows a user's gift wall as a four-column grid under a title and an icon, styled differently for
 * anchor and non-anchor users. setData copies the user id, anchor flag and UserInfo into fields,
 * then sets the background, title and grid items. It hides the whole view when the wall is empty
 * or canUseUpgrade returns true. openGiftWall reads those same fields to send an analytics event
 * and start UserGiftWallActivity, so it only logs and returns until setData has stored a user id.
 * The title and icon get click listeners built around this view.
 */
package com.alnera.video.vibe.internal.widget.user;

import app.ui.adapter.UserGiftBinder;

import app.audio2.ClickListeners;
import logging.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ViewTypeChecker;

import app.analytics2.EventRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.EW;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.gallery.GalleryRefreshClick;
import app.gift.gallery.GalleryReloadClick;
import app.log3.FlagDefaults;
import grid.GridSpacingDecoration;
import app.text.AppHelper;
import logging.LogAppender;
import app.view.util.ScreenMetrics;
import analytics2.GarveFenUtils;
import app.storage.AppUtils;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem;

import app.strings.StringUtils2;

import java.util.Collection;

public final class UserGiftGalleryView extends ConstraintLayoutWrapper {
    public final TextView titleView;
    public final ConstraintLayout container;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public UserGiftBinder adapter;
    public String userId;
    public boolean anchor;
    public UserInfo userInfo;
    public boolean gradientApplied;

    public UserGiftGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflaterHolder.getInflater(context).inflate(R.layout.slc, this, true);
        this.titleView = (TextView) findViewById(R.id.g62);
        this.container = (ConstraintLayout) findViewById(R.id.owj);
        this.iconView = (ImageView) findViewById(R.id.nju);
        RecyclerView it = (RecyclerView) findViewById(R.id.ne9);
        this.recyclerView = it;
        // The grid has 4 spans with orientation 1 (vertical) and no reversed layout.
        it.setLayoutManager(new GridLayoutManager(getContext(), 4, 1, false));
        // Width left over by four 71dp columns, shared among the five gaps.
        float spacing = ScreenMetrics.screenWidth - AppUtils.intDpToPx(71) * 4 - AppUtils.intDpToPx(32) - AppUtils.intDpToPx(5);
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.decode("Use(rGi)ftG*all+ery,Vie-w");
        LogAppender.appendAndLog(new StringBuilder().append(AppHelper.decode("spa(cin)g=")).append(spacing)
                .append(AppHelper.decode(" sc(ree)nWi*dth+=")), ScreenMetrics.screenWidth, logger, tag);
        // Example, assuming intDpToPx gives 3 px per dp on a 1080 px screen: 1080 - 852 - 96 - 15
        // = 117, and 117 / 5 truncates to 23 px per gap. The float division happens before the
        // cast.
        it.addItemDecoration(new GridSpacingDecoration(true, (int) (spacing / 5), false));
        // The adapter field must be set before getAdapter is read on the next line and in setData.
        setAdapter(new UserGiftBinder());
        it.setAdapter(getAdapter());
        ClickListeners.setClickListener(this.titleView, new GalleryRefreshClick(this));
        ClickListeners.setClickListener(this.iconView, new GalleryReloadClick(this));
    }

    /**
     * Returns the field as it is. Both branches yield the same value, so this is null until
     * setAdapter runs.
     */
    public final UserGiftBinder getAdapter() {
        UserGiftBinder userGiftBinder = this.adapter;
        if (userGiftBinder != null) {
            return userGiftBinder;
        }
        return null;
    }

    public final void setAdapter(UserGiftBinder userGiftBinder) {
        this.adapter = userGiftBinder;
    }

    // Reports the click and opens the received or sent gift wall of the shown user.
    public static final void openGiftWall(UserGiftGalleryView view) {
        String uid = view.userId;
        // A null or empty id ends the method after a log line, with no event and no navigation.
        if (uid == null || StringUtils2.isNullOrEmpty(uid)) {
            Logger.i(AppHelper.decode("Use(rGi)ftG*all+ery,Vie-w"), AppHelper.decode("tar(get)Uid* is+ nu,ll"));
            return;
        }
        // The anchor flag picks between two event names. The two branches otherwise build and
        // dispatch the event the same way.
        if (view.anchor) {
            String action = AppHelper.decode("cli(ck");
            String role = GarveFenUtils.getUserRoleKey();
            UserInfo userInfo = view.userInfo;
            String targetRole = userInfo != null ? userInfo.getStatUserRole() : null;
            // Without user info or a stat role, a decoded fallback is used as the target role.
            if (targetRole == null) {
                targetRole = AppHelper.decode("");
            }
            EventRecord eventRecord = new EventRecord(AppHelper.decode("pro(fil)e_p*age+s_g,ift-_re.cei/ve"));
            EW.qD("eve(nt_)act*ion", eventRecord, action, "rol(e", role);
            eventRecord.putParam(AppHelper.decode("tar(get)_ro*le"), targetRole);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        } else {
            String action2 = AppHelper.decode("cli(ck");
            String role2 = GarveFenUtils.getUserRoleKey();
            UserInfo userInfo2 = view.userInfo;
            String targetRole2 = userInfo2 != null ? userInfo2.getStatUserRole() : null;
            if (targetRole2 == null) {
                targetRole2 = AppHelper.decode("");
            }
            EventRecord eventRecord2 = new EventRecord(AppHelper.decode("pro(fil)e_p*age+s_g,ift-_se.nd"));
            EW.qD("eve(nt_)act*ion", eventRecord2, action2, "rol(e", role2);
            eventRecord2.putParam(AppHelper.decode("tar(get)_ro*le"), targetRole2);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord2, false, 3);
        }
        Context context = view.getContext();
        // The activity's type extra follows the same anchor flag as the event, so the logged event
        // and the opened wall match.
        String str = AppHelper.decode(view.anchor ? "gif(ts_)rec*eiv+ed" : "gif(ts_)sen*t");
        String str2 = view.userId;
        if (str2 == null) {
            str2 = AppHelper.decode("");
        }
        Intent intent = new Intent(context, (Class<?>) UserGiftWallActivity.class);
        intent.putExtra(AppHelper.decode("typ(e"), str);
        intent.putExtra(AppHelper.decode("tar(get)_ui*d"), str2);
        context.startActivity(intent);
    }

    public final void setData(UserInfo data) {
        // The anchor flag logged here is the one left by the previous call, or false on the first
        // call, because it is only updated further down.
        Logger.INSTANCE.d(AppHelper.decode("Use(rGi)ftG*all+ery,Vie-w"), AppHelper.decode("set(Dat)a i*sAn+cho,r=") + this.anchor);
        // data must not be null. A null or empty gift wall skips to hiding the view.
        Collection<UserGiftItem> giftWall = data.getGiftWall();
        if (!(giftWall == null || giftWall.isEmpty())) {
            ViewTypeChecker checker = ViewTypeChecker.INSTANCE;
            // When canUseUpgrade is true, the view is hidden even with gifts, and the fields keep
            // whatever an earlier call set.
            if (!ViewTypeChecker.canUseUpgrade()) {
                setVisibility(View.VISIBLE);
                this.userInfo = data;
                // The anchor flag is stored before the background and title read it.
                this.anchor = data.isAnchor();
                this.userId = data.getUid();
                View view = this.container;
                view.setBackgroundResource(this.anchor ? R.mipmap.i83 : R.mipmap.i8g);
                TextView textView = this.titleView;
                textView.setText(ResourceUtils.getString3(this.anchor ? R.string.vo2 : R.string.vo0));
                // getAdapter is non-null here because the constructor set it.
                getAdapter().setItems(data.getGiftWall());
                // The gradient is applied once, after the title text is known.
                if (!checker.isDebug() && !this.gradientApplied) {
                    // The flag is set on the first styled call, so the shader measured for that
                    // first title stays for later calls, even if the anchor flag changes the title
                    // text.
                    this.gradientApplied = true;
                    TextView gradientTarget = this.titleView;
                    LinearGradient gradient = new LinearGradient(0.0f, 0.0f, gradientTarget.getPaint().measureText(gradientTarget.getText().toString()), 0.0f, new int[]{ResourceUtils.getColor(R.color.cxj), ResourceUtils.getColor(R.color.cxs)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
                    gradientTarget.getPaint().setShader(gradient);
                }
                return;
            }
        }
        setVisibility(View.GONE);
    }
}
