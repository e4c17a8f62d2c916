/*
 * Shows a dialog that plays a ranking animation, filling the animation's named slots from a
 * RankPopupConfig. It builds three text paints that share one font loaded from assets. It then
 * collects a date text source, plus a name text and an avatar image for each of ranks 1 to 5, and
 * starts playback on the AnimEffectView with those sources. An AnimDismissListener closes the
 * dialog when the animation completes, and the close button can dismiss it earlier.
 */
package app.obvoro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.audio2.ClickListeners;
import app.audio2.DensityUtils;
import app.audio2.DialogFactory;
import app.live.model.RankPopupConfig;
import app.live.model.RankUser;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.util2.AppUtils;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import formatting.LogFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RankAnimDialog {
    public static final LtrDialog show(final FragmentActivity context, final RankPopupConfig config) {
        LayoutInflater layoutInflaterHolder = LayoutInflaterHolder.from(context);
        View inflate = layoutInflaterHolder.inflate(R.layout.d49, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        ltrDialog.setCanceledOnTouchOutside(true);
        Typeface typefaceLoad = AppUtils.loadTypeface(context.getResources().getAssets(), AppHelper.removeMarkers("fon(ts/)Fig*tre+e-E,xtr-aBo.ld./ttf"));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This 10dp paint with the parsed colour is used only for
        // the date slot, while the two white paints below serve the rank-1 name (12dp) and all
        // other names (9dp).
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.parseColor(AppHelper.removeMarkers("#71(fdf)f")));
        textPaint.setTextSize(DensityUtils.dpToPx(context, 10.0f));
        textPaint.setTypeface(typefaceLoad);
        TextPaint textPaint2 = new TextPaint(1);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        textPaint2.setColor(-1);
        textPaint2.setTextSize(DensityUtils.dpToPx(context, 12.0f));
        textPaint2.setTypeface(typefaceLoad);
        TextPaint textPaint3 = new TextPaint(1);
        textPaint3.setColor(-1);
        textPaint3.setTextSize(DensityUtils.dpToPx(context, 9.0f));
        textPaint3.setTypeface(typefaceLoad);
        ArrayList arrayList = new ArrayList();
        AnimEffectView animEffectView = (AnimEffectView) inflate.findViewById(R.id.n2g);
        ClickListeners.setClickListener((ImageView) inflate.findViewById(R.id.nr5), new DismissDialogClickAction(ltrDialog));
        String markers = AppHelper.removeMarkers("tim(e");
        String date = config.getDate();
        // A null date falls back to a fixed string, so the date slot always gets a text.
        if (date == null) {
            date = AppHelper.removeMarkers("");
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        arrayList.add(new AnimEffectView.TextSource(markers, date, textPaint, alignment, 1));
        // Fill the name and avatar slots for ranks 1 to 5
        for (int i = 1; i < 6; i++) {
            // A linear search finds the first user whose rank equals i. A null list or no match
            // leaves user null, and later entries with the same rank are ignored.
            List<RankUser> rankItems = config.getRankItems();
            RankUser user = null;
            if (rankItems != null) {
                Iterator<RankUser> it = rankItems.iterator();
                while (true) {
                    if (it.hasNext()) {
                        RankUser next = it.next();
                        if (next.getRank() == i) {
                            user = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            String nickname;
            // The assignment inside the condition reads the nickname only when a user exists; a
            // missing user or a null nickname gets the fallback text.
            if (user == null || (nickname = user.getNickname()) == null) {
                nickname = AppHelper.removeMarkers("Nob(ody");
            }
            String avatarUrl;
            if (user == null || (avatarUrl = user.getAvatarUrl()) == null) {
                avatarUrl = AppHelper.removeMarkers("");
            }
            String str = LogFormatter.appendIndex("nam(e", new StringBuilder(), i);
            // Example: a found rank-1 user gets the 12dp paint, while a found rank-3 user or an
            // empty slot gets the 9dp paint.
            TextPaint paint = (user == null || user.getRank() != 1) ? textPaint3 : textPaint2;
            Layout.Alignment alignment2 = alignment;
            // Ranks 4 and 5 use ALIGN_NORMAL and every other slot is centred. An empty rank-4 slot
            // stays centred because user is null.
            if ((user != null && user.getRank() == 4) || (user != null && user.getRank() == 5)) {
                alignment2 = Layout.Alignment.ALIGN_NORMAL;
            }
            arrayList.add(new AnimEffectView.TextSource(str, nickname, paint, alignment2, 1));
            // Each rank adds one text entry and one image entry, so the array ends with 11
            // sources: the date plus five pairs.
            arrayList.add(new AnimEffectView.ImageSourceImpl(LogFormatter.appendIndex("ava(tar", new StringBuilder(), i), avatarUrl, R.mipmap.smi, true));
        }
        animEffectView.setListener(new AnimDismissListener(ltrDialog));
        animEffectView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The second playback argument is the decimal hashCode of the asset path, so the same path
        // always yields the same string.
        String s2 = String.valueOf(AppHelper.removeMarkers("svg(a/a)nim*_ga+me_,ran-k_s.ett/le.0svg1a").hashCode());
        animEffectView.startPlayback(1, s2, AnimEffectView.AssetPaths.toAssetUrl(AppHelper.removeMarkers("svg(a/a)nim*_ga+me_,ran-k_s.ett/le.0svg1a")), true, (AnimEffectView.ImageSource[]) arrayList.toArray(new AnimEffectView.ImageSource[0]));
        ltrDialog.show();
        return ltrDialog;
    }
}
