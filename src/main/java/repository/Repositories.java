package repository;

/**
 * The repositories shared by the app's pages, each made on first use.
 */
public final class Repositories {

    private static volatile CallRepository callRepository;

    private Repositories() {
    }

    /** The repository of call data (CallStatusFetcher reads a peer's call status from it). */
    public static CallRepository callRepository() {
        CallRepository repository = callRepository;
        if (repository == null) {
            synchronized (Repositories.class) {
                repository = callRepository;
                if (repository == null) {
                    repository = new CallRepository();
                    callRepository = repository;
                }
            }
        }
        return repository;
    }
}
