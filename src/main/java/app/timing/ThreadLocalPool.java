package app.timing;

// Creates four thread-local slots when the class is first loaded.
public final class ThreadLocalPool {
    public static final int localIndex;

    static {
        // Assigned here, not as a constant, so reading localIndex runs this initializer.
        localIndex = 0;
        ThreadLocal[] threadLocals = new ThreadLocal[4];
        int i = 0;
        while (i < 4) {
            threadLocals[i] = new ThreadLocal();
            ++i;
        }
    }
}
