/*
 * Package-private interface that hands out a FeedService via getService.
 */
package app.di.config;

interface FeedHolder {
    FeedService getService();
}
