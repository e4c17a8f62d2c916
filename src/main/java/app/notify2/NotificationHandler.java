/*
 * Contract for notification handlers: a suspending handle call whose result is an InterceptResult.
 */
package app.notify2;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.Continuation;

public interface NotificationHandler {

    Object handle(AppCompatActivity activity, Intent intent, boolean isLaunch, Continuation<? super InterceptResult> continuation);
}
