package app.ui5;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Headless androidx fragment that opens the overlay permission screen and reports the result.
 */
public final class PermissionSupportFragment extends Fragment implements PermissionRequester {
    private Function1<? super Boolean, Unit> onResult;

    @Override
    public void requestPermission(String tag, Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
        startActivityForResult(OverlayPermission.settingsIntent(requireContext()), OverlayPermission.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != OverlayPermission.REQUEST_CODE) {
            return;
        }
        Function1<? super Boolean, Unit> callback = this.onResult;
        this.onResult = null;
        if (callback != null) {
            callback.invoke(OverlayPermission.granted(requireContext()));
        }
    }
}
