package app.http3;

import java.util.Map;

import app.api.ApiResponse;
import k8s.SH;
import k8s.ayx;
import k8s.n0;

/**
 * One generic request; the function name and parameter map go out as given.
 */
public interface ApiService {

    @SH
    @n0
    lex.ox<ApiResponse<Map<String, Object>>> request(@ayx String funcName, @k8s.is_2 Map<String, String> params);
}
