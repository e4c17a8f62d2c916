/*
 * Marker interface that adds nothing beyond its inherited repository accessor.
 */
package app.call.repo;

public interface CallRepository extends RepositoryProvider {
}
