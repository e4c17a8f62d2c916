// Stand-in for AndroidVideoCache (com.danikula.videocache.file): FileNameGenerator, which names the
// cache file of a URL. Written from the callers in this tree.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
