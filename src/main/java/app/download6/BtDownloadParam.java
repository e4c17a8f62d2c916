/*
 * Download parameters for a BT task whose base fields are all null; toString prints null for its
 * task key and file-check values and then the base description.
 */
package app.download6;

import androidx.compose.runtime.cD5_2;

import app.text.AppHelper;

public final class BtDownloadParam extends DownloadParam {

    @Override
    public final String toString() {
        return cD5_2.zo(new StringBuilder().append(AppHelper.removeMarkers("BtT(ask)Par*am(+tas,kKe-y='")).append((String) null)
                .append(AppHelper.removeMarkers("', (che)ckB*tFi+les,=")).append((Object) null)
                .append(AppHelper.removeMarkers(", b(ase)Tas*kPa+ram,=")), super.toString(), ')');
    }

    protected BtDownloadParam() {
        super(null, null, null, null, null);
    }
}
