/*
 * Package-private interface that hands out a SearchService via getService2.
 */
package app.di.provider;

interface SearchHolder {
    SearchService getService2();
}
