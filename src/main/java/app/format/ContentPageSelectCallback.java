/*
 * Keeps a profile's content list in step with a ViewPager2 and logs an analytics event when a page
 * is selected. For an in-range page, it scrolls the controller's content list to the same position
 * and moves the media adapter's highlight there. Then, if that item has a first attachment, it
 * builds an EventRecord with the click action, the viewed user's role and uid, the current user's
 * role key and the attachment's resource id, and dispatches it.
 */
package app.format;

import app.ui.adapter.ContentAvatarAdapter;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import androidx.appcompat.app.EW;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.ArrayList;

public final class ContentPageSelectCallback extends ViewPager2.OnPageChangeCallback {
    public final UserProfileActivity controller;

    public ContentPageSelectCallback(UserProfileActivity splashController) {
        this.controller = splashController;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        ArrayList<ContentAttach> attachment;
        super.onPageSelected(position);
        // Pages at or past the adapter's item count are ignored, which keeps the get() below in
        // range. For example, position 5 with 5 items does nothing.
        if (position < this.controller.mediaAdapter().items.size()) {
            RecyclerView recyclerView = null;
            RecyclerView recyclerView2 = this.controller.contentList;
            if (recyclerView2 != null) {
                recyclerView = recyclerView2;
            }
            recyclerView.smoothScrollToPosition(position);
            ContentAvatarAdapter contentAdapter = this.controller.mediaAdapter();
            contentAdapter.highlightPosition = position;
            // notifyDataSetChanged redraws every row, so the old highlighted row is refreshed as
            // well as the new one.
            contentAdapter.notifyDataSetChanged();
            ContentData contentData = (ContentData) this.controller.mediaAdapter().items.get(position);
            // The event is logged only when the item is non-null, its attachment list is non-null
            // and non-empty, and the first entry is non-null. Later attachments are never read.
            if (!(contentData == null || (attachment = contentData.getAttachment()) == null || attachment.isEmpty())) {
                ContentAttach contentAttach = attachment.get(0);
                if (contentAttach != null) {
                    String actionValue = AppHelper.removeMarkers("cli(ck");
                    UserInfo userInfo = this.controller.userInfo;
                    String statUserRole = userInfo != null ? userInfo.getStatUserRole() : null;
                    // A missing role, uid or resource id is each replaced by a removeMarkers
                    // fallback, so every event parameter is still set.
                    if (statUserRole == null) {
                        statUserRole = AppHelper.removeMarkers("");
                    }
                    String userStatus = GarveFenUtils.getUserRoleKey();
                    UserProperties userProperties = this.controller.userInfo;
                    String uid = userProperties != null ? userProperties.getUid() : null;
                    if (uid == null) {
                        uid = AppHelper.removeMarkers("");
                    }
                    String resourceId = contentAttach.getResourceId();
                    if (resourceId == null) {
                        resourceId = AppHelper.removeMarkers("");
                    }
                    EventRecord record = new EventRecord(AppHelper.removeMarkers("pro(fil)e_p*age+s_t,hum-bna.il_/cli0ck"));
                    // Each EW.qD call adds two key-value pairs. These keys are passed without
                    // removeMarkers, unlike the record name and the item key below.
                    EW.qD("eve(nt_)act*ion", record, actionValue, "tar(get)_ro*le", statUserRole);
                    EW.qD("rol(e", record, userStatus, "tar(get)_ui*d", uid);
                    record.putParam(AppHelper.removeMarkers("ite(m_i)d"), resourceId);
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
                }
            }
        }
    }
}
