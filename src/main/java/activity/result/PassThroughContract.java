/*
 * Uses an Intent input as-is as the launch Intent and wraps the raw result code and returned
 * Intent in an androidx ActivityResult.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import androidx.activity.ComponentActivity;

public final class PassThroughContract extends ActivityResultContract {
    @Override // activity.result.ActivityResultContract
    public final Object createResult(int i, Intent intent) {
        return new ActivityResult(i, intent);
    }

    @Override // activity.result.ActivityResultContract
    public final Intent createIntent(ComponentActivity hostActivity, Object input) {
        // Input must already be an Intent; anything else throws ClassCastException here.
        return (Intent) input;
    }
}
