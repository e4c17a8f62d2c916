/*
 * Supplies full-screen swipe cards for UserInfo items from layout s2j. createView sizes each card
 * from the static ScreenMetrics values, which it refreshes from the display and logs as a side
 * effect. It stores the ViewHolder as the inflated view's tag and attaches the avatar, name,
 * address and photo listeners plus the SVGA handlers. bindView puts the UserInfo on rootView's
 * tag, where those listeners read it at tap time. It then fills text and images and starts an SVGA
 * load through the adapter's single SVGAParser.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.swipecard.SwipeCardLayout;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.LinkedList;

import androidx.appcompat.app.EW;
import app.context2.AppContextHolder;
import app.debug.ViewUtils;
import kotlin.jvm.functions.Function2;
import app.image.target.ImageLoader;
import kotlin.Unit;
import app.text.AppHelper;
import app.user.UserManager;
import app.view.util.ScreenMetrics;
import com.opensource.svgaplayer.SVGAParser;

public final class UserCardAdapter extends SwipeCardLayout.CardAdapter<UserInfo> {

    /**
     * Used for image loads and for the DeviceUtils.startRequest calls made by the FakeMatch click
     * listeners.
     */
    public final Context context;
    public final LinkedList<UserInfo> items;
    public final Function2<String, UserInfo, Unit> callback;
    /**
     * Created once in the constructor and shared by every bind.
     */
    public final SVGAParser svgaPlayer;

    /**
     * Creates a new adapter with the given context.
     */
    public UserCardAdapter(Context context, Function2<String, UserInfo, Unit> callback) {
        this(context, callback, new LinkedList<>());
    }

    /**
     * The same list backs the base adapter and {@link #items}.
     */
    private UserCardAdapter(Context context, Function2<String, UserInfo, Unit> callback, LinkedList<UserInfo> items) {
        super(items);

        this.context = context;
        this.items = items;

        this.callback = callback;
        this.svgaPlayer = new SVGAParser(context);
    }

    @Override
    public final void bindView(View ofClick, int i, Object point) {

        UserInfo userInfo = (UserInfo) point;
        // A null item, or a view without a ViewHolder tag, returns at once and leaves the card
        // showing its previous user.
        if (userInfo == null) {
            return;
        }

        UserCardAdapter.ViewHolder holder = null;
        if (ofClick != null) {
            Object tagObj = ofClick.getTag();

            if (tagObj instanceof UserCardAdapter.ViewHolder) {
                holder = (UserCardAdapter.ViewHolder) tagObj;
            } else {
                holder = null;
            }
        }

        if (holder == null) {
            return;
        }

        // Set before anything else, so the click listeners, which read this tag, see the new user
        // from here on.
        holder.rootView.setTag(userInfo);

        ImageLoader.loadWithCallback(this.context,
            holder.avatarView, userInfo.getAvatarUrl());

        String name;
        int age = userInfo.getAge();
        // Age is appended only when above 0: nickname Ann aged 25 gives Ann,25, and aged 0 gives
        // Ann.
        if (age > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(userInfo.getNickName());
            stringBuilder.append(',');
            stringBuilder.append(age);
            name = stringBuilder.toString();

        } else {
            name = userInfo.getNickName();
        }

        holder.nameView.setText(name);

        int defaultV;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. An empty address therefore keeps its space in
        // the layout, and its old text is not replaced.
        if (userInfo.getAddressNew().length() != 0) {
            defaultV = 0;
        } else {
            defaultV = 4;
        }

        int visibility = defaultV;
        TextView addressView = holder.addressView;
        addressView.setVisibility(visibility);
        if (visibility == 0) {
            addressView.setText(userInfo.getAddressNew());
        }

        Context localContext = this.context;
        // The blur view shows the signed-in user's avatar, not the card user's. With no current
        // user or a null avatar URL, the string from AppHelper.removeMarkers is passed instead.
        ImageView blurView = holder.blurView;
        UserInfo userInfo2 = UserManager.current();

        String avatar;
        if (userInfo2 != null) {
            avatar = userInfo2.getAvatarUrl();
            if (avatar == null) {
                avatar = AppHelper.removeMarkers("");
            }
        } else {
            avatar = AppHelper.removeMarkers("");
        }

        ImageLoader.loadWithTransforms(localContext,
            blurView, avatar,
            12.0f, R.mipmap.soq);

        // The photo view gets the card user's avatar with the same 12.0f and R.mipmap.soq
        // arguments as the blur view.
        ImageLoader.loadWithTransforms(this.context,
            holder.photoView, userInfo.getAvatarUrl(),
            12.0f, R.mipmap.soq);

        // All four labels and badges are reset to GONE on every bind, so a reused card never
        // shows the previous user's state.
        holder.likeLabel.setVisibility(View.GONE);
        holder.skipLabel.setVisibility(View.GONE);
        holder.likeBadge.setVisibility(View.GONE);
        holder.skipBadge.setVisibility(View.GONE);

        SVGAImageView svgaView = holder.svgaView;
        // Each bind resets the SVGA view's tag to false and sets loops to -1 before a new load of
        // the same asset starts.
        svgaView.setTag(false);
        svgaView.setLoops(-1);

        String assetName = AppHelper.removeMarkers("ani(m/a)nim*_fa+ke_,mat-ch_.scr/oll0_un1lik2e.s3vga");
        SvgaLoadCallback2 svgaCallback = new SvgaLoadCallback2(svgaView);

        // The shared parser, the asset name and a new SvgaLoadCallback2 go to SVGAParser.iZ. That
        // callback's entity handler sets a fresh SVGADrawable on svgaView.
        SVGAParser.iZ(this.svgaPlayer, assetName, svgaCallback);

    }

    /**
     * Builds one card whose root view width is the stored screen width and whose height is screen
     * height plus status bar plus navigation bar.
     */
    @Override
    public final View createView() {
        View view = LayoutInflaterHolder.from(this.context).inflate(R.layout.s2j, null);

        ViewHolder holder = new ViewHolder(view);

        View rootView = holder.rootView;

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The cast requires rootView's parent in s2j to be a FrameLayout.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;

        // Read before the refresh below, so the width comes from the value ScreenMetrics held
        // before this call.
        int screenWidth = ScreenMetrics.screenWidth;
        frameParams.width = screenWidth;

        // Refreshes the static ScreenMetrics fields from the application context's display metrics
        // on every createView, so other readers of ScreenMetrics see the update.
        Context appContext = AppContextHolder.getAppContext();
        Context applicationContext = appContext.getApplicationContext();
        Resources resources = applicationContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        ScreenMetrics.screenWidth = displayMetrics.widthPixels;
        ScreenMetrics.screenHeight = displayMetrics.heightPixels;
        screenWidth = ScreenMetrics.screenWidth;
        int screenHeight = ScreenMetrics.screenHeight;
        ScreenMetrics.smallestWidth = Math.min(screenWidth, screenHeight);

        int maxSize = Math.max(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);

        ScreenMetrics.density = displayMetrics.density;

        int statusBarHeight = ScreenMetrics.statusBarHeight;
        // The status bar height is computed only while the stored value is 0 or less. A system
        // height of 0 falls back to 25 dp through ScreenMetrics.dpToPx, so later calls reuse a
        // positive value.
        if (statusBarHeight <= 0) {
            int systemStatusBarHeight = ViewUtils.getStatusBarHeight(appContext);
            ScreenMetrics.statusBarHeight = systemStatusBarHeight;

            statusBarHeight = ScreenMetrics.statusBarHeight;
            if (statusBarHeight == 0) {
                int defaultMinStatusBarHeight = ScreenMetrics.dpToPx(25.0f);
                ScreenMetrics.statusBarHeight = defaultMinStatusBarHeight;

                statusBarHeight = ScreenMetrics.statusBarHeight;
            }
        }
        ScreenMetrics.statusBarHeight = statusBarHeight;

        // Unlike the status bar, the navigation bar height is looked up again on each call.
        int navHeight = ScreenMetrics.getNavigationBarHeight(appContext);
        ScreenMetrics.navigationBarHeight = navHeight;

        String logTag = AppHelper.removeMarkers("Dem(o.S)cre*enU+til");

        // Builds a message in sb, partly through EW.Fv, and writes it with Log.d under logTag.
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("scr(een)Wid*th="));
        EW.Fv(sb, ScreenMetrics.screenWidth, " sc(ree)nHe*igh+t=");
        EW.Fv(sb, ScreenMetrics.screenHeight, " de(nsi)ty=");
        sb.append(ScreenMetrics.density);

        String logMessage = sb.toString();
        Log.d(logTag, logMessage);

        screenHeight = ScreenMetrics.screenHeight;
        statusBarHeight = ScreenMetrics.statusBarHeight;
        // Example: screen height 2340, status bar 75 and navigation bar 126 give a card height of
        // 2541.
        int totalHeight = screenHeight + statusBarHeight;

        navHeight = ScreenMetrics.navigationBarHeight;
        totalHeight += navHeight;

        frameParams.height = totalHeight;

        rootView.setLayoutParams(frameParams);
        // bindView finds the holder through this tag on the inflated view, while the UserInfo goes
        // on rootView's tag.
        view.setTag(holder);

        ImageView avatarView = holder.avatarView;
        // All four FakeMatch listeners share this holder and adapter. They differ only in the view
        // they block and the runnable that unblocks it.
        View.OnClickListener avatarClick = new FakeMatchAvatarClickListener(avatarView, holder, this);
        avatarView.setOnClickListener(avatarClick);

        TextView nameView = holder.nameView;
        View.OnClickListener nameClick = new FakeMatchNameClickListener(nameView, holder, this);
        nameView.setOnClickListener(nameClick);

        TextView addressView = holder.addressView;
        View.OnClickListener addressClick = new FakeMatchAddressClickListener(addressView, holder, this);
        addressView.setOnClickListener(addressClick);

        ImageView photoView = holder.photoView;
        View.OnClickListener photoClick = new FakeMatchImageClickListener(photoView, holder, this);
        photoView.setOnClickListener(photoClick);

        SVGAImageView svgaView = holder.svgaView;
        SvgaClickListener svgaClick = new SvgaClickListener(svgaView, holder, this);
        svgaView.setOnClickListener(svgaClick);

        // FollowEventCallback and SvgaClickListener get the same holder and adapter as the tap
        // listeners.
        FollowEventCallback svgaCallback = new FollowEventCallback(holder, this);
        svgaView.setCallback(svgaCallback);

        return view;
    }

    /**
     * Looks up the card's views in s2j. rootView is the view with id nk0 found within the inflated
     * layout, so it need not be the inflated view itself.
     */
    public static final class ViewHolder {
        public final View rootView;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView addressView;
        public final ImageView photoView;
        public final SVGAImageView svgaView;
        public final ImageView blurView;
        public final TextView likeLabel;
        public final TextView skipLabel;
        public final View likeBadge;
        public final View skipBadge;

        public ViewHolder(View root) {
            this.rootView = root.findViewById(R.id.nk0);
            this.avatarView = (ImageView) root.findViewById(R.id.o_b);
            this.nameView = (TextView) root.findViewById(R.id.gsu);
            this.addressView = (TextView) root.findViewById(R.id.gsj);
            this.photoView = (ImageView) root.findViewById(R.id.o_6);
            this.svgaView = (SVGAImageView) root.findViewById(R.id.oy_);
            this.blurView = (ImageView) root.findViewById(R.id.o_4);
            this.likeLabel = (TextView) root.findViewById(R.id.gsn);
            this.skipLabel = (TextView) root.findViewById(R.id.gsi);
            this.likeBadge = root.findViewById(R.id.gin);
            this.skipBadge = root.findViewById(R.id.gii);
        }
    }
}
