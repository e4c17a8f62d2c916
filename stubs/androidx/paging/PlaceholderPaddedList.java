// Stand-in for AndroidX Paging (androidx.paging.PlaceholderPaddedList, an interface of paging-common, which is not
// among the project's libraries): a list of loaded items padded with placeholders before and after them. Written
// from offline.bridge.JsBridgeUtils.getItemOrPlaceholder (whole size, placeholders before, loaded count, item at a
// loaded index).
package androidx.paging;

public interface PlaceholderPaddedList<T> {
    /** Placeholders before the loaded items. */
    int getPlaceholdersBefore();

    /** Placeholders after the loaded items. */
    int getPlaceholdersAfter();

    /** Placeholders before, loaded items and placeholders after. */
    int getSize();

    /** The number of loaded items. */
    int getDataCount();

    /** The loaded item at index, counted from the first loaded item. */
    T getItem(int index);
}
