// Stand-in for the casual-game SDK's game-file locations (GameUpdater): the folder of a game's files for one quality mode.
// Written from its caller in this tree (app.game2.GameLoader).
package unnamed;

/**
 * The casual game SDK's game-file locations, the part GameLoader calls: the folder a game's files
 * for one quality mode sit in, under the manifest's folder.
 */
public final class GameUpdater {

    private GameUpdater() {
    }

    /** The folder of game {@code baseName} for the quality {@code mode}: baseName/mode. */
    public static String getQualityDir(String baseName, String mode) {
        return baseName + "/" + mode;
    }
}
