/*
 * Declares callbacks for Android activity and fragment lifecycle steps, results, permissions, back
 * presses and intents, plus argument delivery through CallArguments, so that a component can
 * follow its host. The type parameter T appears in no member.
 */
package component;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.call.CallArguments;

public interface LifecycleListener<T> {

    void onCreateWithArgs(CallArguments arguments);

    void applyArguments(CallArguments arguments);

    void onBeforeCreate();

    void onResume();

    void onNewIntent(Intent intent);

    void onStart();

    void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints);

    void onAttach(Fragment fragment);

    void onBackPressed();

    void onDestroy();

    void onStop();

    void onViewCreated(View view);

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDetach();

    void onFetchResult(FragmentActivity result);

    void onLoad();

    void onAfterCreate();
}
