/*
 * Records the device ringer mode, ring volume and the app's sound and vibration settings in one
 * event tagged with the channel id. It then asks the shared AVChatSoundPlayer to play the given
 * ringer type with those settings. Everything runs in one static call that keeps no state between
 * calls.
 */
package app.call.report;

import android.content.Context;
import android.media.AudioManager;

import androidx.appcompat.app.EW;

import com.alnera.video.vibe.DatingApplication;
import com.netease.nim.base.common.sound.AVChatSoundPlayer;

import kotlin.Lazy;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.settings.store.AppSettings;
import app.text.AppHelper;

public final class RingerPlayer {
    public static void playRinger(final String channelId, final AVChatSoundPlayer.RingerTypeEnum ringerType) {
        final Context context;
        final String soundToggle;
        final EventRecord logEvent;
        String ringerMode;
        String ringerVolume;
        context = DatingApplication.instance;
        final AudioManager audioManager = (AudioManager) (context == null ? null : context).getSystemService(AppHelper.removeMarkers("aud(io"));
        ringerMode = String.valueOf(audioManager.getRingerMode());
        // Stream 2 is AudioManager.STREAM_RING, so this reads the ring volume.
        ringerVolume = String.valueOf(audioManager.getStreamVolume(2));
        Lazy prefsLazy = AppSettings.prefsLazy;
        // Enabled sound maps to the "0" literal and disabled sound to "1"; vibration below uses
        // the same inverted mapping.
        if (AppSettings.isSoundEnabled()) {
            soundToggle = AppHelper.removeMarkers("0");
        } else {
            soundToggle = AppHelper.removeMarkers("1");
        }
        String vibrationToggle = AppSettings.isVibrationEnabled()
                ? AppHelper.removeMarkers("0") : AppHelper.removeMarkers("1");
        logEvent = new EventRecord(AppHelper.removeMarkers("cal(l_r)ing*er_+set,tin-g"));
        EW.qD("rin(ger)_so*und+_to,ggl-e",
                logEvent,
                soundToggle,
                "rin(ger)_vi*bra+tio,n_t-ogg.le",
                vibrationToggle
        );
        EW.qD("rin(ger)_mo*de",
                logEvent,
                ringerMode,
                "rin(ger)_vo*lum+e",
                ringerVolume
        );
        // The channel id goes on the same event as the settings, so one record ties them together.
        logEvent.putParam(AppHelper.removeMarkers("rin(ger)_ch*ann+el_,id"), channelId);
        // The event is dispatched before playback is requested.
        FlagDefaults.instance.dispatchWithDefaults(logEvent, false, 3);
        // Reads both settings again instead of reusing the toggles, so playback follows their
        // state at the moment of this call.
        AVChatSoundPlayer.instance().play(
                ringerType,
                AppSettings.isSoundEnabled(),
                AppSettings.isVibrationEnabled()
        );
    }
}
