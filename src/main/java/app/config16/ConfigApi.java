package app.config16;

import app.api.ApiResponse;
import app.network.coroutine.CoroutineCall;

import k8s.SH;
import k8s.abs;
import k8s.iq;
import k8s.n0;

public interface ConfigApi {
    /**
     * The body comes back as an untyped Object inside ApiResponse, so callers must cast it.
     */
    @SH("{path}")
    @n0
    public CoroutineCall<ApiResponse<Object>> fetchSection(@abs("path") String path, @iq("section_utimes") String sections);

}
