package app.api3;

import k8s.Fv;
import k8s.apd;
import retrofit2.http.Url;
import k8s.ty;

import okhttp3.ResponseBody;
import kotlin.coroutines.Continuation;

/**
 * Carries no ServiceBinding, unlike every other interface in this package.
 */
public interface DownloadApi {
    @apd
    @ty
    Object download(@Url String str, Continuation<? super ResponseBody> continuation);

    /**
     * The first argument is sent under the name RANGE, and the body comes back wrapped.
     */
    @apd
    @ty
    Object downloadRange(@Fv("RANGE") String str, @Url String str2, Continuation<? super lex.ayx<ResponseBody>> continuation);
}
