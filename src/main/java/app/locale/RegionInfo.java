package app.locale;

import java.util.List;

/**
 * The locales a LocaleResolver crops the region from, first one first.
 */
public interface RegionInfo {
    List<LocaleItem> getLocales();
}
