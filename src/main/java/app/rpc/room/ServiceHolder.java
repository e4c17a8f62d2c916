/*
 * Package-private interface that supplies a RoomService through getService4.
 */
package app.rpc.room;

interface ServiceHolder {
    RoomService getService4();
}
