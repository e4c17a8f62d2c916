/*
 * OkHttp callback that finishes one file upload. It reports a tracking event describing the
 * attempt, logs it, and resumes the waiting coroutine with a Boolean outcome. Its fields are
 * captured when FileUploadContinuation enqueues the call. The start time lets both paths report
 * elapsed milliseconds, and the file's size is read again at reporting time.
 */
package app.upload;

import app.detect.EventTracker;
import app.text.AppHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import kotlin.Pair;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class UploadCallback implements Callback {
    /**
     * OkHttp calls exactly one of onFailure or onResponse per call, so this continuation is
     * resumed once.
     */
    public final /* synthetic */ CancellableContinuation<Boolean> $continuation;
    public final /* synthetic */ String $referer;
    public final /* synthetic */ File $file;
    public final /* synthetic */ long $startTime;

    public final /* synthetic */ String $url;
    public final /* synthetic */ String $clientVersion;
    public final /* synthetic */ String $pageFrom;
    public final /* synthetic */ String $tagId;


    public UploadCallback(String str, String str2, File file, long j, String str3, String str4, String str5, CancellableContinuationImpl continuation) {
        this.$tagId = str;
        this.$referer = str2;
        this.$file = file;
        this.$startTime = j;
        this.$url = str3;
        this.$clientVersion = str4;
        this.$pageFrom = str5;
        this.$continuation = continuation;
    }

    @Override
    public final void onFailure(final Call call, final IOException iOException) {
        // A failure with no HTTP response: the event carries the exception message and has no
        // status-code entry.
        EventTracker.reportWithParams(
                AppHelper.removeMarkers("fl_(apm)_up*loa+d_f,ile-_re.sul/t"),
                new Pair<>(AppHelper.removeMarkers("tag(_id"), this.$tagId),
                new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
                new Pair<>(AppHelper.removeMarkers("ref(ere)r"), this.$referer),
                new Pair<>(AppHelper.removeMarkers("siz(e"), String.valueOf(this.$file.length())),
                new Pair<>(AppHelper.removeMarkers("cos(t_t)ime"), String.valueOf(System.currentTimeMillis() - this.$startTime)),
                new Pair<>(AppHelper.removeMarkers("url"), this.$url),
                new Pair<>(AppHelper.removeMarkers("cmv(er"), this.$clientVersion),
                new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), this.$pageFrom),
                new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), String.valueOf(iOException.getMessage()))
        );
        Logger.INSTANCE.e(UploadFileUtil.LOG_TAG, "upload file failure,result = " + iOException.getMessage());
        // Resumes the suspended upload with false.
        this.$continuation.resumeWith(false);
    }


    @Override
    public final void onResponse(final Call call, final Response response) {
        // Only status 200 counts as success. A 201 or 204, for example, resumes with false and
        // selects the other result entry.
        final int code = response.code();
        EventTracker.reportWithParams(
                AppHelper.removeMarkers("fl_(apm)_up*loa+d_f,ile-_re.sul/t"),
                new Pair<>(AppHelper.removeMarkers("tag(_id"), this.$tagId),
                new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers(code == 200 ? "1" : "0")),
                new Pair<>(AppHelper.removeMarkers("ref(ere)r"), this.$referer),
                new Pair<>(AppHelper.removeMarkers("siz(e"), String.valueOf(this.$file.length())),
                new Pair<>(AppHelper.removeMarkers("cos(t_t)ime"), String.valueOf(System.currentTimeMillis() - this.$startTime)),
                new Pair<>(AppHelper.removeMarkers("url"), this.$url),
                new Pair<>(AppHelper.removeMarkers("cmv(er"), this.$clientVersion),
                new Pair<>(AppHelper.removeMarkers("pag(e_f)rom"), this.$pageFrom),
                new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), String.valueOf(code)),
                new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), response.message())
        );
        Logger.INSTANCE.d(UploadFileUtil.LOG_TAG, "upload file result,response code: " + code);
        // Closes the response so its connection is released; the body is never read.
        response.close();
        this.$continuation.resumeWith(code == 200);
    }
}
