/*
 * Public type that adds nothing to TagListHolder's access to a TagListSource.
 */
package app.di.session;

public interface TagListAccessor extends TagListHolder {
}
