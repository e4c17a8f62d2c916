package app.config3;

import java.util.HashMap;

/**
 * Per-request values that DeviceInfoCollector merges into the common request parameters: token,
 * host and path entries, extra headers, and the clear/reset calls around each read.
 */
public interface DomainState {
    String getToken();

    String getHost();

    String getPath();

    HashMap<String, String> getHeaders();

    void clear();

    void reset();
}
