/*
 * Binds a GameProfile into a recommended-game card whose background can play a looping animation,
 * and logs a show event each time a card is bound. convert fills the tag icon, cover, background
 * and text views from the profile, giving every field a null-tolerant read. It gives the first
 * card a start margin. When the profile has an animation image it starts the AnimEffectView and
 * records it in animViews, so code holding the adapter can reach each started view later. The
 * event follows the same steps as GameCardBinder's and differs only in the last parameter value.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.dispatch.UiActionTask;
import app.image.target.ImageLoader;
import app.log3.FlagDefaults;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import game.lobby.GameProfile;

import java.util.ArrayList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.Lazy;

// adapter for game items with an animated cover
public final class AnimatedGameBinder extends BaseQuickAdapter {
    public static final int VIEW_TYPE = 0;
    /**
     * Holds each AnimEffectView that has been given an animation, at most once per view instance.
     * Holders are recycled, so entries track views rather than items, and nothing here ever
     * removes one.
     */
    public final ArrayList<AnimEffectView> animViews = new ArrayList<>();

    public AnimatedGameBinder() {
        // BaseQuickAdapter is given only the item layout and no initial data list.
        super(R.layout.s0c, null);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object o) {
        // A null item ends the bind early, so a recycled holder keeps whatever the previous item
        // put in its views.
        GameProfile item = (GameProfile) o;
        if (item == null) {
            return;
        }
        ImageView bgImg = (ImageView) holder.getView(R.id.nmw);
        ImageView gameIcon = (ImageView) holder.getView(R.id.nq7);
        ImageView coverImg = (ImageView) holder.getView(R.id.nq5);
        AnimEffectView animView = (AnimEffectView) holder.getView(R.id.n20);
        ProgressBar bar = (ProgressBar) holder.getView(R.id.opd);
        // The tag icon stays visible only for a non-empty icon string, but the loader on the next
        // line is still called when the string is null.
        AppUtils.setVisible((View) gameIcon, item.getTag() != null && item.getTag().getIcon() != null && item.getTag().getIcon().length() > 0);

        ImageLoader.loadWithCallback(gameIcon.getContext(), gameIcon, item.getTag() != null ? item.getTag().getIcon() : null);

        ImageLoader.loadWithCallback(coverImg.getContext(), coverImg, item.getIcon() != null ? item.getIcon().getThumbImg() : null);

        {
            View itemView = holder.itemView;

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // The item view must already carry layout params, or binding stops here with a
            // NullPointerException.
            if (layoutParams == null) {
                throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.re7cyc8ler9vie:w.w;idg<et.=Rec>ycl?erV@iewA.LaByouCtPaDramEs"));

            } else {
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layoutParams;
                // Only the card at layout position 0 gets a 16 dp start margin. Every other card
                // is set back to 0, so a recycled first-card view does not keep its margin at
                // another position.
                params.setMarginStart(holder.getLayoutPosition() == 0 ? AppUtils.dpToPxRounded(16) : 0);
                itemView.setLayoutParams(params);
            }
        }

        // The animation view is shown under the same non-empty check that guards starting it
        // below, so a hidden view is never started.
        AppUtils.setVisible(animView, item.getIcon() != null && item.getIcon().getLobbyRecoAniImg() != null && item.getIcon().getLobbyRecoAniImg().length() > 0);

        ImageLoader.loadWithTransforms(bgImg.getContext(), bgImg, item.getIcon() != null ? item.getIcon().getLobbyRecoImg() : null, Float.valueOf(12.0f), R.drawable.jtk);

        if (item.getIcon() != null && item.getIcon().getLobbyRecoAniImg() != null && item.getIcon().getLobbyRecoAniImg().length() > 0) {
            animView.setLoop(Integer.MAX_VALUE);
            // The download listener receives the progress bar and background image view, so it can
            // work with them once the animation source loads.
            animView.setDownloadListener(new AnimEffectListener(bar, bgImg));
            // Starting is posted to the view's queue, so it runs on the UI thread after this bind
            // returns rather than inside it.
            animView.post(new UiActionTask(6, animView, item));
            // The contains check stops a view that is rebound to a new animated item from being
            // added a second time.
            if (!animViews.contains(animView)) {
                animViews.add(animView);
            }
        }

        // The category label is shown only for a non-empty category. Its text is still set on the
        // next line, even to null.
        holder.setVisible(R.id.gdw, item.getGame() != null && item.getGame().getCategory() != null && item.getGame().getCategory().length() > 0);

        holder.setText(R.id.gdw, item.getGame() != null ? item.getGame().getCategory() : null);
        holder.setText(R.id.gds, item.getGame() != null ? item.getGame().getName() : null);
        holder.setText(R.id.gdo, item.getGame() != null ? item.getGame().getDesc() : null);

        // The show event is built and sent on every bind, so scrolling a card back into view logs
        // it again.
        EventRecord record = new EventRecord(AppHelper.removeMarkers("all(_ga)me_*act+ion"));
        String nextKey = CallTextHelper.storeAndReturn("sho(w", record, AppHelper.removeMarkers("eve(nt_)act*ion"), "gam(e_i)d");
        String gameId = item.getGame() != null ? item.getGame().getId() : null;
        // When the game has no id, a fixed fallback value is stored so the parameter is never
        // null.
        record.putParam(nextKey, gameId == null ? AppHelper.removeMarkers("") : gameId);
        record.putParam(CallTextHelper.storeAndReturn("gam(e_l)obb*y", record, AppHelper.removeMarkers("fro(m"), "sub(_fr)om"), AppHelper.removeMarkers("rec(omm)end"));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
    }
}
