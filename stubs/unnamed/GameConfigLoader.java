// Stand-in for the casual-game SDK's loaded game config (GameConfigLoader): the md5 of the game library
// archive (libs.zip) the server's config names, which also serves as the library's version. Written from its
// caller in this tree (unnamed.LibraryUpdateTask). Nothing in the tree downloads the SDK's config (see
// AppConfig), so the value stays empty until set, and LibraryUpdateTask then finds the stored version
// (empty by default) unchanged and downloads nothing.
package unnamed;

/**
 * The casual game SDK's loaded config, the part LibraryUpdateTask reads: the md5 of the current
 * library archive. LibraryUpdateTask compares it with the version it stored, checks the downloaded
 * archive against it and stores it as the new version.
 */
public final class GameConfigLoader {

    /** The md5 of the current library archive; empty until a loaded config sets it. */
    public static String defaultPath = "";

    private GameConfigLoader() {
    }
}
