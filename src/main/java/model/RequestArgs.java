/*
 * Wraps a request's parameter map, storing the given map unchecked and uncopied.
 */
package model;

import java.util.Map;

public final class RequestArgs {

    public final Map<String, Object> params;

    public RequestArgs(Map params) {
        this.params = params;
    }

}
