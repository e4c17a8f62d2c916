package photowall;

import app.audio2.ToastUtils;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;
import app.profile.MeFragment;

import com.alnera.video.vibe.R;

/** Handles an observed error message or menu item state, depending on the kind. */
public final class ResultObserver implements Observer {
    /** Kind of state observer. */
    public final int kind;

    /** Observing fragment. */
    public final Fragment target;

    public ResultObserver(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        // Kind 0 expects a UserListFragment target and a String value. Any other kind expects a
        // MeFragment target and a Boolean value; a mismatched pair fails the cast.
        if (kind == 0) {
            UserListFragment fragment = (UserListFragment) this.target;
            String error = (String) o;
            // Stop refresh layout.
            SwipeRefreshLayout layout = fragment.swipeRefresh;
            if (layout == null)
                layout = null;
            layout.setRefreshing(false);
            // Toast error message
            if (error.length() > 0) {
                ToastUtils.showShortToast(error);
            }
            // Returns so that the menu update below runs only for the other kinds.
            return;
        }
        MeFragment me = (MeFragment) this.target;
        Boolean v = (Boolean) o;
        me.postMenuItemUpdate(v, R.mipmap.szs, null);
    }
}
