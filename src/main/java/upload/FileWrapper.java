package upload;

import android.net.Uri;

import java.io.File;

import app.files.UploadFile;

/**
 * An upload file behind a plain java.io.File (AudioUploadViewModel.uploadFile wraps the recorded
 * file in one, with no upload key, and builds its temp upload path from it).
 */
public final class FileWrapper extends UploadFile {
    public final File file;

    public FileWrapper(String uploadKey, File file) {
        super(uploadKey);
        this.file = file;
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(this.file);
    }

    @Override
    public boolean exists() {
        return this.file.exists();
    }

    /** The size in bytes, or -1 when the file is not there. */
    @Override
    public long fileSize() {
        return this.file.exists() ? this.file.length() : -1L;
    }

    @Override
    public String fileName() {
        return this.file.getName();
    }

    /** The file's name, under the name AudioUploadViewModel reads. */
    public String getFileName() {
        return fileName();
    }

    @Override
    public String toString() {
        return String.valueOf(this.file);
    }
}
