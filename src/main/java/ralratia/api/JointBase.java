package ralratia.api;

import app.attribution2.AttributionListener;

import app.attribution.model.AttributionData;

/**
 * 基础接口 - 所有API接口的父接口
 */
public interface JointBase {
    /**
     * 初始化方法
     */
    void init();

    /**
     * 获取缓存
     *
     * @return 缓存实例
     */
    AttributionData getCache();

    /**
     * 注册业务事件监听器
     *
     * @param listener 监听器实例
     */
    void registerListener(AttributionListener listener);
}
