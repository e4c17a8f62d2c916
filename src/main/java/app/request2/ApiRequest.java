package app.request2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net4.NetFactory;
import app.net5.ApiClient;
import app.net5.HttpClientHolder;
import app.util6.Logger;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A payment SDK HTTP request: posts the request data's parameters as a form to its host and path,
 * parses the reply into the listener's response type and hands it (or the error) to the listener
 * on the main thread. Subclasses adjust the parsed response in {@link #parseResponse}.
 */
public class ApiRequest {
    public static final Logger.LogTag logger = new Logger.LogTag("ApiRequest");

    /** Seconds each request may take. */
    public static final int timeout = 20;

    /** The host requests go to unless their data names another. */
    public static final String DEFAULT = ApiClient.HOST;

    /** Request paths for the encrypted and the plain form; no configured value here. */
    public static final String ENCRYPTED = "";
    public static final String PLAIN = "";

    /**
     * The host the wallet requests (ConfigRequest, NBListRequest, SendTranParamRequest,
     * LogReportRequest, WalletListRequest) name as their prefix: the default host.
     */
    public static final String baseUrl = DEFAULT;
    public static final String PREFIX_CONFIG = DEFAULT;
    public static final String PREFIX_NB_LIST = DEFAULT;
    public static final String PREFIX_SEND_TRAN = DEFAULT;
    public static final String PREFIX_LOG = DEFAULT;

    /**
     * The two request paths each wallet request chooses between by its flag; no configured value
     * here, as ENCRYPTED and PLAIN (send() then posts to the request's own path).
     */
    public static final String SUFFIX_PARAM = "";
    public static final String SUFFIX_PARAM_ALT = "";
    public static final String SUFFIX_NB_LIST = "";
    public static final String SUFFIX_NB_LIST_ALT = "";
    public static final String SUFFIX_PLAIN = "";
    public static final String SUFFIX_ENCRYPTED = "";
    public static final String pathPrimary = "";
    public static final String pathSecondary = "";

    public final Context context;
    public final RequestData requestData;
    public final String path;
    public final ResponseListener listener;
    public int status;
    /** The parser subclasses read replies with. */
    public final Gson gson = new Gson();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiRequest(Context context, RequestData requestData, String path) {
        this.context = context;
        this.requestData = requestData;
        this.path = path;
        this.listener = requestData.callback;
    }

    /**
     * Parses the reply body into the listener's response type (the type argument it gives
     * ResponseListener); without one the body text is returned as is.
     */
    public Object parseResponse(String body) {
        Type type = responseType();
        if (type == null) {
            return body;
        }
        return new Gson().fromJson(body, type);
    }

    /**
     * The request's payload text in the form it is sent under the encrypted suffix. The base
     * request has no cipher of its own and hands the text back as it is; LogReportRequest
     * overrides it with CardUtils.encrypt.
     */
    public String encryptPayload(String payload) {
        return payload;
    }

    /** Sends the request. */
    public void start() {
        send();
    }

    /** Sends the request. */
    public void send() {
        String host = NetFactory.baseUrl(requestData.prefix == null || requestData.prefix.isEmpty() ? DEFAULT : requestData.prefix);
        String requestPath = requestData.suffix == null || requestData.suffix.isEmpty() ? path : requestData.suffix;
        String url = join(host, requestPath);
        FormBody.Builder form = new FormBody.Builder();
        Map<?, ?> params = requestData.params;
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(e);
            return;
        }
        HttpClientHolder.INSTANCE.getHttpClient().newBuilder()
                .callTimeout(timeout, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try (ResponseBody body = response.body()) {
                            if (!response.isSuccessful() || body == null) {
                                deliverError(new IOException("HTTP " + response.code()));
                                return;
                            }
                            Object parsed = parseResponse(body.string());
                            if (parsed == null) {
                                deliverError(new IOException("unparsable response"));
                                return;
                            }
                            deliverSuccess(parsed);
                        } catch (Exception e) {
                            deliverError(e);
                        }
                    }
                });
    }

    private void deliverSuccess(final Object parsed) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(parsed);
            }
        });
    }

    private void deliverError(final Exception e) {
        Logger.error(logger, String.valueOf(e.getMessage()));
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

    /**
     * The class of the listener's response type (the raw class when it is parameterized); null
     * without a listener or type argument.
     */
    @SuppressWarnings("unchecked")
    public <T> Class<T> getResponseClass() {
        Type type = responseType();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<T>) type : null;
    }

    private Type responseType() {
        if (listener == null) {
            return null;
        }
        Class<?> cls = listener.getClass();
        while (cls != null && cls != Object.class) {
            for (Type candidate : cls.getGenericInterfaces()) {
                if (candidate instanceof ParameterizedType
                        && ((ParameterizedType) candidate).getRawType() == ResponseListener.class) {
                    return ((ParameterizedType) candidate).getActualTypeArguments()[0];
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static String join(String host, String path) {
        if (path == null || path.isEmpty()) {
            return host;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }
}
