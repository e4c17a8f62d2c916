package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command (not a test): it starts the local replacement of the app's server
 * (stubs/localserver) on 127.0.0.1 and points the app at it (the vibe.server setting), then
 * Robolectric creates the manifest's application, starts the launcher activity as Android does,
 * runs the main looper, and follows each activity that a screen starts. For every screen it prints the texts of the visible views, one a line, and saves the
 * screen as target/start/NN-Name.png. It ends on a screen that starts nothing more, or on the last
 * screen shown when the next one fails to open (it prints why); it throws only when the launcher
 * itself fails to open.
 * Run: mvn test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HiddenNameContext.class)
public class StartRunner {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start(0);
        System.setProperty("vibe.server", LocalServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File out = new File("target/start");
        out.mkdirs();
        String shown = null;
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(type, intent).setup();
            } catch (RuntimeException e) {
                System.out.println("== stopped: " + type.getName() + " did not open: " + e);
                if (shown == null) {
                    throw e;
                }
                System.out.println("== ended on " + shown);
                return;
            }
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== screen " + screen + ": " + type.getName());
            shown = type.getName();
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            save(root, new File(out, String.format("%02d-%s.png", screen, type.getSimpleName())));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null || intent.getComponent() == null) {
                System.out.println("== ended on " + type.getName()
                        + (activity.isFinishing() ? " (finishing)" : ""));
                return;
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(saved " + file + ")");
    }
}
