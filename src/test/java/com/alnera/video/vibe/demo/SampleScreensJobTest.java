package com.alnera.video.vibe.demo;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job: the sample screens and services that nothing in the app starts are listed in the
 * manifest (the package manager resolves each) and open and start without a crash under the
 * manifest's application. Each activity is built
 * through create/start/resume/visible with the main looper idled after it and must not finish
 * itself; each service is created and handed a start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SampleScreensJobTest {

    static final String[] ACTIVITIES = {
        "com.alnera.video.vibe.demo.DemoActivity",
        "com.alnera.video.vibe.diagnostics.DiagnosticsActivity",
        "com.alnera.video.vibe.diagnostics.playback.PlaybackActivity",
        "com.alnera.video.vibe.diagnostics.ui.DiagnosticsActivity",
        "com.alnera.video.vibe.diagnostics2.media.playback.events.sink.PlaybackActivity",
        "com.alnera.video.vibe.diagnostics3.DiagnosticsActivity",
        "com.alnera.video.vibe.diagnostics4.ContentActivity",
        "com.alnera.video.vibe.diagnostics4.PlaceholderActivity",
        "com.alnera.video.vibe.diagnostics5.DemoActivity",
        "com.alnera.video.vibe.diagnostics5.playback.events.ui.screen.PlaybackEventsActivity",
        "com.alnera.video.vibe.extra.ui.content.activity.ContentActivity",
        "com.alnera.video.vibe.feshha2c.NthCWeR.BOQ.Fdqsxfsc2cActivity",
        "com.alnera.video.vibe.feshha2c.WrapperViewsActivity",
        "com.alnera.video.vibe.feshha2c.dVtt.Wrpoyxe4eActivity",
        "com.alnera.video.vibe.feshha2c.upLDnKbD.yeTi.DYkkR.rCVyfAmmmG.Vpgmwbyp3dActivity",
        "com.alnera.video.vibe.module.ui.activity.ContentActivity",
        "com.alnera.video.vibe.playback.PlaybackActivity",
        "com.alnera.video.vibe.player.PlayerActivity",
        "com.alnera.video.vibe.player.ui.widget.overlay.stack.Sfeabt0aActivity",
        "com.alnera.video.vibe.player2.VideoPlayerActivity",
        "com.alnera.video.vibe.psfce4e.Boqanjooqf4eActivity",
        "com.alnera.video.vibe.psfce4e.FDzDA.uSJDQgnhtZ.ID.UIddV.Fgetyuhv2cActivity",
        "com.alnera.video.vibe.psfce4e.Tbogxqfpk3dActivity",
        "com.alnera.video.vibe.sensor.PlaybackActivity",
        "com.alnera.video.vibe.snlxdfd5f.analytics.listeners.DemoActivity",
        "com.alnera.video.vibe.ui.WidgetsActivity",
        "com.alnera.video.vibe.ui.activity.PlaybackActivity",
        "com.alnera.video.vibe.ui.launcher.SdkActivity",
        "com.alnera.video.vibe.ui2.WidgetActivity",
        "com.alnera.video.vibe.ui3.PlayerActivity",
    };

    static final String[] SERVICES = {
        "com.alnera.video.vibe.app.core.service.BackgroundService",
        "com.alnera.video.vibe.demo.SampleService",
        "com.alnera.video.vibe.diagnostics2.DiagnosticsService",
        "com.alnera.video.vibe.diagnostics4.service.IdleService",
        "com.alnera.video.vibe.diagnostics5.background.services.IdleService",
        "com.alnera.video.vibe.extra.service.playback.progress.PlaybackService",
        "com.alnera.video.vibe.feshha2c.BackgroundService",
        "com.alnera.video.vibe.gdsysq1b.service.DemoService",
        "com.alnera.video.vibe.playback.service.PlaybackService",
        "com.alnera.video.vibe.player.service.PlaybackService",
        "com.alnera.video.vibe.player.service2.PlaybackService",
    };

    @Test
    public void eachSampleActivityOpensAndEachSampleServiceStarts() throws Exception {
        List<String> failed = new ArrayList<>();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String name : ACTIVITIES) {
            try {
                pm.getActivityInfo(new ComponentName(pkg, name), 0);
                Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                if (a.isFinishing()) failed.add(name + " finished");
            } catch (Throwable e) {
                failed.add(name + ": " + e);
                e.printStackTrace(System.out);
            }
        }
        for (String name : SERVICES) {
            try {
                pm.getServiceInfo(new ComponentName(pkg, name), 0);
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().startCommand(0, 1).get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                failed.add(name + ": " + e);
                e.printStackTrace(System.out);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
