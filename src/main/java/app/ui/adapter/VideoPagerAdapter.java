/*
 * Pages through recommended videos with one VideoCoverFragment each, handing every fragment its
 * video entity and position in its arguments. Item ids are derived from the video URL, so
 * FragmentStateAdapter can match existing fragments to items after the list changes.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.ArrayList;
import java.util.Iterator;

import app.text.StringDecoder;
import app.videoreport.VideoCoverFragment;

public final class VideoPagerAdapter extends FragmentStateAdapter {
    /**
     * Must be set before the adapter is queried, since every method reads it directly.
     */
    public ArrayList<RecoVideoEntity> videos;

    @Override
    public final boolean containsItem(long itemId) {
        // Linear scan over the list. It must agree with getItemId, because FragmentStateAdapter
        // uses it to decide which saved fragments to keep.
        Iterator<RecoVideoEntity> iterator = this.videos.iterator();
        while (iterator.hasNext()) {
            String videoUrl = iterator.next().getVideoUrl();
            // item ids are the hash of the video url, 0 when there is none
            int hash = videoUrl != null ? videoUrl.hashCode() : 0;
            if (hash == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Fragment createFragment(int position) {
        int i = VideoCoverFragment.INITIAL_VALUE;
        RecoVideoEntity recoVideoEntity = videos.get(position);
        Fragment fragment = new VideoCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.removeMarkers("key(_da)ta"), recoVideoEntity);
        bundle.putInt(StringDecoder.removeMarkers("key(_po)sit*ion"), position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final long getItemId(int position) {
        String videoUrl = videos.get(position).getVideoUrl();
        // The int hash widens to long, which matches the int comparison in containsItem.
        return videoUrl != null ? videoUrl.hashCode() : 0;
    }

    public VideoPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
