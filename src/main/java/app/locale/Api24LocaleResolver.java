package app.locale;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The [LocaleResolver] that [LocaleResolverHolder] picks on API 24+: tags are parsed with
 * Locale.forLanguageTag and the region list is the device's LocaleList, read again on each call.
 * Worked out from LocaleResolverHolder and the pre-24 resolver (analytics.DeviceUtils).
 */
public final class Api24LocaleResolver implements LocaleResolver {

    @Override
    public Locale parseLocale(String localeTag) {
        return Locale.forLanguageTag(localeTag);
    }

    /** All the device's locales in their preference order, first one first. */
    @Override
    public RegionInfo getCropRegion() {
        LocaleList localeList = LocaleList.getDefault();
        ArrayList<LocaleItem> items = new ArrayList<>(localeList.size());
        for (int i = 0; i < localeList.size(); i++) {
            items.add(new LocaleItem(localeList.get(i)));
        }
        return new LocaleResult(items);
    }
}
