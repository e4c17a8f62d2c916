/*
 * Dialog fragment of fixed width that neither back nor outside touch can dismiss; once views are
 * bound, its confirm button runs LoginPromptClickListener.
 */
package app.dialog5;

import android.view.View;
import android.widget.TextView;

import app.storage.AppUtils;
import app.ui6.BaseDialogFragment;

import com.alnera.video.vibe.R;

public final class SimpleDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final int getGravity() {
        // 17 is Gravity.CENTER.
        return 17;
    }

    @Override
    public final int getHeight() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        return -2;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.d_6;
    }

    @Override
    public final int getWidth() {
        // 288 dp converted to pixels and truncated to int.
        return (int) AppUtils.dpToPx(288);
    }

    @Override
    public final boolean getCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public final void onBindViews() {
        View view = this.getRootView();
        if (view != null) {
            View textView = (TextView) view.findViewById(R.id.tvConfirm);
            if (textView != null) {
                textView.setOnClickListener(new LoginPromptClickListener());
            }
        }
    }

    @Override
    public final void onInitViews() {
        // Together with getCancelableOnTouchOutside returning false, neither back nor an outside
        // touch closes it.
        setCancelable(false);
    }
}
