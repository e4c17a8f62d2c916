/*
 * Binds a GameProfile into a plain game card: the lobby image as cover, an optional tag icon,
 * category, name and description, with a start margin on the first card only. Each bind also
 * builds a show event for the game and sends it through FlagDefaults. The event follows the same
 * steps as AnimatedGameBinder's and differs only in the last parameter value.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.image.target.ImageLoader;
import app.log3.FlagDefaults;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;

import game.lobby.GameProfile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.Lazy;

public final class GameCardBinder extends BaseQuickAdapter {
	public GameCardBinder() {
		super(R.layout.s01, null);
	}

	@Override
	public final void convert(final BaseViewHolder holder, final Object o) {
		// A null item leaves the card unchanged and sends no event.
		final GameProfile item = (GameProfile) o;
		if (item != null) {
			final ImageView cover = (ImageView) holder.getView(R.id.nqh);
			final ImageView tag = (ImageView) holder.getView(R.id.nq7);
			// The cover comes from the profile's lobby image. A missing icon object passes null to
			// the loader.
			ImageLoader.loadWithCallback(cover.getContext(), cover, 
				item.getIcon() != null ? item.getIcon().getLobbyImg() : null);
			ImageLoader.loadWithCallback(tag.getContext(), tag, 
				item.getTag() != null ? item.getTag().getIcon() : null);
			View itemView = holder.itemView;
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			// Binding needs layout params already set on the item view, or it stops with a
			// NullPointerException.
			if (layoutParams == null) {
				throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.re7cyc8ler9vie:w.w;idg<et.=Rec>ycl?erV@iewA.LaByouCtPaDramEs"));
			}
			ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layoutParams;
			// Position 0 gets 16 dp of start margin and every other position gets 0. This resets
			// recycled views, so only the first card is indented.
			params.setMarginStart(holder.getLayoutPosition() == 0 ? AppUtils.dpToPxRounded(16) : 0);
			itemView.setLayoutParams(params);
			// The tag view is hidden when the icon is null or empty, even though the load above
			// was still attempted.
			AppUtils.setVisible((View)tag, 
				item.getTag() != null && item.getTag().getIcon() != null && item.getTag().getIcon().length() > 0);
			String type = item.getGame() != null ? item.getGame().getCategory() : null;
			// The category label is hidden for a null or empty category. Its text is still set on
			// the next line.
			holder.setVisible(R.id.gdw, type != null && type.length() > 0);
			holder.setText(R.id.gdw, item.getGame() != null ? item.getGame().getCategory() : null);
			holder.setText(R.id.gds, item.getGame() != null ? item.getGame().getName() : null);
			holder.setText(R.id.gdo, item.getGame() != null ? item.getGame().getDesc() : null);
			EventRecord record = new EventRecord(AppHelper.removeMarkers("all(_ga)me_*act+ion"));
			String nextKey = CallTextHelper.storeAndReturn("sho(w", record, AppHelper.removeMarkers("eve(nt_)act*ion"), "gam(e_i)d");
			String gameId = item.getGame() != null ? item.getGame().getId() : null;
			// A game without an id gets a fixed fallback value, so the event parameter is never
			// null.
			record.putParam(nextKey, gameId == null ? AppHelper.removeMarkers("") : gameId);
			record.putParam(CallTextHelper.storeAndReturn("gam(e_l)obb*y", record, AppHelper.removeMarkers("fro(m"), "sub(_fr)om"), AppHelper.removeMarkers("cat(ego)ry"));
			FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
		}

	}
}
