/*
 * Activity that hosts a MatchCallFragment set up for the ExperienceCall scene. initViews adds the
 * fragment to the container view inside a fragment transaction. It launches DelayedFragmentAction
 * on the lifecycle scope, so show() is called about 50 ms later, and then commits the transaction.
 */
package app.game.ui;

import app.valdazo.MatchCallFragment;
import app.text.AppHelper;
import app.ui6.BaseActivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MatchCallActivity extends BaseActivity {
    @Override
    public final int getLayoutRes() {
        return R.layout.d2h;
    }

    @Override
    public final void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = AppHelper.removeMarkers("Mat(chF)rag*men+t");
        MatchCallFragment matchFragment = new MatchCallFragment();
        Bundle bundle = new Bundle();
        // The scene is stored as a Serializable argument, so it survives recreation of the
        // fragment.
        bundle.putSerializable(AppHelper.removeMarkers("pay(Sce)ne"), EventScene.ExperienceCall);
        matchFragment.setArguments(bundle);
        int containerId = ((FrameLayout) findViewById(R.id.nt8)).getId();
        transaction.add(containerId, matchFragment, tag);

        LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(getLifecycle());
        // Launched before the commit. The lifecycle scope cancels the pending show() if the
        // activity is destroyed first.
        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedFragmentAction(matchFragment, null));
        // commitAllowingStateLoss does not throw if the state has already been saved, but the add
        // is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
