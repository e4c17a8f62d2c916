/*
 * Shows a list of GameInfo rows followed by a single footer row in a RecyclerView. The items list
 * copies the games and appends a null slot for the footer, and getItemViewType uses the last
 * position to pick the footer type. Binding attaches GameClickListener to game rows, which calls
 * clickListener. It attaches FooterClickListener to the footer, which opens WebPayActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.image.target.ImageLoader;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;

// adapter for the game list
public final class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called with the tapped GameInfo. It may stay null, in which case game taps do nothing beyond
     * the clickability block.
     */
    public Function1<? super GameInfo, Unit> clickListener;
    public final Context context;
    public List<GameInfo> games;
    /**
     * Holds the games in order, then one null entry for the footer, so its size is always games
     * plus one.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public GameListAdapter(FragmentActivity context2, ArrayList<GameInfo> arrayList) {
        this.context = context2;
        this.games = arrayList;
        this.items.addAll(arrayList);
        // The trailing null is what makes the footer appear. For example, three games give four
        // items: positions 0 to 2 are type 0 and position 3 is type 1.
        this.items.add(null);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position returns type 1. With no games the single null entry at position 0
        // is the footer.
        return position < this.items.size() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the footer position this is null, which is fine because gameInfo is read only in the
        // GameViewHolder branch.
        GameInfo gameInfo = (GameInfo) this.items.get(position);
        if (holder instanceof GameViewHolder) {
            ImageView imageView = ((GameViewHolder) holder).cover;
            ImageLoader.loadWithTransforms(imageView.getContext(), imageView, gameInfo.getGameCoverUrl(), Float.valueOf(8.0f), R.mipmap.sj3);
            ((GameViewHolder) holder).title.setText(gameInfo.getGameName());
            View itemView = holder.itemView;
            // A fresh listener is set on every bind so it carries this position's GameInfo, not a
            // recycled row's.
            itemView.setOnClickListener(new GameClickListener(itemView, this, gameInfo));
        } else if (holder instanceof FooterViewHolder) {
            View itemView2 = holder.itemView;
            itemView2.setOnClickListener(new FooterClickListener(itemView2, this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with a null parent, so the root's layout attributes are not turned
        // into layout params here.
        LayoutInflater inflaterFromParent = LayoutInflaterHolder.from(this.context);
        ViewGroup view = null;

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                viewHolder = new GameViewHolder(inflaterFromParent.inflate(R.layout.s04, view, false));
                break;
            case 1:
                viewHolder = new FooterViewHolder(inflaterFromParent.inflate(R.layout.s06, view, false));
                break;
            // Any unknown view type falls back to a game row.
            default:
                viewHolder = new GameViewHolder(inflaterFromParent.inflate(R.layout.s04, view, false));
        }

        return viewHolder;
    }

    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;

        public GameViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.nq5);
            this.title = itemView.findViewById(R.id.gds);
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
