/*
 * Recycler adapter for a list of UserInfo rows. Each row pairs the row user's avatar with the
 * current user's avatar and adds nickname, age, address and two SVGA views. initItemView runs once
 * per row view and attaches listeners that hold a shared position view. bindItem runs per position
 * and writes the position into that view's tag; the listeners read the tag to find their user in
 * users or to report the position through onAction. State the listeners change, such as the toggle
 * flag and the badge visibility, is reset on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;

import app.image.target.ImageLoader;
import app.text.StringDecoder;
import app.ui.invite.InviteActivity;
import app.ui6.RecyclerAdapterBase;
import app.user.UserManager;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserListAdapter extends RecyclerAdapterBase {
    public final Context context;
    /**
     * Receives an action name and a row position from the toggle and text listeners; the caller
     * decides what each action does.
     */
    public final Function2<String, Integer, Unit> onAction;
    /**
     * A single parser shared by all rows, used in bindItem and by SvgaToggleClickListener to load
     * SVGA assets.
     */
    public final SVGAParser svgaParser;
    /**
     * Backing list read by position in bindItem, getItemCount and the click listeners. No method
     * here adds to it, so it is filled from outside through this public field.
     */
    public final ArrayList<UserInfo> users;

    public UserListAdapter(Context context, Function2<String, Integer, Unit> onAction) {
        super(context);
        this.context = context;
        this.users = new ArrayList<>();
        this.onAction = onAction;
        this.svgaParser = new SVGAParser(context);
    }

    /**
     * Rebinds a recycled row to users.get(position). It finds views through the adapter's view
     * cache, refreshes texts and images, and resets the per-row state that the listeners change.
     */
    @Override
    public final void bindItem(RecyclerAdapterBase.ItemViewHolder binder, int position) {
        View view = binder.itemView;
        View positionView = RecyclerAdapterBase.ViewCache.findViewCached(R.id.nk0, view);
        ImageView ivAvatarFromView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.o_b, view);
        TextView tvNickNameSexFromView = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.gsu, view);
        TextView tvAddressFromView = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.gsj, view);
        ImageView ivSelfFromView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.o_4, view);
        ImageView ivOtherFromView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.o_6, view);
        ImageView ivFiredFromView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.o1i, view);
        SVGAImageView svgaToggleFromView = (SVGAImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.oy_, view);
        SVGAImageView svgaInvite = (SVGAImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.oy4, view);
        UserInfo userInfo = this.users.get(position);
        // This tag is what links a click back to its row. Each listener here reads it at click
        // time, so it must be rewritten on every bind.
        positionView.setTag(Integer.valueOf(position));
        ImageLoader.loadWithCallback(this.context, ivAvatarFromView, userInfo.getAvatarUrl());
        String strNickName = userInfo.getNickName();
        // Age is appended only when positive: nickname N with age 24 shows "N,24", while age 0
        // shows just "N".
        if (userInfo.getAge() > 0) {
            strNickName = strNickName + "," + userInfo.getAge();
        }
        tvNickNameSexFromView.setText(strNickName);
        // An empty address uses INVISIBLE rather than GONE, so the text keeps its space and the
        // row does not shift. A null address would throw on length().
        if (userInfo.getAddressNew().length() == 0) {
            tvAddressFromView.setVisibility(View.INVISIBLE);
        } else {
            tvAddressFromView.setVisibility(View.VISIBLE);
            String addressNew = userInfo.getAddressNew();
            tvAddressFromView.setText(addressNew);
        }
        Context context = this.context;
        UserManager.INSTANCE.getClass();
        UserProperties currentUser = UserManager.getCurrentUser();
        String selfAvatarUrl;
        // When there is no current user, or that user has no avatar URL, a string from
        // StringDecoder is used instead.
        if (currentUser == null || (selfAvatarUrl = currentUser.getAvatarUrl()) == null) {
            selfAvatarUrl = StringDecoder.removeMarkers("");
        }
        // Both avatars load with the same 12.0f value and R.mipmap.soq resource; only the URLs
        // differ.
        ImageLoader.loadWithTransforms(context, ivSelfFromView, selfAvatarUrl, 12.0f, R.mipmap.soq);
        ImageLoader.loadWithTransforms(this.context, ivOtherFromView, userInfo.getAvatarUrl(), 12.0f, R.mipmap.soq);
        // The badge and invite views are hidden on every bind, so a recycled row does not keep a
        // badge that an earlier user's toggle revealed.
        ivFiredFromView.setVisibility(View.GONE);
        svgaInvite.setVisibility(View.GONE);
        // Resets the first-tap flag read by SvgaToggleClickListener. Together with the loop count
        // and the reloaded asset, it returns the toggle to its starting animation for the new
        // user.
        svgaToggleFromView.setTag(Boolean.FALSE);
        svgaToggleFromView.setLoops(-1);
        String assetName = StringDecoder.removeMarkers("ani(m/a)nim*_fa+ke_,mat-ch_.unl/ike0.sv1ga");
        SvgaLoadCallback loadCallback = new SvgaLoadCallback(svgaToggleFromView);
        // The callback holds the view rather than a position, so it draws into whichever row the
        // view belongs to when loading finishes.
        SVGAParser.iZ(svgaParser, assetName, loadCallback);
    }

    /**
     * Runs when a row view is created and wires each clickable view once; every listener points
     * back to this adapter and to the row's position view.
     */
    @Override
    public final void initItemView(View view) {
        // Captured by the anonymous invite callback below. This one view's tag is shared by every
        // listener in the row.
        final View positionView = view.findViewById(R.id.nk0);
        TextView tvActionFromView = (TextView) view.findViewById(R.id.gj4);
        ImageView ivAvatarFromView = (ImageView) view.findViewById(R.id.o_b);
        TextView tvNickNameSexFromView = (TextView) view.findViewById(R.id.gsu);
        TextView tvAddressFromView = (TextView) view.findViewById(R.id.gsj);
        ImageView ivOtherFromView = (ImageView) view.findViewById(R.id.o_6);
        SVGAImageView svgaToggleFromView = (SVGAImageView) view.findViewById(R.id.oy_);
        ImageView ivFiredFromView = (ImageView) view.findViewById(R.id.o1i);
        SVGAImageView svgaInvite = (SVGAImageView) view.findViewById(R.id.oy4);
        // Listeners are created once per row view, not once per bind. They stay correct across
        // recycling only because they look up the position from positionView at click time.
        tvActionFromView.setOnClickListener(new TextActionClickListener(tvActionFromView, this, positionView));
        ivAvatarFromView.setOnClickListener(new AvatarClickListener(ivAvatarFromView, this, positionView));
        tvNickNameSexFromView.setOnClickListener(new NicknameClickListener(tvNickNameSexFromView, this, positionView));
        tvAddressFromView.setOnClickListener(new AddressClickListener(tvAddressFromView, this, positionView));
        ivOtherFromView.setOnClickListener(new ImageClickListener(ivOtherFromView, this, positionView));
        // The same SVGA view is passed twice: it is both the view that is locked and the view that
        // plays the tap animation.
        svgaToggleFromView.setOnClickListener(
                new SvgaToggleClickListener(svgaToggleFromView, svgaToggleFromView, this, ivFiredFromView, positionView));
        svgaInvite.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public final void onPause() {
            }

            @Override
            public final void Wt() {
            }

            @Override
            public final void zo() {
            }

            // c1 is the only callback with a body. It opens InviteActivity for the row's user and
            // passes the uid under a key from StringDecoder; the other three callbacks do nothing.
            @Override
            public final void c1() {
                UserListAdapter adapter = UserListAdapter.this;
                UserProperties properties = adapter.users.get((Integer) positionView.getTag());
                int classFlag = InviteActivity.placeholderCode;
                String uid = properties.getUid();
                Context context = adapter.context;
                Intent intent = new Intent(context, InviteActivity.class);
                intent.putExtra(StringDecoder.removeMarkers("tar(get)Uid"), uid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2s;
    }

    @Override
    public final int getItemCount() {
        // The row count is the size of users, so an empty list shows no rows.
        return this.users.size();
    }
}
