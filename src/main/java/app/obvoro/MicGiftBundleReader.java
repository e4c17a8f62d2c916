package app.obvoro;

import android.os.Bundle;

import com.alnera.video.vibe.live.data.MicGift;

/**
 * Returns null when the key is absent or its value is not a MicGift.
 */
public final class MicGiftBundleReader {
  // Typed Bundle lookup available from API 33
  public static MicGift getMicGift(Bundle bundle, String str) {
        return bundle.getParcelable(str, MicGift.class);
    }
}
