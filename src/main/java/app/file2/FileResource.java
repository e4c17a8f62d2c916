/*
 * Resource holding a File, which is cast from the given object and passed to SimpleResource.
 */
package app.file2;

import java.io.File;

import imagedecode.SimpleResource;

public final class FileResource extends SimpleResource<File> {
    public FileResource(Object obj) {
        super((File) obj);
    }
}
