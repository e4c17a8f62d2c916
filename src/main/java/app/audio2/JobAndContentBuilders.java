/*
 * Static helpers that mark a JobInfo builder's job as expedited and set a link URI on a
 * ContentInfo builder.
 */
package app.audio2;

import android.app.job.JobInfo;
import android.net.Uri;
import android.view.ContentInfo;

public final class JobAndContentBuilders {

    public static void setExpeditedJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
