/*
 * HTTP variant of the download parameters. It passes all values straight to the base class and
 * adds a version fixed at 2. toString shows that version followed by the base description.
 */
package app.download6;

import androidx.appcompat.app.EW;
import androidx.compose.runtime.cD5_2;

import app.text.AppHelper;

import java.io.File;

public final class HttpDownloadParam extends DownloadParam {
    public final int version;

    public HttpDownloadParam(DownloadRequest param, File file, String fileName, String source, String referer) {
        super(param, file, fileName, source, referer);
        this.version = 2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Htt(pTa)skP*ara+m(t,hre-adC.oun/t="));
        EW.Fv(builder, this.version, ", b(ase)Tas*kPa+ram,=");
        return cD5_2.zo(builder, super.toString(), ')');
    }

    /**
     * Adds nothing to the two fields of the base builder.
     */
    public static final class HttpBuilder extends DownloadParam.Builder {
    }
}
