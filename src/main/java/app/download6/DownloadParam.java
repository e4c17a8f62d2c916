/*
 * Base set of download parameters: the request, target file, file name, source and referer, all
 * fixed at construction. The constructor always sets extInfo to null. toString lists every field
 * in one line, and subclasses wrap that line inside their own description.
 */
package app.download6;

import app.socket.MessageLogFilter;
import app.text.AppHelper;

import app.strings.StringFieldAppender;

import java.io.File;

public class DownloadParam {

    public final DownloadRequest param;
    public final File file;
    public final String fileName;
    public final Object extInfo;
    public final String source;
    public final String referer;


    public DownloadParam(DownloadRequest param, File file, String fileName, String source, String referer) {
        this.param = param;
        this.file = file;
        this.fileName = fileName;
        this.extInfo = null;
        this.source = source;
        this.referer = referer;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Tas(kPa)ram*(do+wnl,oad-Url.="));
        builder.append(this.param);
        builder.append(AppHelper.removeMarkers(", p(are)ntD*ir="));
        builder.append(this.file);
        builder.append(AppHelper.removeMarkers(", f(ile)nam*e='"));
        MessageLogFilter.appendTexts(builder, this.fileName, "', (ext)Inf*o=");
        builder.append(this.extInfo);
        builder.append(AppHelper.removeMarkers(", s(our)ce=*'"));
        MessageLogFilter.appendTexts(builder, this.source, "', (ref)err*er=+'");
        return StringFieldAppender.appendAndBuild(builder, this.referer, "')");
    }

    /**
     * Holds only a file name and a file; nothing here reads them or builds a DownloadParam from
     * them.
     */
    public static class Builder {

        public String fileName;
        public File file;
    }
}
