/*
 * Adds no members of its own to RepositoryProvider's getRepository2.
 */
package app.room2;

public interface RoomSource extends RepositoryProvider {
}
