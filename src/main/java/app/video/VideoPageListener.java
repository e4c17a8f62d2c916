/*
 * Relays ViewPager2 page events to the VideoFeedActivity by writing its shared fields:
 * isRefreshing tracks whether the user is dragging, a deferred adapter refresh is applied once
 * scrolling settles, and a drag on the last page asks for more videos. On each selection it
 * updates the current index, video and user id, prefetches the next video and shows or hides the
 * loading overlay.
 */
package app.video;

import app.game.ui.video.VideoFeedActivity;

import app.ui.adapter.VideoPagerAdapter;

import app.text.AppHelper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

public final class VideoPageListener extends ViewPager2.OnPageChangeCallback {

    public final VideoFeedActivity fragment;

    public VideoPageListener(VideoFeedActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        VideoFeedActivity self = this.fragment;
        // isRefreshing is true only while the user is dragging; settling and idle both clear it.
        self.isRefreshing = state == ViewPager2.SCROLL_STATE_DRAGGING;
        // A pending refresh waits until the pager is idle, and pendingNotify is cleared even when
        // notifyDataSetChanged throws, so a failed refresh is not retried.
        if (self.pendingNotify && state == ViewPager2.SCROLL_STATE_IDLE) {
            try {
                RecyclerView.Adapter<?> pagerAdapter = self.pagerAdapter;
                (pagerAdapter != null ? pagerAdapter : null).notifyDataSetChanged();
            } catch (Exception e) {
                // ignore
            }
            self.pendingNotify = false;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        super.onPageScrolled(i, v, i1);
        // hasMoreTop is set in onPageSelected when the last page is selected; a drag there with a
        // zero pixel offset requests more videos, and hasMoreData is cleared first so repeated
        // scroll callbacks do not send duplicate requests.
        if (this.fragment.hasMoreTop
                && this.fragment.isRefreshing && i1 == 0
                && this.fragment.hasMoreData) {
            this.fragment.hasMoreData = false;
            this.fragment.requestVideos();
        }
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        VideoFeedActivity self = this.fragment;
        self.currentIndex = i;
        ViewPager2 viewPager = self.viewPager;
        RecyclerView.Adapter<?> adapter = (viewPager != null ? viewPager : null).getAdapter();
        // For example, with 5 items and i 4, 5 minus 1 equals 4 and hasMoreTop is true; with no
        // adapter the count is 0, and -1 never equals a page index.
        self.hasMoreTop = (adapter != null ? adapter.getItemCount() : 0) - 1 == i;
        VideoPagerAdapter pagerAdapter = self.pagerAdapter;
        VideoPagerAdapter pa = pagerAdapter != null ? pagerAdapter : null;
        // The index is checked against the list size: with 3 videos and i 3, 2 is less than 3, so
        // currentVideo becomes null.
        self.currentVideo = (pa.videos.size() - 1 >= i)
                ? pa.videos.get(i) : null;
        RecoVideoEntity currentVideo = self.currentVideo;
        String userUid = currentVideo != null ? currentVideo.getUid() : null;
        if (userUid == null) {
            userUid = AppHelper.removeMarkers("");
        }
        self.userId = userUid;
        // Prefetching runs after currentVideo and userId are updated for the new index.
        self.prefetchNextVideo(self, i);
        // The same guide check as ActionTask kind 0 decides between hiding and showing the loading
        // overlay.
        if (self.shouldShowVideoGuide()) {
            self.hideLoading();
        } else {
            self.showLoading();
        }
    }
}
