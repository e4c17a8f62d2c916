/*
 * Package-private interface that supplies a StatusQuery through getQuery.
 */
package app.rpc.status;

interface QueryHolder {
    StatusQuery getQuery();
}
