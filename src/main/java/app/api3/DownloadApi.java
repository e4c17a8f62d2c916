package app.api3;

import k8s.Fv;
import k8s.apd;
import k8s.ayx;
import k8s.ty;

import okhttp3.ResponseBody;

/**
 * Carries no ServiceBinding, unlike every other interface in this package.
 */
public interface DownloadApi {
    @apd
    @ty
    Object download(@ayx String str, gSL.is_2<? super ResponseBody> continuation);

    /**
     * The first argument is sent under the name RANGE, and the body comes back wrapped.
     */
    @apd
    @ty
    Object downloadRange(@Fv("RANGE") String str, @ayx String str2, gSL.is_2<? super lex.ayx<ResponseBody>> continuation);
}
