package unnamed;

import java.util.ArrayList;

/**
 * One game of a {@link PluginManifest}: its id, the folder its files sit in, the quality modes it
 * ships (the "models" list) and the name and query it is opened with. Worked out from
 * PluginManifest.parse, which fills it, and app.game2.GameLoader, which picks one by id, checks a
 * mode against its files and builds the game's path and query from it.
 */
public final class ResourceEntry {
    public int id;
    public String baseName;
    public ArrayList files;
    public String quality;
    public String label;
}
