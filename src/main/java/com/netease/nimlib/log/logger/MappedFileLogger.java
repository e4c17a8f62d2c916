/*
 * Sends log lines through a MappedFileWriter instead of appending them directly. prepare derives a
 * companion mapped-file path next to logPath and opens the writer with logPath as its target.
 * writeLine stages lines in the mapping, and flushPending copies the staged data to the log file.
 * Lines written before prepare creates the writer are dropped.
 */
package com.netease.nimlib.log.logger;

import static app.text.AppHelper.removeMarkers;

import com.netease.nimlib.log.file.FileUtils;
import com.netease.nimlib.log.mmap.MappedFileWriter;

import java.io.File;

import unnamed.MiscUtils;

public class MappedFileLogger extends FileLogger {
    private MappedFileWriter mappedWriter;

    @Override
    public void prepare(boolean shrink) {
        super.prepare(shrink);
        String sep = File.separator;
        // logPath must contain a separator, or lastIndexOf returns -1 and substring throws.
        String logDir = logPath.substring(0, logPath.lastIndexOf(sep));
        String fileName = FileUtils.getFileName(logPath);

        String mappedPath;
        // The suffix goes before the extension when there is one, and at the end of the name
        // otherwise.
        if (FileUtils.hasExtension(fileName)) {
            String name = FileUtils.removeExtension(fileName);
            String ext = FileUtils.getExtension(fileName);
            mappedPath = logDir + sep + name + removeMarkers("_ma(ppe)d") + removeMarkers(".") + ext;
        } else {
            mappedPath = MiscUtils.appendSuffix("_ma(ppe)d", new StringBuilder().append(logDir).append(sep).append(fileName));
        }
        // The writer is reused across prepare calls. open closes the old mapping first, which
        // flushes its staged data.
        if (mappedWriter == null) {
            mappedWriter = new MappedFileWriter();
        }
        mappedWriter.open(mappedPath, logPath);
    }

    @Override
    public void writeLine(String content) {
        if (mappedWriter != null) {
            mappedWriter.write(content);
        }
    }

    @Override
    public void flushPending() {
        if (mappedWriter != null) {
            mappedWriter.flush();
        }
    }
}
