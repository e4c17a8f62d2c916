// Stand-in for Firebase common (com.google.firebase.platforminfo.LibraryVersionComponent): the extractor
// interface that the code implements.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
