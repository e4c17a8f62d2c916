/*
 * Builds a dialog from a BalanceNotice. The HTML title and text are rendered through
 * ScaledImageGetter, which resolves inline images only through the static coinIcons map. The
 * theme, background and button images load asynchronously. The action, terms and close views each
 * get a click action; the action view receives onSelected together with the dialog. Two show
 * events are logged each time a dialog is built, whether or not it is ever shown.
 */
package app.live.dialog;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics3.EventTracker;
import api.notify.BalanceNotice;
import app.audio2.ClickListeners;
import app.audio2.DialogFactory;
import app.collections.CollectionUtils;
import kotlin.jvm.functions.Function1;
import app.image.target.ImageLoader;
import kotlin.Pair;
import app.text.AppHelper;
import app.ui6.LtrDialog;

import com.bumptech.glide.Glide;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import java.util.Map;

/**
 * Builds the notice dialog with title, content, images and action buttons.
 */
public final class RechargeDialogFactory {

    /** Icon name to drawable resource id map used by {@link ScaledImageGetter}. */
    public static final Map<String, Integer> coinIcons;

    static {
        // This single entry is the only name ScaledImageGetter can resolve, so any other image
        // named in the notice HTML gets no drawable.
        String key = AppHelper.removeMarkers("ic_(coi)n");
        Integer icon = R.mipmap.ig3;
        coinIcons = CollectionUtils.mapOf(new Pair<String, Integer>(key, icon));
    }

    public static final LtrDialog createRechargeDialog(FragmentActivity context, BalanceNotice notice,
            Function1 onSelected) {
        View customView = LayoutInflaterHolder.get(context).inflate(R.layout.d9r, null);

        LtrDialog dialog = DialogFactory.createCustomDialog(context, customView, false, false, false,
                false, false, false, 0.0f, 508);
        // Taps outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) customView.findViewById(R.id.go8);
        TextView tvContent = (TextView) customView.findViewById(R.id.g4l);
        ImageView ivTheme = (ImageView) customView.findViewById(R.id.nqh);
        ImageView ivBg = (ImageView) customView.findViewById(R.id.nme);
        TextView btnAction = (TextView) customView.findViewById(R.id.g66);
        TextView tvTerms = (TextView) customView.findViewById(R.id.g18);
        ImageView ivClose = (ImageView) customView.findViewById(R.id.nr5);

        // API 24 and above goes through HtmlUtils with mode 0, and older versions use the
        // three-argument Html.fromHtml. Both pass the same kind of getter.
        if (Build.VERSION.SDK_INT >= 24) {
            tvTitle.setText(HtmlUtils.parseHtml(notice.getTitle(), new ScaledImageGetter(1.0f)));
        } else {
            tvTitle.setText(Html.fromHtml(notice.getTitle(), new ScaledImageGetter(1.0f), null));
        }

        // Content images are scaled to 0.75 and title images are drawn at full size. For example,
        // a 40×40 icon becomes 30×30 in the content and stays 40×40 in the title.
        if (Build.VERSION.SDK_INT >= 24) {
            tvContent.setText(HtmlUtils.parseHtml(notice.getText(), new ScaledImageGetter(0.75f)));
        } else {
            tvContent.setText(Html.fromHtml(notice.getText(), new ScaledImageGetter(0.75f), null));
        }

        btnAction.setText(notice.getButton_text());

        // The theme image call passes R.mipmap.sej as an extra argument, while the background call
        // passes none.
        ImageLoader.loadWithCallback(context, ivTheme, notice.getTheme_image(),
                R.mipmap.sej);

        ImageLoader.loadWithCallback(context, ivBg, notice.getBg_image());

        // Load the button background image.
        Glide.with(context)
                .as(Drawable.class)
                .load(notice.getButton_image())
                .into(new BackgroundImageTarget(btnAction));

        // DialogItemClickAction receives the notice, the callback and the dialog, so that action
        // decides what is delivered to onSelected.
        ClickListeners.setClickListener(btnAction,
                new DialogItemClickAction(notice, onSelected, dialog));

        ClickListeners.setClickListener(tvTerms,
                new OpenSettingsAction(context, notice));

        ClickListeners.setClickListener(ivClose,
                new DismissDialogAction(dialog));

        // Both log calls run while the dialog is being built, before the caller shows it.
        EventTracker.logDiamondPopupRule(AppHelper.removeMarkers("sho(w"));

        EventTracker.logDiamondPopup(AppHelper.removeMarkers("sho(w"));

        return dialog;
    }
}
