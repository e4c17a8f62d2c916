/*
 * Plain holders for a title and two string lists. The nested MetadataSnapshot has the same shape,
 * but its tags reference cannot be reassigned.
 */
package app.logs2;

import app.text.AppHelper;

import java.util.ArrayList;

public final class Metadata2 {

    public String title = AppHelper.removeMarkers("");
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();

    public static final class MetadataSnapshot {
        public String title = AppHelper.removeMarkers("");
        public ArrayList<String> items = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();
    }
}
