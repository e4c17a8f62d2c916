/*
 * Implements several unrelated callback interfaces; only c3 reads kind, and every other method
 * behaves the same for any kind. extract returns FirebaseCommonRegistrar.c1 for its argument,
 * fromBundle returns MediaItem.RequestMetadata.iZ for the bundle, and apply2 returns its input
 * unchanged, acting as an identity TransferFunction.
 */
package colorspace;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.luck.picture.lib.iZ.iZ_2;

import enabler.FeatureEnabler;
import flags.callback.FlagCallback;
import com.facebook.FacebookSdk;

public final class SwitchCallback implements TransferFunction, FlagCallback, Bundleable.Creator,
        LibraryVersionComponent.VersionExtractor, iZ_2 {
    /**
     * Final, so the c3 branch chosen for an instance never changes.
     */
    public final int kind;

    public SwitchCallback(int kind) {
        this.kind = kind;
    }

    /**
     * kind 1 sets FacebookSdk.QV when enabled. Any other kind calls FeatureEnabler.enable when
     * enabled. Disabling sets no field here.
     */
    @Override
    public final void c3(boolean enabled) {
        switch (kind) {
            case 1:
                if (enabled) {
                    FacebookSdk.QV = true;
                    break;
                } else {
                    FacebookSdk current = FacebookSdk.INSTANCE;
                    break;
                }
            default:
                if (enabled) {
                    FeatureEnabler.enable();
                    break;
                } else {
                    break;
                }
        }
    }

    @Override
    public final String extract(Object context) {
        // The cast throws ClassCastException when the argument is not a Context.
        String versionName = FirebaseCommonRegistrar.c1((Context) context);
        return versionName;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return MediaItem.RequestMetadata.iZ(bundle);
    }

    @Override
    public final double apply2(double value) {
        return value;
    }

}
