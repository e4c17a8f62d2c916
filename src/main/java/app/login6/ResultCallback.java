package app.login6;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    /**
     * 结果回调
     */
    void onResult();
}
