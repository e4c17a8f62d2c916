/*
 * Public type that adds nothing to PageProvider's access to a PageSource.
 */
package app.di.account;

public interface PageRepository extends PageProvider {
}
