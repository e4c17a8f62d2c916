/*
 * Package-private interface exposing one accessor for the relation repository implementation.
 */
package app.call.repo;

interface RepositoryProvider {
    RelationRepositoryImpl getRepository();
}
