/*
 * Builds the private-room price confirmation dialog from a PrivateRoomPriceSetting: it inflates
 * the layout, fills a spend line made of the base price, an inline icon and the base-minute text,
 * fills an info line from base minutes and price per minute, and wires the close and pay buttons
 * to CloseClickListener3 and PayConfirmClickListener. A show event is logged at build time, and
 * this method itself never calls show() on the returned dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;

import java.util.Arrays;

import app.analytics3.EventTracker;
import app.audio2.DialogFactory;
import app.audio2.ResourceUtils;
import kotlin.jvm.functions.Function1;
import androidx.core.content.res.ResourcesCompat;
import app.richtext.CenteredBitmapSpan;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class PrivateRoomPriceDialog {
    public static final LtrDialog createPrivateRoomDialog(FragmentActivity activity, PrivateRoomPriceSetting setting, Function1 function1) {
        View view = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.dc5, null);
        LtrDialog dialog = DialogFactory.createCustomDialog(activity, view, false, false, false, false, false, false, 0.0f, 508);
        TextView txSpendDiam = (TextView) view.findViewById(R.id.gbq);
        TextView txDiamInfo = (TextView) view.findViewById(R.id.go6);
        TextView txJoin = (TextView) view.findViewById(R.id.g5k);
        CheckBox cbConfirm = (CheckBox) view.findViewById(R.id.ncx);
        ImageView imgClose = (ImageView) view.findViewById(R.id.nr5);
        SpannableStringBuilder diamMsg = new SpannableStringBuilder();
        diamMsg.append(AppHelper.removeMarkers("Spe(nd ") + setting.getBasePrice());
        Resources resources = activity.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.mipmap.ihd, null);
        // When the icon resource cannot be loaded the span and both separators are skipped, so the
        // price text runs straight into the minute text.
        if (drawable != null) {
            // Bounds give the drawable its drawn size: an 18 dp square rounded to whole pixels.
            drawable.setBounds(0, 0, AppUtils.dpToPxRounded(18), AppUtils.dpToPxRounded(18));
            CenteredBitmapSpan span = new CenteredBitmapSpan(drawable);
            diamMsg.append(AppHelper.removeMarkers(" "));
            // The span covers only the last character, the end of the separator just appended, and
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later is not drawn as part
            // of the icon.
            diamMsg.setSpan(span, diamMsg.length() - 1, diamMsg.length(), 33);
            diamMsg.append(AppHelper.removeMarkers(" "));
        }
        diamMsg.append(String.format(ResourceUtils.getString(R.string.vkv),
                Arrays.copyOf(new Object[]{Integer.valueOf(setting.getBaseMinute())}, 1)));
        txSpendDiam.setText(diamMsg);
        txDiamInfo.setText(String.format(ResourceUtils.getFormattedString(R.string.vkt, Integer.valueOf(setting.getBaseMinute()),
                Integer.valueOf(setting.getPricePerMin())), Arrays.copyOf(new Object[0], 0)));
        imgClose.setOnClickListener(new CloseClickListener3(imgClose, dialog));
        txJoin.setOnClickListener(new PayConfirmClickListener(txJoin, function1, cbConfirm, dialog));
        String event = AppHelper.removeMarkers("sho(w");
        EventTracker.logConfirmationPopup(event);
        return dialog;
    }
}
