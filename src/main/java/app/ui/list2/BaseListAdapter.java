/*
 * Generic RecyclerView adapter base holding a context and a raw item list. Its create and bind
 * steps are tied to the country types: onCreateViewHolder inflates the country row layout and
 * casts this to CountryAdapter. onBindViewHolder casts the holder and the item to
 * CountryViewHolder and Country. These casts assume the subclass is CountryAdapter.
 */
package app.ui.list2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter2.CountryAdapter;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.Country;

import java.util.ArrayList;

/**
 * 列表适配器基类
 * @param <VH> ViewHolder 类型
 * @param <T>  数据类型
 */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public Context context;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (items == null) {
            return;
        }
        // A position past the end yields null data, so the row is left unbound instead of
        // throwing.
        T data = (position < items.size()) ? (T) items.get(position) : null;
        CountryAdapter.CountryViewHolder countryHolder = (CountryAdapter.CountryViewHolder) holder;
        Country country = (Country) (Object) data;
        if (countryHolder != null && country != null) {
            countryHolder.country = country;
            String countryName = country.getName();
            countryHolder.nameText.setText(countryName);
            countryHolder.mccText.setText(country.getMcc());
        }
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = LayoutInflaterHolder.from(context).inflate(R.layout.s6_, parent, false);
        CountryAdapter adapter = (CountryAdapter) this;
        return (VH) adapter.new CountryViewHolder(view);
    }
}
