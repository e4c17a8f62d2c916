package app.diff;

/**
 * An entry that can tell whether another entry stands for the same thing
 * (FunGamePlayType.areEqual asks the first entry).
 */
public interface DiffEntry {
    boolean sameAs(DiffEntry that);
}
