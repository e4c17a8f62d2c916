package app.fileutil;

import app.strings.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;

/**
 * Extracts every entry of an archive into a directory, creating the directory when it is missing.
 */
public final class ZipExtractor {
    /**
     * A null zip path fails with IllegalArgumentException. A missing entry list, an unreadable
     * model or a bad output path fails with ZipException.
     */
    public static void unzip(String zipFile, String outputPath, String password) throws IOException {
        File file = FileUtils.toFileOrNull(zipFile);
        File file2 = FileUtils.toFileOrNull(outputPath);
        new ArrayList<>();
        File absoluteFile;
        if (file != null) {
            absoluteFile = file.getAbsoluteFile();
        } else {
            absoluteFile = null;
        }
        // new ZipFile(file): 4096-byte buffers, entry names read as UTF-8; a null file fails
        // with IllegalArgumentException.
        ZipFile archive = new ZipFile(absoluteFile);
        // isEncrypted() reads the model (ZipException when it cannot be read or has no entry
        // list). The password is only applied when at least one entry is encrypted.
        // A blank password on an encrypted archive is not applied, so extraction then runs
        // with no password.
        if (archive.isEncrypted() && !StringUtils2.isBlank(password)) {
            archive.setPassword(password.toCharArray());
        }
        String absolutePath;
        if (file2 != null) {
            absolutePath = file2.getAbsolutePath();
        } else {
            absolutePath = null;
        }
        // extractAll(path): a null or blank path fails with ZipException; an existing path must be
        // a directory, a missing one is created along with its parents.
        archive.extractAll(absolutePath);
    }
}
