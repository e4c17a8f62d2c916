/*
 * Shows a guide popup built from a GameRankGuideInfo. It inflates the layout, loads the info's
 * image URL into the picture view and sets the content text on the title view. It then wires a
 * close button and an action button, logs a popup event with ep, and shows the dialog.
 */
package app.obvoro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.EventTracker;
import app.audio2.ClickListeners;
import app.audio2.DialogFactory;
import app.image.target.ImageLoader;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo;

public final class GameRankGuideDialog {
    public static final void show(final FragmentActivity context, final GameRankGuideInfo guideInfo,
                                   final String ep) {
        LayoutInflater inflater = LayoutInflaterHolder.from(context);
        View root = inflater.inflate(R.layout.d40, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(context, root, false, false, false, false, false, false, 0.0f, 508);
        // Touching outside does not dismiss this dialog, so the close button is the way out wired
        // here.
        dialog.setCanceledOnTouchOutside(false);
        ImageView btnClose = root.findViewById(R.id.nr5);
        ImageView img = root.findViewById(R.id.nq5);
        TextView title = root.findViewById(R.id.gdt);
        TextView action = root.findViewById(R.id.gpu);
        ImageLoader.loadWithTransforms(context, img, guideInfo.getImgUrl(), 12.0f,
                R.mipmap.sj3);
        title.setText(guideInfo.getContent());
        ClickListeners.setClickListener(btnClose, new DismissDialogLambda(dialog));
        // The action lambda is handed ep, the activity, the guide info and the dialog itself.
        ClickListeners.setClickListener(action, new OpenDeeplinkLambda(ep, context, guideInfo, dialog));
        EventTracker.logGameRankingPopup(AppHelper.removeMarkers("sho(w"), ep);
        dialog.show();
    }
}
