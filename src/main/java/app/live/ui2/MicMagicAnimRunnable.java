/*
 * Runs after a mic magic animation is done. It logs the gift's combo id and combo number, marks
 * the animation view as not playing, resets and hides the gift image, and then asks the view to
 * play its next item.
 */
package app.live.ui2;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.gift.MicMagicAnimData;
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift;
import com.alnera.video.vibe.live.view.MicMagicAnimView;

import app.audio2.Logger;
import app.socket.FieldFormatter2;
import app.hash.HashHelper;
import app.text.AppHelper;

public final class MicMagicAnimRunnable implements Runnable {
    public final MicMagicAnimData gift;
    public final int comboNumber;
    public final MicMagicAnimView animView;

    public MicMagicAnimRunnable(MicMagicAnimData micMagicAnimData, int comboNumber, MicMagicAnimView micMagicAnimView) {
        this.gift = micMagicAnimData;
        this.comboNumber = comboNumber;
        this.animView = micMagicAnimView;
    }

    @Override
    public final void run() {
        int i = MicMagicAnimView.DEFAULT_INDEX;
        Logger errorLoggerA = Logger.INSTANCE;
        String LOG_TAGA = AppHelper.removeMarkers("Mic(Mag)icA*nim");
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("che(ckN)ext*Ani+m p,ost-Del.aye/d i0sPl1ayi2ng 3= f4als5e c6omb7oId8="));
        StreamerGift item = this.gift.getItem();
        // The combo id is null when the gift has no item. appendIntAndLog adds the combo number
        // and writes the message under the tag with the given logger.
        FieldFormatter2.appendTexts(sb, item != null ? item.getComboId() : null, " nu(m=");
        HashHelper.appendIntAndLog(sb, this.comboNumber, errorLoggerA, LOG_TAGA);
        MicMagicAnimView micMagicAnimView = animView;
        // Playing is cleared and the image is reset before playNext, so whatever playNext starts
        // finds both already done.
        micMagicAnimView.setPlaying(false);
        View view = this.gift.getGiftImageView();
        // Scale and alpha are reset to 1 and the image is hidden, so it starts from neutral the
        // next time it is shown.
        if (view != null) {
            view.setScaleY(1.0f);
            view.setScaleX(1.0f);
            view.setAlpha(1.0f);
            view.setVisibility(View.GONE);
        }
        micMagicAnimView.playNext();
    }
}
