/*
 * Hosts a settlement screen shown at the end of a call. The Launcher first finishes any tracked
 * running instance, records a start event, and starts the activity with the scene and channel id
 * as extras. initViews reads those extras back with fallbacks and swaps a SettleFragment into the
 * content container. Two main-thread event-bus handlers each log, dispatch an analytics record and
 * finish the activity. Back presses are swallowed, so the user cannot leave with the back button.
 */
package app.live.call;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics2.EventRecord;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.chatroom.ui.SettleFragment;
import app.decoration.SpecieSettleScene;
import app.eventbus.Subscribe;
import app.live.room2.Placeholder;
import text.TextJoin;
import app.model4.EmptyHolder;
import app.report.EventDispatcher;
import app.text.AppHelper;
import app.ui6.BaseActivity;

import com.alnera.video.vibe.lib_commons.model.live.FinishFrom;

import java.io.Serializable;

import org.greenrobot.eventbus.ThreadMode;

@Subscribe
public final class LiveCallActivity extends BaseActivity {
    /**
     * Starts as NONE and is reassigned in initViews, where a missing or wrongly typed scene extra
     * also falls back to NONE.
     */
    public SpecieSettleScene sceneType = SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE;

    public static final int DEFAULT_CODE = 0;

    public LiveCallActivity() {
        super();
        AppHelper.removeMarkers("");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAnchorConnectSucEvent(EmptyHolder event) {
        Logger.log(AppHelper.removeMarkers("Liv(eCa)llE*ndA+cti,vit-y"),
                AppHelper.removeMarkers("onA(nch)orC*onn+ect,Suc-Eve.nt"));

        EventDispatcher.Companion.dispatchWithDefaults(
                new EventRecord(AppHelper.removeMarkers("on_(anc)hor*_co+nne,ct")), false, 3);

        this.finish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallbackPage(Placeholder event) {
        EventDispatcher.Companion.dispatchWithDefaults(
                new EventRecord(AppHelper.removeMarkers("on_(cal)lba*ck_+pag,e")), false, 3);

        Logger.log(AppHelper.removeMarkers("Liv(eCa)llE*ndA+cti,vit-y"),
                AppHelper.removeMarkers("Cal(lBa)ckP*age+Eve,nt"));
        this.finish();
    }

    @Override
    public final void initViews() {
        Intent intent = this.getIntent();
        String channelId = null;
        Serializable serializableExtra;
        // A null intent leaves the extra null, which ends in the NONE scene below.
        if (intent != null) {
            serializableExtra = intent.getSerializableExtra(AppHelper.removeMarkers("sce(ne"));
        } else {
            serializableExtra = null;
        }

        SpecieSettleScene scene;
        // instanceof is false for null, so a missing extra and an extra of another Serializable
        // type both lead to NONE.
        if (serializableExtra instanceof SpecieSettleScene) {
            scene = (SpecieSettleScene) serializableExtra;
        } else {
            scene = null;
        }

        this.sceneType = scene == null ? SpecieSettleScene.SPECIE_SETTLE_SCENE_NONE : scene;

        Intent channelIntent = this.getIntent();
        if (channelIntent != null) {
            channelId = channelIntent.getStringExtra(AppHelper.removeMarkers("cha(nne)l_i*d"));
        }
        // A missing channel id becomes the marker-stripped empty string, so the fragment gets that
        // instead of null.
        String channel = channelId == null ? AppHelper.removeMarkers("") : channelId;

        SettleFragment fragment = SettleFragment.Factory.INSTANCE.newInstance(
                sceneType,
                channel,
                FinishFrom.VideoFinish,
                false,
                false
        );

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Puts the fragment into the content container in place of any there, tagged with its simple class name.
        transaction.replace(com.alnera.video.vibe.R.id.content, fragment, SettleFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change being lost if that state is restored. The returned
        // commit id is only logged.
        int commitId = transaction.commitAllowingStateLoss();
        String logTag = AppHelper.removeMarkers("Liv(eCa)llE*ndA+cti,vit-y");
        TextJoin.logValue("com(mit)All*owi+ngS,tat-eLo.ss=", new StringBuilder(), commitId, logTag);
    }

    @Override
    public final int getLayoutRes() {
        return com.alnera.video.vibe.R.layout.d2c;
    }

    /**
     * Because super is not called, the default back handling that would finish the activity never
     * runs.
     */
    @Override
    public final void onBackPressed() {
        // 禁止返回
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(AppHelper.removeMarkers("Liv(eCa)llE*ndA+cti,vit-y"),
                AppHelper.removeMarkers("onD(est)roy"));
    }

    public static final class Launcher {

        public static void start(FragmentActivity context,
                                 SpecieSettleScene scene,
                                 String channelId,
                                 String from) {
            // Finishes any tracked instance first so a second settlement screen does not stack
            // over the old one. findActivity can return null when none exists, and that null is
            // also what appears in the log below.
            Activity findActivity = ActivityTracker.findActivity(LiveCallActivity.class);
            if (findActivity != null) {
                findActivity.finish();
            }

            EventRecord record = new EventRecord(AppHelper.removeMarkers("sta(rt_)liv*e_c+all,_en-d"));
            // The caller's source string only goes into the analytics record and the log, never
            // into the intent.
            record.putParam(AppHelper.removeMarkers("fro(m"), from);

            EventDispatcher.Companion.dispatchWithDefaults(record, false, 3);

            Logger.log(
                    AppHelper.removeMarkers("dq-(fac)e"),
                    AppHelper.removeMarkers("nee(dFi)nis*hAc+t=") + findActivity +
                            AppHelper.removeMarkers(",fr(om=") + from
            );
            // The scene goes in as a Serializable and the channel id as a string, under the same
            // marker-stripped keys that initViews reads, so the keys on both sides must stay in
            // step.
            Intent intent = new Intent(context, LiveCallActivity.class);
            intent.putExtra(AppHelper.removeMarkers("sce(ne"), (Serializable) scene);
            intent.putExtra(AppHelper.removeMarkers("cha(nne)l_i*d"), channelId);
            context.startActivity(intent);
        }

    }
}
