package com.netease.nimlib.config;

/**
 * 获取默认的Addresses对象
 */
public final class DefaultAddresses {

    /**
     * 默认地址
     */
    public static final Environments.Environment defaults = Environments.Environment.DEFAULT;

}
