/*
 * Deletes a file and a directory tree when finish() is called. Either field may be null and is
 * then skipped, and the delete results are not checked.
 */
package app.cleanup;

import com.alnera.lib.optimization.crashpad.core.handle.CrashHandleWorker;

import kotlin.io.FilesKt;

import java.io.File;

public final class FileCleanup implements Finishable {
    public final File file;
    public final File directory;

    public FileCleanup(File file, File directory) {
        this.file = file;
        this.directory = directory;
    }

    @Override
    public void finish() {
        if (file != null) {
            file.delete();
        }
        if (directory != null) {
            // deleteRecursively removes the directory together with all its contents, whereas
            // File.delete removes only an empty one.
            FilesKt.deleteRecursively(directory);
        }
    }
}
