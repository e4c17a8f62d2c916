/*
 * Gives seek, write and descriptor access to a file. It uses RandomAccessFile when the path opens
 * directly and otherwise a SafFile that goes through the document provider, tried only for files
 * under an external media root. The constructor creates a missing parent directory and opens at
 * once. Every operation checks randomFile first and uses safFile only when it is null.
 * SafFile-path writes hold the lock shared by all SafFile instances and reopen the descriptor
 * after errors.
 */
package app.file3;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import app.text.AppHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FallbackFile implements Closeable {

    public final Context context;

    public final File file;

    public final String mode;

    public SafFile safFile;

    public RandomAccessFile randomFile;

    public FallbackFile(Context context, File file, String mode) {
        this.context = context;
        this.file = file;
        this.mode = mode;
        AppHelper.removeMarkers("Ran(dom)Acc*ess+Fil,eCo-mpa.t");
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            FileUtils.INSTANCE.ensureDirectory(context, parentFile);
        }
        open(true);
    }

    /**
     * With tryMkdir true, a failure of both backends triggers one repeat with false; if that also
     * fails, its RandomAccessFile exception is rethrown unchecked. When the SafFile opens,
     * randomFile stays null, so later calls take the SafFile path.
     */
    public final void open(boolean tryMkdir) {
        RandomAccessFile openedFile;
        try {
            openedFile = new RandomAccessFile(this.file, this.mode);
        } catch (Exception e) {
            AppHelper.removeMarkers("ope(nRa)ndo*mAc+ces,sFi-le .err/or,0 fi1le:");
            this.file.getAbsolutePath();
            e.toString();
            openedFile = null;
            boolean fileOpenSucceed = false;
            try {
                // Errors from the SafFile fallback are caught and count as a failed open.
                if (FileUtils.findExternalMediaRoot(this.context, this.file) != null) {
                    SafFile safFile = new SafFile(this.context, this.file, this.mode);
                    this.safFile = safFile;
                    fileOpenSucceed = safFile.open();
                }
            } catch (Exception e2) {
                AppHelper.removeMarkers("try( to) op*enR+and,omA-cce.ssD/ocu0men1tFi2le 3err4or,5 fi6le:");
                this.file.getAbsolutePath();
                AppHelper.removeMarkers(", ");
                e2.toString();
            }
            // When nothing opened, the retry repeats both the plain open and the SafFile fallback.
            if (tryMkdir && !fileOpenSucceed) {
                open(false);
                return;
            } else if (!fileOpenSucceed) {
                throw sneakyThrow(e);
            }
        }
        this.randomFile = openedFile;
    }

    @Override
    public void close() throws IOException {
        // In the SafFile path, an already closed descriptor makes closeFd(false) throw
        // IOException; with no backend at all, close does nothing.
        RandomAccessFile randomAccessFile = this.randomFile;
        if (randomAccessFile != null) {
            randomAccessFile.close();
            return;
        }
        SafFile safFile = this.safFile;
        if (safFile != null) {
            safFile.closeFd(false);
        }
    }

    public final FileDescriptor getFileDescriptor() throws IOException {
        RandomAccessFile randomAccessFile = this.randomFile;
        if (randomAccessFile != null) {
            return randomAccessFile.getFD();
        }
        SafFile safFile = this.safFile;
        if (safFile == null) {
            throw new IOException(AppHelper.removeMarkers("Ran(dom)Acc*ess+Fil,eCo-mpa.t e/rro0r, 1ran2dom3Acc4ess5Fil6e i7s n8ull"));
        }
        // A SafFile whose open failed has a null descriptor, which is reported as not open.
        FileDescriptor fileDescriptor = safFile.fileDescriptor;
        if (fileDescriptor != null) {
            return fileDescriptor;
        }
        throw new IOException(AppHelper.removeMarkers("not( op)en!*!!"));
    }

    public final void seek(long pos) throws IOException {
        RandomAccessFile randomAccessFile = this.randomFile;
        if (randomAccessFile != null) {
            randomAccessFile.seek(pos);
            return;
        }
        SafFile safFile = this.safFile;
        if (safFile == null) {
            throw new IOException(AppHelper.removeMarkers("Ran(dom)Acc*ess+Fil,eCo-mpa.t e/rro0r, 1ran2dom3Acc4ess5Fil6e i7s n8ull"));
        }
        safFile.seek(pos);
    }

    public final void write(byte[] buffer, int count) throws IOException {
        RandomAccessFile randomAccessFile = this.randomFile;
        if (randomAccessFile != null) {
            randomAccessFile.write(buffer, 0, count);
            return;
        }
        SafFile safFile = this.safFile;
        if (safFile == null) {
            throw new IOException(AppHelper.removeMarkers("Ran(dom)Acc*ess+Fil,eCo-mpa.t e/rro0r, 1ran2dom3Acc4ess5Fil6e i7s n8ull"));
        }
        if (safFile.fileDescriptor == null) {
            throw new IOException(AppHelper.removeMarkers("not( op)en!*!!"));
        }
        // SafFile writes and seeks across the process serialize on this static lock; the nested
        // seek below re-enters it, since Java monitors are reentrant.
        Object lock = SafFile.LOCK;
        // Kept locally because reopening resets safFile.position to 0; the final position is start
        // + count.
        long start = safFile.position;
        int done = 0;
        synchronized (lock) {
            int i = 0;
            do {
                // The counter advances on every pass, short writes included, and is checked only
                // when a write throws, so a failure on pass five or later ends the loop.
                i++;
                try {
                    int written = Os.write(safFile.fileDescriptor, buffer, done, count - done);
                    if (written == -101) {
                        continue;
                    }
                    done += written;
                    // A short write loops to send the rest: for count 100 with 60 written first,
                    // the next pass writes 40 from buffer offset 60.
                    if (done < count) {
                        continue;
                    }
                    break;
                } catch (Exception e) {
                    if (!(e instanceof ErrnoException) && !(e instanceof IOException)) {
                        // Only errno and I/O failures are retried; anything else is rethrown as
                        // is.
                        throw sneakyThrow(e);
                    }
                    AppHelper.removeMarkers("Ran(dom)Acc*ess+Doc,ume-ntF.ile/Api021");
                    AppHelper.removeMarkers("wri(te )sdc*ard+ er,ror-!! .cur/ren0t w1rit2e c3oun4t =5 ");
                    AppHelper.removeMarkers(", e(rro)r =* ");
                    e.toString();
                    AppHelper.removeMarkers(", f(ile):");
                    safFile.file.getAbsolutePath();
                    if (i >= 5) {
                        throw new IOException(e);
                    }
                    // The descriptor is reopened and moved to start + done, so bytes already
                    // written are not sent again; at offset 0 no seek is needed, since a fresh
                    // descriptor starts there.
                    safFile.closeFd(true);
                    safFile.open();
                    if (start + done > 0) {
                        safFile.seek(start + done);
                    }
                }
            } while (true);
        }
        safFile.position = start + (long) count;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
