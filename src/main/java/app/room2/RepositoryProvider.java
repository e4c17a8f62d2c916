/*
 * Exposes a RoomRepository through getRepository2. RoomSource extends this interface.
 */
package app.room2;

interface RepositoryProvider {
    RoomRepository getRepository2();
}
