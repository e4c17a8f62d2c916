package app.ui8;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.audio2.ScreenshotGate;

/**
 * Base of the pay screens: keeps screenshots out of the window unless the screenshot setting
 * allows them, and shows the page fragments of its subclasses.
 */
public abstract class SecureActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Same rule as the app's other screens: FLAG_SECURE stays on unless screenshots are enabled.
            if (ScreenshotGate.INSTANCE.isScreenshotEnabled()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /** Shows the given fragment over the screen's content, in place of the one shown before. */
    public void showFragment(Fragment fragment) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
