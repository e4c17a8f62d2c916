package app.config3;

import java.util.Map;

/**
 * Per-request values the network layer adds to the common request parameters: the language
 * token, host and path entries and extra headers, with hooks run before and after they are read.
 */
public interface DomainState {
    String getToken();

    String getHost();

    String getPath();

    Map<String, String> getHeaders();

    /** Called before the values are read. */
    void clear();

    /** Called after the values have been read. */
    void reset();
}
