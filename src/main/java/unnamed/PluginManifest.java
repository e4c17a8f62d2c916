/*
 * Turns manifest JSON text into an object that holds a directory string, a signature, a list of
 * domain strings and a list of ResourceEntry items, one per object in an array read from the root.
 * parse builds every value in locals and assigns them to a new instance only at the end. Any
 * JSONException from a required read therefore escapes before a manifest exists, so callers never
 * see a half-filled one.
 */
package unnamed;

import app.text.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManifest {
    /**
     * Read from the root object using the same key text that fills each entry's baseName.
     */
    public String dirPath;
    public String signature;
    /**
     * Raw list that parse fills only with strings, in array order.
     */
    public ArrayList domains;
    public ArrayList<ResourceEntry> games;

    /**
     * Parses the manifest JSON text into a PluginManifest with its entries.
     */
    public static PluginManifest parse(String jsonText) throws JSONException {
        // Throws JSONException on text that is not a JSON object, before any field is read.
        JSONObject root = new JSONObject(jsonText);

        // Read but not stored; a missing value still fails the parse
        root.getString(StringDecoder.removeMarkers("cod(e"));

        String dirPath = root.getString(StringDecoder.removeMarkers("dir"));

        JSONArray domainsJson = root.getJSONArray(StringDecoder.removeMarkers("dom(ain)s"));
        ArrayList domains = new ArrayList();
        for (int i = 0; i < domainsJson.length(); i++) {
            String domain = domainsJson.getString(i);
            domains.add(domain);
        }

        JSONArray gamesJson = root.getJSONArray(StringDecoder.removeMarkers("gam(es"));
        ArrayList games = new ArrayList();
        for (int i = 0; i < gamesJson.length(); i++) {
            // getJSONObject throws if an element is not an object, so one malformed entry aborts
            // the whole parse.
            JSONObject gameObj = gamesJson.getJSONObject(i);

            ResourceEntry gameEntry = new ResourceEntry();

            gameEntry.baseName = gameObj.getString(StringDecoder.removeMarkers("dir"));
            gameEntry.id = gameObj.getInt(StringDecoder.removeMarkers("gam(eId"));

            // Files keep array order and duplicates; an empty array gives an empty list, never
            // null.
            gameEntry.files = new ArrayList();
            JSONArray filesJson = gameObj.getJSONArray(StringDecoder.removeMarkers("mod(els"));
            for (int j = 0; j < filesJson.length(); j++) {
                String fileName = filesJson.getString(j);
                gameEntry.files.add(fileName);
            }

            gameEntry.quality = gameObj.getString(StringDecoder.removeMarkers("nam(e"));

            // Read but not stored; missing values still fail the parse
            gameObj.getString(StringDecoder.removeMarkers("nam(eEn"));
            gameObj.getInt(StringDecoder.removeMarkers("ver"));
            gameObj.getInt(StringDecoder.removeMarkers("sor(t"));
            // optString is the one tolerant read in each entry: a missing key does not throw.
            gameEntry.label = gameObj.optString(StringDecoder.removeMarkers("que(ry"));

            games.add(gameEntry);
        }

        PluginManifest manifest = new PluginManifest();
        manifest.dirPath = dirPath;
        // The signature is read after all entries are built, so a missing value fails the parse
        // only at this point; no manifest is returned either way.
        manifest.signature = root.getString(StringDecoder.removeMarkers("sig(n"));
        manifest.domains = domains;
        manifest.games = games;

        return manifest;
    }
}
