/*
 * A static, initially empty raw ArrayList shared process-wide, with no locking.
 */
package app.login5;

import java.util.ArrayList;

public final class CountryCache {
    public static final ArrayList cachedCountries = new ArrayList<>();
}
