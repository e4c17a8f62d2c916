/*
 * An activity that places a HistoryFragment in one container and sets a title text and an image
 * click handler. Its overrides give BaseActivity the layout resource, a fragment transaction in
 * initViews, and view setup in onViewReady. isTabletLayout always returns true.
 */
package app.ui.host;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnera.video.vibe.R;

import app.chat.history.HistoryFragment;
import app.ui11.MultiClickHandler;
import app.ui6.BaseActivity;

public final class HostActivity extends BaseActivity {

    public static final int placeholderCode = 0;

    @Override // app.ui6.BaseActivity
    public final void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in that container, so running this again still
        // leaves a single HistoryFragment. Passing the class with null arguments lets the
        // FragmentManager create the instance itself.
        transaction.replace(R.id.nk0, HistoryFragment.class, null);
        transaction.commit();
    }

    @Override // app.ui6.BaseActivity
    public final boolean isTabletLayout() {
        return true;
    }

    @Override // app.ui6.BaseActivity
    public final int getLayoutRes() {
        return R.layout.gus;
    }

    @Override // app.ui6.BaseActivity
    public final void onViewReady() {
        TextView text = (TextView) findViewById(R.id.g4g);
        ImageView imageView = (ImageView) findViewById(R.id.nra);
        // Both views are null-checked, so a layout missing either of them still works. The image
        // click goes to MultiClickHandler, built with this activity and 1.
        if (text != null) {
            text.setText(R.string.vd3);
        }
        if (imageView != null) {
            imageView.setOnClickListener(new MultiClickHandler(this, 1));
        }
    }
}
