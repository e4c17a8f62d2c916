package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MeetMatchTipData;

import app.recycler.BaseAdapter;
import app.recycler.BaseViewHolder;

public final class MeetMatchTipAdapter extends BaseAdapter {
    public MeetMatchTipAdapter() {
        super(R.layout.s9d,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MeetMatchTipData meetMatchTipData = (MeetMatchTipData)item;
        if(meetMatchTipData == null || helper == null){
            return;
        }
        // Taps on the tag reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.nic);
        TextView tag = (TextView) helper.getView(R.id.nic);
        ImageView checkIcon = (ImageView) helper.getView(R.id.ni1);
        tag.setText(meetMatchTipData.getDisplay());
        // The checked state drives both the tag's selected styling and the check icon.
        // INVISIBLE, so the icon keeps its space when unchecked.
        tag.setSelected(meetMatchTipData.isCheck());
        checkIcon.setVisibility(meetMatchTipData.isCheck() ? View.VISIBLE : View.INVISIBLE);


    }
}
