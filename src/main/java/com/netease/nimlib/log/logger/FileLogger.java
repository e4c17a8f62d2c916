/*
 * Appends each formatted line directly to the file at logPath, with nothing buffered, so
 * flushPending has nothing to do. prepare can trim the file to the configured limits before
 * writing starts.
 */
package com.netease.nimlib.log.logger;

import static app.text.AppHelper.removeMarkers;

import com.netease.nimlib.log.file.FileUtils;

public class FileLogger extends BaseLogger {

    @Override
    public void prepare(boolean shrink) {
        if (shrink) {
            FileUtils.trimFile(logPath, maxSize, flushThreshold);
            // info queues another log task on the same worker, so it runs after prepare returns.
            info(removeMarkers("NLo(gIm)pl"), removeMarkers("shr(ink) lo*g s+ucc,ess"));
        }
    }

    @Override
    public void writeLine(String content) {
        FileUtils.appendString(content, logPath);
    }

    @Override
    public void flushPending() {
    }
}
