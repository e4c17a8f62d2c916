// Stand-in for the casual-game SDK's file helpers (FileUtils): a file's md5 and a recursive delete. Written from
// its caller in this tree (unnamed.LibraryUpdateTask, which checks the downloaded library archive's md5 and
// deletes the archive once unpacked).
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The casual game SDK's file helpers, the part LibraryUpdateTask calls.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The md5 of {@code file}'s bytes as 32 lower-case hex digits; empty when the file cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Deletes {@code file}, and for a folder everything in it first. */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
