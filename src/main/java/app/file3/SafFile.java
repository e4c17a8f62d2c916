/*
 * Opens a File through its DocumentFile and the ContentResolver, keeping the raw FileDescriptor
 * for direct Os calls and tracking the offset in position. open replaces any current descriptor
 * and resets position to 0. seek and FallbackFile.write use the descriptor under the static LOCK
 * and recover from errors with closeFd(true) then open().
 */
package app.file3;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.documentfile.provider.DocumentFile;
import app.text.AppHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public final class SafFile implements Closeable {

    public final Context context;

    public final File file;

    public final String mode;

    public long position;

    public FileDescriptor fileDescriptor;

    /**
     * Keeps the wrapper that owns fileDescriptor reachable while the descriptor is in use.
     */
    private ParcelFileDescriptor parcelFileDescriptor;

    /**
     * One object for every instance, so seeks and SafFile-path writes on different files run one
     * at a time.
     */
    public static final Object LOCK = new Object();

    public SafFile(Context context, File file, String mode) {
        this.context = context;
        this.file = file;
        this.mode = mode;
    }

    public boolean open() {
        try {
            DocumentFile document = FileUtils.findDocumentFile(this.file, this.context, false);
            if (document == null) {
                document = FileUtils.findDocumentFile(this.file, this.context, false);
            }
            if (document == null) {
                AppHelper.removeMarkers("Ran(dom)Acc*ess+Doc,ume-ntF.ile/Api021");
                AppHelper.removeMarkers("Doc(ume)nts*Uti+ls ,get-Doc.ume/ntF0ile1 re2tur3n n4ull5, f6ile7:");
                this.file.getAbsolutePath();
                return false;
            }
            // The new descriptor is opened before the old one is closed, so a failure here leaves
            // the current descriptor in place.
            ParcelFileDescriptor parcelDescriptor = this.context.getContentResolver().openFileDescriptor(document.getUri(), this.mode);
            closeFd(true);
            this.position = 0L;
            this.parcelFileDescriptor = parcelDescriptor;
            this.fileDescriptor = parcelDescriptor.getFileDescriptor();
            return true;
        } catch (Throwable t) {
            // Failures propagate unchanged; false means only that no document was found.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() throws IOException {
        if (this.fileDescriptor == null) {
            return;
        }
        closeFd(false);
    }

    public void closeFd(boolean allowErrors) throws IOException {
        FileDescriptor fileDescriptor = this.fileDescriptor;
        if (fileDescriptor != null) {
            // Cleared before Os.close, so a failing close still leaves the instance closed. With
            // allowErrors true, close failures and a missing descriptor are ignored; otherwise
            // errno errors become IOException and a missing descriptor reports not open.
            this.fileDescriptor = null;
            try {
                Os.close(fileDescriptor);
                return;
            } catch (Exception e) {
                if (allowErrors) {
                    return;
                }
                if (e instanceof ErrnoException) {
                    throw new IOException(e);
                }
                throw sneakyThrow(e);
            }
        }
        if (allowErrors) {
            return;
        }
        throw new IOException(AppHelper.removeMarkers("not( op)en!*!!"));
    }

    public void seek(long pos) throws IOException {
        ErrnoException errnoException;
        FileDescriptor fileDescriptor = this.fileDescriptor;
        if (fileDescriptor == null) {
            throw new IOException(AppHelper.removeMarkers("not( op)en!*!!"));
        }
        synchronized (LOCK) {
            int i = 0;
            // five attempts; a failed seek reopens the descriptor before the next one
            do {
                i++;
                try {
                    // Reads the field, not the local above, so a pass after a reopen seeks the new
                    // descriptor.
                    Os.lseek(this.fileDescriptor, pos, OsConstants.SEEK_SET);
                    errnoException = null;
                } catch (ErrnoException e) {
                    errnoException = e;
                    closeFd(true);
                    if (!open()) {
                        throw new IOException(e.getMessage(), e);
                    }
                }
            } while (i < 5);
            // The last pass decides: a successful lseek clears errnoException, so position is set
            // only when the final attempt succeeds; a failed reopen throws at once.
            if (errnoException != null) {
                throw new IOException(errnoException.getMessage(), errnoException);
            }
            this.position = pos;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
