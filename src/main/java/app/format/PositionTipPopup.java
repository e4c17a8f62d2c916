package app.format;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.EventTracker;
import app.audio2.ClickListeners;
import app.storage.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;

import display.DisplayInfo;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

/**
 * PositionTipPopup is a Runnable that is used to display a popup tip near a
 * specified view within a RecyclerView. The tip is positioned relative to the view
 * identified by a specific position in the RecyclerView.
 */
public final class PositionTipPopup implements Runnable {

    // Reference to the UserProfileActivity instance for accessing the activity context.
    public final UserProfileActivity host;

    // The position index of the item in the RecyclerView adapter.
    public final int position;

    // The text message to be displayed in the tip.
    public final String text;

    /**
     * Constructs a PositionTipPopup instance.
     *
     * @param host The UserProfileActivity instance that hosts the popup.
     * @param position The position of the item within the RecyclerView.
     * @param text The text message to display in the tip.
     */
    public PositionTipPopup(UserProfileActivity host, int position, String text) {
        this.host = host;
        this.position = position;
        this.text = text;
    }

    /**
     * The execution logic for this Runnable. This method is called to display
     * the tip popup at the specified position in the RecyclerView.
     */
    @Override
    public final void run() {
        final UserProfileActivity host = this.host;  // Alias for the UserProfileActivity instance.

        // Retrieve the RecyclerView and its layout manager.
        RecyclerView contentList = host.contentList;
        if (contentList == null) {
            contentList = null;
        }
        RecyclerView.LayoutManager recyclerlayoutmanager = contentList.getLayoutManager();
        // findViewByPosition gives null when the item is not laid out, and the result is also null
        // when there is no layout manager. In either case nothing is shown or logged.
        final View anchorView = recyclerlayoutmanager != null ? recyclerlayoutmanager.findViewByPosition(this.position) : null;

        // If the view at the specified position exists, display the tip.
        if (anchorView != null) {
            // Fetch the text message or use an empty string if none is provided.
            final String tipText = this.text == null ? AppHelper.removeMarkers("") : this.text;

            // Inflate the layout for the tip popup.
            View tipView = host.getLayoutInflater().inflate(R.layout.s12, null);
            final TextView tipTextView = (TextView) tipView.findViewById(R.id.g8e);
            final ImageView closeButton = (ImageView) tipView.findViewById(R.id.nzf);
            final ImageView arrowView = (ImageView) tipView.findViewById(R.id.nzp);

            // Initialize the popup window with the inflated view.
            host.avatarTipsPopup = new PopupWindow(tipView, -2, -2);

            // Set the text for the tip.
            tipTextView.setText(tipText);

            // Set a listener for the close button.
            ClickListeners.setClickListener(closeButton, new PopupCloseHandler(host));

            // Determine the location of the view in the window.
            int[] locationInWindow = new int[2];
            anchorView.getLocationInWindow(locationInWindow);
            // Horizontal centre of the anchor in window coordinates. For example, a left edge of
            // 300 plus half of a width of 200 gives 400.
            int preX = locationInWindow[0] + (anchorView.getWidth() / 2);

            // If there is enough horizontal space, show the tip to the right.
            if (DisplayInfo.INSTANCE.getScreenWidth() - preX > AppUtils.dpToPxRounded(170)) {
                PopupWindow popup = host.avatarTipsPopup;
                if (popup != null) {
                    // The fourth argument is the gravity passed to showAsDropDown. The two
                    // branches pass different values.
                    popup.showAsDropDown(anchorView, -10, 0, 8388611);
                }
            } else {
                // Otherwise, show the tip to the left.
                ViewGroup.LayoutParams layoutParams = arrowView.getLayoutParams();
                if (layoutParams == null) {
                    throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.co7nst8rai9ntl:ayo;ut.<wid=get>.Co?nst@raiAntLBayoCut.DLayEoutFParGams"));
                }
                // This cast requires the arrow's parent to be a ConstraintLayout. Any other parent
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                // The arrow moves right by how far the remaining space falls short of 200dp. For
                // example, 200dp at 600 px with 400 px left gives a 200 px margin.
                layoutParams2.setMarginStart(AppUtils.dpToPxRounded(200) - (DisplayInfo.INSTANCE.getScreenWidth() - preX));
                arrowView.setLayoutParams(layoutParams2);
                PopupWindow popup = host.avatarTipsPopup;
                if (popup != null) {
                    popup.showAsDropDown(anchorView, 0, 0, 8388613);
                }
            }
            // Logged only after a popup has been shown from one of the two branches.
            EventTracker.logProfileChangeAvatarPopup(AppHelper.removeMarkers("sho(w"));
        }
    }
}
