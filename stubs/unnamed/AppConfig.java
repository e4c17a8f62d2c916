// Stand-in for the casual-game SDK's shared settings (AppConfig): session values, game-page address parts and the
// manifest ("ag") config; nothing in the tree downloads a manifest, so it starts empty.
// Written from its callers in this tree (app.game2.GameLoader, unnamed.LibraryUpdateTask).
package unnamed;

import java.util.ArrayList;

/**
 * The casual game SDK's shared settings, the part of the SDK beside {@link PluginManifest} that
 * the tree lacks. Worked out from its readers: app.game2.GameLoader stores the session values in
 * {@link #meta} (room id, user id, game id, locale) and builds the game page's address from
 * {@link #agBaseUrl}, {@link #agConfig}'s folder and games, {@link #platformName}, meta and
 * {@link #isTest}; LibraryUpdateTask reads {@link #serverUrl}. Nothing in the tree downloads a game
 * manifest, so agConfig starts empty (no folder, no games) and the addresses empty until set.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /** The one settings object of the process. */
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The session values of the game being opened; null until GameLoader stores them. */
    public final Meta meta = new Meta();

    /** The game manifest (folder and games); an empty one until a parsed manifest is set. */
    public PluginManifest agConfig = emptyManifest();

    /** Address the game folders are served under. */
    public String agBaseUrl = "";

    /** Platform name passed to the game page. */
    public String platformName = "";

    /** Whether the game page runs in test mode. */
    public boolean isTest;

    /** Address the SDK's library archive is fetched from (LibraryUpdateTask). */
    public String serverUrl = "";

    private static PluginManifest emptyManifest() {
        PluginManifest manifest = new PluginManifest();
        manifest.dirPath = "";
        manifest.domains = new ArrayList();
        manifest.games = new ArrayList<>();
        return manifest;
    }

    /** Session values GameLoader stores before it opens a game and reads back into its address. */
    public static final class Meta {
        /** The room id. */
        public String checksum;
        /** The user id. */
        public String version;
        /** The game id. */
        public String downloadUrl;
        /** The locale. */
        public String fileName;
    }
}
