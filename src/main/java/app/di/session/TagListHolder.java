/*
 * Exposes the TagListSource used to fetch amounts for currency types.
 */
package app.di.session;

interface TagListHolder {
    TagListSource getTagSource();
}
