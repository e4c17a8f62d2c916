package app.network.coroutine

import okhttp3.Response

/**
 * The outcome of one service call that keeps the raw HTTP response next to the parsed body:
 * [data] is null when the HTTP status is not a success or the body is empty.
 */
class ResponseResult<T>(
    @JvmField val response: Response,
    @JvmField val data: T?
)
