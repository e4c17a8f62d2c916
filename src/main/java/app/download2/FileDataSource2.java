/*
 * Reads a byte range of a local file through a RandomAccessFile. open creates the handle, seeks to
 * the source's start position, and reports the bytes left along with the path and a MIME type
 * guessed from the file name. read then pulls bytes from that handle, and close releases it. open
 * must run before read, and IOExceptions from the file surface as DownloadFileException naming the
 * source file.
 */
package app.download2;

import app.download3.FileUtils;
import app.text.AppHelper;

import com.alnera.lib.downloader.exception.DownloadFileException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * DataSource2 backed by a local file.
 */
public final class FileDataSource2 extends DataSource2 {

    /**
     * Null until open creates it; read throws IllegalStateException while it is still null.
     */
    public RandomAccessFile randomAccessFile;
    public final File sourceFile;

    public FileDataSource2(String key, File sourceFile, long position, long length) {
        super(key, sourceFile.getAbsolutePath(), position, length);
        this.sourceFile = sourceFile;
    }

    @Override
    public final int read(byte[] buffer, int length) throws DownloadFileException {
        try {
            RandomAccessFile raf = this.randomAccessFile;
            if (raf == null) {
                String msg = AppHelper.removeMarkers("Req(uir)ed *val+ue ,was- nu.ll.");
                throw new IllegalStateException(msg.toString());
            }
            // Returns the count actually read, which may be below length, or -1 once the end of
            // the file is reached.
            return raf.read(buffer, 0, length);
        } catch (IOException e) {
            throw new DownloadFileException(sourceFile, e);
        }
    }

    @Override
    public final void close() throws DownloadFileException {
        RandomAccessFile raf = this.randomAccessFile;
        // Closing before open, or after open failed to create the handle, does nothing.
        if (raf == null) return;

        try {
            raf.close();
        } catch (IOException e) {
            throw new DownloadFileException(sourceFile, e);
        }
    }

    @Override
    public final OpenResult open() throws DownloadFileException {
        try {
            File target = this.sourceFile;
            RandomAccessFile raf;
            try {
                String fileMode = AppHelper.removeMarkers("r");
                raf = this.randomAccessFile = new RandomAccessFile(target, fileMode);
            } catch (IOException e) {
                throw new DownloadFileException(target, e);
            }

            raf.seek(this.getPosition());

            RandomAccessFile raf2 = this.randomAccessFile;
            if (raf2 == null) {
                String msg = AppHelper.removeMarkers("Req(uir)ed *val+ue ,was- nu.ll.");
                throw new IllegalStateException(msg.toString());
            }
            // Bytes from the seek point to the end of the file; for example, a 1,000-byte file
            // opened at position 200 reports 800.
            long remaining = raf2.length() - this.getPosition();

            String absolutePath = target.getAbsolutePath();
            String[] subtitleExtensions = FileUtils.SUBTITLE_EXTENSIONS;
            String guessedMime = FileUtils.guessMimeType(target.getName());
            return new OpenResult(remaining, true, absolutePath, guessedMime, null);

        } catch (Throwable thrown) {
            // Rethrows the caught throwable as it is, so an IOException from seek or length
            // escapes unwrapped even though open does not declare it.
            throw rethrow(thrown);
        }
    }

    @Override
    public final String sourceName() {
        return AppHelper.removeMarkers("Fil(eRe)adD*ata+Sou,rce");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
