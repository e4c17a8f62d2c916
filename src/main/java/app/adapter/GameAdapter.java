/*
 * Adapter for game cells in R.layout.s00 that shows each game's name and cover. Every bind also
 * builds and dispatches an analytics record carrying the game id and the room id given at
 * construction. Clicks are forwarded to onItemClick with the position and view.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.image.target.ImageLoader;
import app.log3.FlagDefaults;
import app.text.StringDecoder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {
    public final int roomId;
    /**
     * Called with the clicked cell's position and view (GameCenterDialog routes the game's link
     * from it); null ignores clicks.
     */
    public Function2<? super Integer, ? super View, Unit> onItemClick;

    public GameAdapter(int roomId) {
        super(R.layout.s00, null);
        this.roomId = roomId;
        setOnItemClickListener((adapter, view, position) -> {
            if (onItemClick != null) {
                onItemClick.invoke(position, view);
            }
        });
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, GameInfo item) {
        // The item is used without a null check, so only the holder may be null; a null holder
        // skips both binding and the event.
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.gds, item.getGameName());
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.nq5);
            ImageLoader.loadWithTransforms(getContext(), imageView, item.getGameCoverUrl(), 8.0f, R.mipmap.sj3);
            // An event is recorded on each convert call, so a cell that is rebound while scrolling
            // records again.
            EventRecord eventRecord = new EventRecord(StringDecoder.removeMarkers("all(_ga)me_*act+ion"));
            eventRecord.putParam(CallTextHelper.storeAndReturn("sho(w", eventRecord, StringDecoder.removeMarkers("eve(nt_)act*ion"), "gam(e_i)d"), item.getGameId());
            // The room id is sent as its decimal string, so 42 becomes "42".
            eventRecord.putParam(CallTextHelper.storeAndReturn("liv(e_r)oom", eventRecord, StringDecoder.removeMarkers("fro(m"), "sub(_fr)om"), String.valueOf(this.roomId));
            FlagDefaults.Helper.dispatchWithDefaults(eventRecord, false, 3);
        }
    }
}
