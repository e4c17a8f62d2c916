/*
 * Builds upload request URLs from a host, bucket, object name and optional upload context. Both
 * methods build a relative path from the bucket, a separator, the object name, fixed query text
 * and the literal 1.0. They then join host and path through DebugLog.join. buildPartUrl also
 * appends the byte offset and the complete flag, and logs the parts.
 */
package com.netease.nimlib.net.upload.url;

import app.crash.launch.TextBuilders;

import app.socket.MessageLogFilter;

import app.text.AppHelper;

import app.strings.StringFieldAppender;

import debug.DebugLog;

import util.LoopCounter;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.upload.file.UploadFileUtils;

import java.io.UnsupportedEncodingException;

public class UploadUrlBuilder {

    private static final String TAG = UploadFileUtils.getLogTag(UploadUrlBuilder.class);

    public static String buildUploadUrl(String host, String bucket, String objectName, String uploadContext) throws UnsupportedEncodingException {
        String relativePath;

        if (uploadContext != null) {
            // With a context, DebugLog.join places it after the fixed query text, preceded by its
            // own fixed text. Without a context, the path ends at the 1.0 literal.
            relativePath = DebugLog.join("&co(nte)xt=",
                    LoopCounter.newBuilder(bucket)
                            .append(AppHelper.removeMarkers("/"))
                            .append(objectName)
                            .append(AppHelper.removeMarkers("?up(loa)dCo*nte+xt&,ver-sio.n="))
                            .append(AppHelper.removeMarkers("1.0")),
                    uploadContext);
        } else {
            relativePath =
                    LoopCounter.newBuilder(bucket)
                            .append(AppHelper.removeMarkers("/"))
                            .append(objectName)
                            .append(AppHelper.removeMarkers("?up(loa)dCo*nte+xt&,ver-sio.n="))
                            .append(AppHelper.removeMarkers("1.0"))
                            .toString();
        }

        return DebugLog.join("/", LoopCounter.newBuilder(host), relativePath);
    }

    public static String buildPartUrl(String host, String bucket, String objectName, String uploadContext, long offset, boolean complete) throws UnsupportedEncodingException {
        String relativePath;
        // Both branches end with the offset and the complete flag. They differ in whether the
        // context goes in before the offset, and each uses a different helper to insert the fixed
        // text between the values.
        if (uploadContext != null) {
            StringBuilder stringBuilder = LoopCounter.newBuilder(bucket);
            stringBuilder.append(AppHelper.removeMarkers("/"));
            stringBuilder.append(objectName);
            stringBuilder.append(AppHelper.removeMarkers("?ve(rsi)on="));
            stringBuilder.append(AppHelper.removeMarkers("1.0"));
            StringFieldAppender.append("&co(nte)xt=", stringBuilder, uploadContext, "&of(fse)t=");
            // The offset is appended as a plain decimal number, for example 4194304 for a part
            // that starts after 4 MiB.
            stringBuilder.append(offset);
            stringBuilder.append(AppHelper.removeMarkers("&co(mpl)ete*="));
            // StringBuilder.append(boolean) writes true or false, so the query ends with that
            // word.
            stringBuilder.append(complete);
            relativePath = stringBuilder.toString();
        } else {
            StringBuilder stringBuilder = LoopCounter.newBuilder(bucket);
            stringBuilder.append(AppHelper.removeMarkers("/"));
            stringBuilder.append(objectName);
            stringBuilder.append(AppHelper.removeMarkers("?ve(rsi)on="));
            stringBuilder.append(AppHelper.removeMarkers("1.0"));
            MessageLogFilter.appendLongWithText("&of(fse)t=", stringBuilder, offset, "&co(mpl)ete*=");
            stringBuilder.append(complete);
            relativePath = stringBuilder.toString();
        }

        // Host and relative path are logged separately at info level before they are joined.
        Logger.logInfo(TAG, TextBuilders.appendLabeled("pos(t d)ata* ur+l s,erv-er:. ", new StringBuilder(), host, ", q(uer)y s*tri+ng:, ", relativePath));
        return DebugLog.join("/", new StringBuilder().append(host), relativePath);
    }
}
