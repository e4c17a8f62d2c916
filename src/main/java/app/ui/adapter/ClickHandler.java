/*
 * One click listener serves two kinds of view, chosen by the action code given at construction.
 * The three Object fields change meaning for each action and are cast inside onClick. Action 0
 * flips a content item's selected flag and refreshes its row, while any other code opens a
 * confirmation dialog.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.lib_commons.model.ContentData;

import app.debug2.SearchToggleAction;
import app.settings.store.AppSettings;
import app.dialog5.MessageDialogs;
import app.recycler.ItemViewHolder;
import app.text.StringDecoder;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 selects the toggle path, and every other value, not just 1, takes the dialog path.
     */
    public final int action;
    public final Object data;
    public final Object adapter;
    public final Object holder;

    public ClickHandler(Object data, int action, Object adapter, Object holder) {
        this.action = action;
        this.data = data;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object holder = this.holder;
        Object adapter = this.adapter;
        switch (action) {
            case 0:
                {
                    ContentData data = (ContentData) this.data;
                    RecyclerView.Adapter listAdapter = (ContentListAdapter) adapter;
                    RecyclerView.ViewHolder viewHolder = (ItemViewHolder) holder;
                    // The flag is toggled rather than set, so a second click on the same row
                    // deselects it. getAdapterPosition is read at click time, so the refresh
                    // reaches the row's current position even after items have moved.
                    data.setSelect(!data.isSelect());
                    listAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    return;
                }
            default:
                {
                    // On this path the adapter slot carries the Context and the holder slot
                    // carries the ImageView handed to SearchToggleAction. Callers must build the
                    // listener with those types for non-zero actions, or these casts throw.
                    Context context = (Context) adapter;
                    ImageView imageView = (ImageView) holder;
                    AppSettings settings = AppSettings.INSTANCE;
                    MessageDialogs.showMessageDialog(context, StringDecoder.removeMarkers("Nee(d t)o r*est+art"),
                            StringDecoder.removeMarkers("Are( yo)u s*ure+ to, se-t S.ear/chE0nab1el 2and3 ex4it?"),
                            new SearchToggleAction(imageView), 0, null, null, null, 1008);
                    return;
                }
        }
    }
}
