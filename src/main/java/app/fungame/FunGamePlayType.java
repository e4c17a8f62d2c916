package app.fungame;

import app.diff.DiffEntry;

/**
 * Tells whether two entries stand for the same thing. GameSupport implements it by asking the
 * first entry (DiffEntry.sameAs).
 */
public interface FunGamePlayType {
    boolean areEqual(DiffEntry entry, DiffEntry that);
}
