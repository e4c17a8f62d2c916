package app.locale;

import java.util.Locale;

/**
 * Locale lookups whose implementation depends on the API level.
 *
 * [LocaleResolverHolder] picks [Api24LocaleResolver] on API 24+ and
 * [app.compat.LocaleUtils] on older devices.
 */
public interface LocaleResolver {

    /**
     * The implementation in use is fixed once per process by LocaleResolverHolder.
     */
    Locale parseLocale(String localeTag);

    RegionInfo getCropRegion();

}
