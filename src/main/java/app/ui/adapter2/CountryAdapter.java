/*
 * RecyclerView adapter for a country list. The constructor copies the given countries into the
 * inherited items list, and BaseListAdapter creates and binds CountryViewHolder rows from it. Each
 * row keeps its bound Country and registers a SettingsClickHandler, which reads the adapter's
 * listener to report the selection.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.Country;

import java.util.ArrayList;
import java.util.List;

import app.ui.list2.BaseListAdapter;
import app.ui11.SettingsClickHandler;

/**
 * 国家列表 RecyclerView Adapter
 */
public final class CountryAdapter extends BaseListAdapter<CountryAdapter.CountryViewHolder, Country> {

    public interface OnCountrySelectedListener {
        void onSelected(Country country);
    }

    /**
     * The listener may stay null; rows reach it through their adapter reference.
     */
    public OnCountrySelectedListener listener;

    /**
     * The countries are copied, so later changes to the caller's list do not reach the adapter;
     * null or empty input gives an empty list.
     */
    public CountryAdapter(Context context, List<Country> countries) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        if (countries != null && !countries.isEmpty()) {
            this.items.addAll(countries);
        }
        this.context = context;
    }

    // ========== ViewHolder ==========

    public final class CountryViewHolder extends RecyclerView.ViewHolder {

        /** The adapter this row belongs to (SettingsClickHandler reads its listener). */
        public final CountryAdapter adapter = CountryAdapter.this;
        /**
         * Set on each bind, so the click handler reports the country the row currently shows.
         */
        public Country country;
        public final TextView nameText;
        public final TextView mccText;

        public CountryViewHolder(View itemView) {
            super(itemView);

            this.nameText = (TextView) itemView.findViewById(R.id.opf);
            this.mccText = (TextView) itemView.findViewById(R.id.opp);

            itemView.setOnClickListener(new SettingsClickHandler(this, 2));
        }
    }
}
