/*
 * Wraps one local file for chunked reading. The constructor opens the file with a RandomAccessFile
 * in "r" mode and keeps it for the reader's life. readChunk seeks and reads through it, and close
 * releases it.
 */
package com.netease.nimlib.net.upload.file;

import com.netease.nimlib.log.logger.logger2.Logger;

import app.text.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LocalFileReader {

    private static final String TAG = UploadFileUtils.getLogTag(LocalFileReader.class);

    private final File file;

    private final RandomAccessFile randomAccessFile;

    private final String fileName;

    public LocalFileReader(File file, String fileName) throws FileNotFoundException {
        this.file = file;
        this.randomAccessFile = new RandomAccessFile(file, AppHelper.removeMarkers("r"));
        // A null or blank name falls back to the file's own name.
        this.fileName = (fileName == null || fileName.trim().length() <= 0) ? file.getName() : fileName;
    }

    public long getLength() {
        return file.length();
    }

    public void close() {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (Throwable e) {
                // Close failures are logged and swallowed, so callers can close during cleanup
                // without handling exceptions.
                Logger.logErrorWithException(TAG, AppHelper.removeMarkers("clo(se )fil*e e+xce,pti-on"), e);
            }
        }
    }

    public byte[] readChunk(long offset, int size) throws IOException {
        // An empty file asked for zero bytes at offset zero yields an empty array. Any other
        // offset at or past the end, such as offset 100 in a 100-byte file, yields null.
        if (offset == 0 && size == 0 && getLength() == 0) {
            return new byte[0];
        } else if (offset >= getLength()) {
            return null;
        } else {
            byte[] data = new byte[size];
            randomAccessFile.seek(offset);
            randomAccessFile.read(data);
            return data;
        }
    }
}
