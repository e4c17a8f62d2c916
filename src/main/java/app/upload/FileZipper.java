/*
 * Recursively writes a file or directory tree into a caller-owned ZipOutputStream. Each file gets
 * an entry named only by its own file name, so files from different subdirectories share one flat
 * namespace. The caller passes the same usedFileNameSet to every call so that name clashes are
 * detected across the whole tree. A clash is resolved by inserting a copy number before the
 * extension.
 */
package app.upload;

import app.core3.AppBootstrap;

import app.text.AppHelper;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileZipper {

    public static final String TAG = "GE#".concat(AppHelper.removeMarkers("Fil(eUt)il"));

    public static void addToZip(final String path, String srcFile, final ZipOutputStream zipOutputStream, final LinkedHashSet usedFileNameSet) throws IOException {
        File file = new File(AppBootstrap.concat(path, srcFile));
        // A missing path adds nothing and raises no error.
        if (!file.exists()) {
            return;
        }
        String tmpName;
        String tmpExt;
        int copyIndex;
        FileInputStream fileInputStream;
        ZipEntry zipEntry;
        String[] children;
        int length;
        int i;
        if (file.isFile()) {
            // Example: if "log.txt" and "log(1).txt" are already taken, the loop tries
            // "log(1).txt", then settles on "log(2).txt"; a name without a dot such as "trace"
            // becomes "trace(1)".
            if (usedFileNameSet.contains(srcFile)) {
                i = StringsKt.lastIndexOf(srcFile, '.', StringsKt.getLastIndex(srcFile), false);
                if (i != -1) {
                    tmpName = srcFile.substring(0, i);
                } else {
                    tmpName = srcFile;
                }
                if (i != -1) {
                    tmpExt = srcFile.substring(i);
                } else {
                    tmpExt = AppHelper.removeMarkers("");
                }
                // insert "(n)" before the extension until the entry name is unused
                copyIndex = 1;
                while (true) {
                    srcFile = tmpName + '(' + copyIndex + ')' + tmpExt;
                    copyIndex++;
                    if (!usedFileNameSet.contains(srcFile)) {
                        break;
                    }
                }
            }
            // Recording the final name before writing keeps later files from reusing it.
            usedFileNameSet.add(srcFile);
            zipEntry = new ZipEntry(srcFile);
            fileInputStream = new FileInputStream(file);
            try {
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int read = fileInputStream.read(buffer);
                while (read != -1) {
                    zipOutputStream.write(buffer, 0, read);
                    read = fileInputStream.read(buffer);
                }
                zipOutputStream.closeEntry();
            } finally {
                // The input stream is closed even when writing the entry fails.
                fileInputStream.close();
            }
            return;
        }
        // list() returns null for a path that is not a readable directory, and an empty directory
        // adds no entry at all.
        children = file.list();
        if (children != null) {
            if (children.length == 0) {
                return;
            }
            length = children.length;
            i = 0;
            while (i < length) {
                String subject = children[i];
                i = i + 1;
                // Children are read from path + srcFile + "/" but zipped under their bare names.
                addToZip(path.concat(srcFile).concat("/"), subject, zipOutputStream, usedFileNameSet);
            }
            return;
        }
    }
}
