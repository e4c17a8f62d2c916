/*
 * Finds the input bar's layout from a root view. When ViewTypeChecker is enabled, it recolors the
 * warning bar background and the edit text's hint and text colors.
 */
package app.chat.input;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;

import app.audio2.ViewTypeChecker;
import app.chat.media.MediaItemViewHolder;
import app.text.AppHelper;

public final class InputThemeHelper {
    public final View rootView;
    public final ConstraintLayout layout;

    public InputThemeHelper(View rootView, MediaItemViewHolder mediaHolder) {
        this.rootView = rootView;
        this.layout = (ConstraintLayout) rootView.findViewById(R.id.n53);
    }

    public final void applyTheme(Context context) {
        // While the checker is disabled nothing changes, so the layout keeps its own colors.
        ViewTypeChecker checker = ViewTypeChecker.INSTANCE;
        if (checker.isEnabled()) {
            // A null root view is tolerated, and then every lookup below is skipped.
            View view = this.rootView;

            View warningBar = view != null ? view.findViewById(R.id.nna) : null;
            if (warningBar != null) {
                warningBar.setBackgroundColor(context.getColor(R.color.asx));
            }

            EditText editText = view != null ? (EditText) view.findViewById(R.id.n7l) : null;
            if (editText != null) {
                editText.setHintTextColor(Color.parseColor(AppHelper.removeMarkers("#63(FFF)FFF")));
            }

            // Looks up the edit text again by the same id before setting its text color to white.
            if (view != null) {
                editText = view.findViewById(R.id.n7l);
            } else {
                editText = null;
            }
            if (editText != null) {
                editText.setTextColor(Color.WHITE);
            }
        }
    }
}
