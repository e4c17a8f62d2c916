package api;

import com.google.gson.JsonElement;

import java.util.Map;

import app.api.ApiResponse;
import k8s.SH;
import k8s.ayx;
import k8s.is_2;
import k8s.n0;

/**
 * Generic request: the caller supplies the full URL per call and the body as a key-value map.
 */
public interface RequestService {

    @SH
    @n0
    lex.ox<ApiResponse<JsonElement>> request(
            @ayx String url, @is_2 Map<String, Object> body
    );


}
