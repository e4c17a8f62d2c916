/*
 * A single click handler for four jobs, picked by kind, with target cast to what that job expects.
 * Kind 0 calls TextEditActivity.onBackPressed. Kind 1 records an EventRecord and opens the report
 * flow for the holder's current video. Kind 2 may start an Intent for the context's package. Any
 * other kind cancels an LtrDialog.
 */
package app.textedit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.chat2.ReportCallbackImpl;
import app.chat2.VideoFeedViewHolder;
import app.device.DeviceInfo2;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import com.alnera.video.vibe.internal.dialog.ReportDialogs;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import androidx.fragment.app.FragmentActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((TextEditActivity) this.target).onBackPressed();
                return;
            case 1:
                VideoFeedViewHolder holder = (VideoFeedViewHolder) this.target;
                // markers is used twice: as the from parameter of the event and as the first
                // argument of ReportCallbackImpl.
                String markers = AppHelper.removeMarkers("Vid(eo");
                RecoVideoEntity currentVideo = holder.videoEntity;
                String uid;
                // The uid comes from the holder's current video. When there is no video, or its
                // uid is null, it falls back to the result of removeMarkers on an empty literal.
                if (currentVideo == null || (uid = currentVideo.getUid()) == null) {
                    uid = AppHelper.removeMarkers("");
                }
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inb(ox_)rep*ort+_cl,ick"));
                eventRecord.putParam(AppHelper.removeMarkers("fro(m"), markers);
                // The event is dispatched before launchReportFlow is called.
                FlagDefaults.Companion.dispatchWithDefaults(eventRecord, false, 3);
                FragmentActivity fragmentHost = holder.activity;
                // launchReportFlow gets the holder's activity, which may be null, the uid, and a
                // callback that carries the same markers and uid.
                ReportDialogs.launchReportFlow(fragmentHost == null ? null : fragmentHost, uid, new ReportCallbackImpl(markers, uid));
                return;
            case 2:
                Context context = (Context) this.target;
                // Any Exception, such as startActivity finding no handler for the intent, is
                // caught, logged with its message and printed, so it does not propagate out of
                // onClick.
                try {
                    // Only devices matched by isXiaomi get an intent; on all others the
                    // click does nothing.
                    if (DeviceInfo2.isXiaomi()) {
                        Intent intent = new Intent();
                        intent.setAction(AppHelper.removeMarkers("miu(i.i)nte*nt.+act,ion-.AP.P_P/ERM0_ED1ITO2R"));
                        intent.addCategory(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,cat-ego.ry./DEF0AUL1T"));
                        // The intent carries the context's package name as its single extra.
                        intent.putExtra(AppHelper.removeMarkers("ext(ra_)pkg*nam+e"), context.getPackageName());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Bac(kgr)oun*dPe+r"),
                            AppHelper.removeMarkers("toS(ett)ing*s f+ail,:") + e.getMessage());
                    e.printStackTrace();
                }
                return;
            // Dialog.cancel runs the dialog's cancel listener, if one is set, before dismissing
            // it.
            default:
                ((LtrDialog) this.target).cancel();
                return;
        }
    }
}
