// Stand-in for the casual-game SDK's file helpers (FileUtils): a file's md5 and a recursive delete. Written from
// its caller in this tree (unnamed.LibraryUpdateTask, which checks the downloaded library archive's md5 and
// deletes the archive once unpacked).
package unnamed;

import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;

/**
 * The casual game SDK's file helpers, the part LibraryUpdateTask calls.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The md5 of {@code file}'s bytes as 32 lower-case hex digits; empty when the file cannot be read. */
    public static String getFileMd5(File file) {
        String md5 = MD5.getStreamMD5(file.getPath());
        return md5 != null ? md5 : "";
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
