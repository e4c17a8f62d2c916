/*
 * Wire service with one call that returns balance data as a Flow of ApiResponse. Its factory
 * always builds a BalanceClient from the given scheme, region, server and options.
 */
package app.rpc.chat;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;

public interface ChatService extends Service {

    /**
     * 发起请求并以Flow返回响应.
     *
     * @return Flow流，包含API响应数据
     */
    Flow<ApiResponse<BalanceResponse>> observeEvents(
            CurrencyTypesRequest request,
            int maxCount,
            RequestOptions options,
            Long refreshMs,
            CachePolicy requirement,
            String fallback
    );

    final class Creator implements AdapterFactory {

        @Override
        public final Object create(String scheme, String region, String server, RequestOptions options) {
        // The arguments pass through unchanged, and each call builds a new client. The stateless
        // factory is shared through INSTANCE.
        return new BalanceClient(scheme, region, server, options);
     }

        public static final ChatService.Creator INSTANCE = new ChatService.Creator();
  }

}
