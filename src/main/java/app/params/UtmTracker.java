/*
 * Parses a referrer of ampersand-separated key=value pairs into a map with lowercase keys, and
 * reads source and campaign from it under the id the caller supplies. getSource tries two
 * parameter keys in turn. If both are missing, it falls back to a substring test on the lowercased
 * referrer that yields a fixed default source.
 */
package app.params;

import app.fileutil.AppUtils;
import app.render.util.ComposeUtils;
import app.text.AppHelper;
import app.util.TypefaceResolver;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class UtmTracker extends BaseUrlTracker {
    public final int trackerId;

    @Override
    public final int getTrackerId() {
        return trackerId;
    }

    @Override
    public final String getSource() {
        String source = getParam(AppHelper.removeMarkers("utm(_so)urc*e"));
        if (source == null || StringsKt.isBlank(source)) {
            // The key tried second is the same string parseParams adds as a parameter when it
            // appears in the referrer, so this lookup can succeed without a key=value pair.
            source = getParam(AppHelper.removeMarkers("you(tub)ead*s"));
        }
        if (source == null || StringsKt.isBlank(source)) {
            String ref = referrer;
            String lowercase = ref != null ? ref.toLowerCase(Locale.getDefault()) : null;
            // Matches anywhere in the whole lowercased referrer, not in a parsed key, so the match
            // ignores case and position.
            if (lowercase != null && StringsKt.contains(lowercase, AppHelper.removeMarkers("gcl(id"), false)) {
                source = AppHelper.removeMarkers("gcl(id_)def*aul+t");
            }
        }
        return source;
    }

    @Override
    public final String getCampaign() {
        return getParam(AppHelper.removeMarkers("utm(_ca)mpa*ign"));
    }

    @Override
    public final HashMap parseParams() {
        if (referrer != null && !StringsKt.isBlank(referrer)) {
            String raw = referrer;
            // Text with no equals sign is treated as encoded and URL-decoded once. Unlike
            // JsonTracker, only the local copy changes; the referrer field keeps its original
            // text.
            if (raw != null && !StringsKt.isBlank(raw) && !StringsKt.contains(raw, AppHelper.removeMarkers("="), false)) {
                raw = AppUtils.urlDecodeSafe(raw);
            }

            TypefaceResolver dcm = new TypefaceResolver();
            HashMap validParams = null;

            if (raw != null && !StringsKt.isBlank(raw)) {
                int idxPair = StringsKt.indexOf(raw, '=', 0, false);
                int idxAnd = StringsKt.indexOf(raw, '&', 0, false);

                if (idxPair >= 0) {
                    List<String> pairs = new ArrayList<>();
                    // Splits only when the first ampersand comes after position 0. For example,
                    // "&a=1&b=2" stays one pair, with key "&a" and value "1&b=2".
                    if (idxAnd > 0) {
                        pairs.addAll((Collection) StringsKt.split(raw, new String[]{String.valueOf('&')}, false, 0));
                    } else {
                        pairs.add(raw);
                    }

                    LinkedHashMap map = new LinkedHashMap<String, String>();
                    for (String pair : (ArrayList<String>) pairs) {
                        int posEmpty = StringsKt.indexOf(pair, '=', 0, false);
                        // The first equals sign splits the pair and must be neither first nor
                        // last: "a=1" is kept, "=1" and "a=" are skipped, and "a=b=c" gives key
                        // "a" with value "b=c".
                        if (posEmpty > 0 && posEmpty != pair.length() - 1) {
                            String key = pair.substring(0, posEmpty);
                            String value = pair.substring(posEmpty + 1);
                            if (!StringsKt.isBlank(key) && !StringsKt.isBlank(value)) {
                                // Each value is URL-decoded and then passed to decryptIfPrefixed.
                                // Keys are lowercased with the default locale, so "A=1&a=2" keeps
                                // only the later value, 2.
                                String decodedValue = AppUtils.urlDecodeSafe(value);
                                String decryptedValue = ComposeUtils.decryptIfPrefixed(decodedValue, dcm);
                                String lowercaseKey = key.toLowerCase(Locale.getDefault());
                                String finalValue = decryptedValue != null ? decryptedValue : AppHelper.removeMarkers("");
                                map.put(lowercaseKey, finalValue);
                            }
                        }
                    }
                    validParams = map;
                }
            }

            // Input without any equals sign still ends with a non-null map, so the check below can
            // add to it.
            if (validParams == null) {
                validParams = new HashMap();
            }

            // Checks the original referrer field with a case-sensitive substring test, not the
            // decoded copy. When it matches, the string is stored under itself as both key and
            // value.
            String ytVal = (referrer != null && StringsKt.contains(referrer, AppHelper.removeMarkers("you(tub)ead*s"), false))
                    ? AppHelper.removeMarkers("you(tub)ead*s") : AppHelper.removeMarkers("");

            if (!StringsKt.isBlank(ytVal)) {
                validParams.put(AppHelper.removeMarkers("you(tub)ead*s"), ytVal);
            }

            return validParams;
        }
        return null;
    }

    public UtmTracker(int trackerId, String referrer) {
        super(referrer);
        this.trackerId = trackerId;
    }
}
