/*
 * Generic callback that receives a status string with a flag, and a ResultHolder of T at start,
 * success, failure and completion.
 */
package app.chat.callback;

import app.net.result.ResultHolder;

public interface ChatCallback<T> {

    void onStatusChanged(String str, boolean z);

    void onSuccess2(ResultHolder<T> result);

    void onStart3(ResultHolder<T> result);

    void onFailure(ResultHolder<T> result);

    void onComplete(ResultHolder<T> result);
}
