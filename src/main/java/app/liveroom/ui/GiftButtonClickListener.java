package app.liveroom.ui;

import android.content.Context;
import android.view.View;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.empty.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import kotlin.Lazy;

public final class GiftButtonClickListener implements View.OnClickListener {
    public final android.view.View view;
    public final GuideState guide;

    public GiftButtonClickListener(android.widget.ImageView view, GuideState guide) {
        this.view = view;
        this.guide = guide;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.view.View currentView = this.view;
        // Clicks are blocked for 600 ms whichever branch runs below.
        currentView.setClickable(false);
        long currentTimeMillis = System.currentTimeMillis();
        GuideState guide = this.guide;
        // Allowed at most once per minute
        if (currentTimeMillis - guide.timestamp < 60000L) {
            // A tap 30 s after timestamp gives 30000 < 60000 and only shows this toast.
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.showShortToast(AppHelper.removeMarkers("Thi(s f)eat*ure+ ca,n b-e u.sed/ on0ce 1per2 mi3nut4e. 5Ple6ase7 tr8y a9gai:n l;ate<r."));
        } else if (guide.balance != 0) {
            Context context = guide.context;
            AppUtils.showConfirmDialog(context == null ? null : context, ResourceUtils.getString3(R.string.vgm), null, ResourceUtils.getString3(R.string.ivw), null, null, new VisibilityCallback(guide), 116);
        }
        currentView.postDelayed(new GiftButtonReenableRunnable(currentView), 600L);
    }
}
