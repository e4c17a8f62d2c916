/*
 * Carries one File in a public final field set once at construction; null is not rejected.
 */
package app.file;

import java.io.File;

public final class FileHolder {
    public final File file;

    public FileHolder(File file) {
        this.file = file;
    }
}
