package app.network6;

import app.api.ApiResponse;
import app.model5.ExtendedInstallInfo;
import app.model5.InstallInfo;

import java.util.HashMap;

import k8s.SH;
import k8s.ayx;
import k8s.is_2;
import k8s.n0;

import kotlin.coroutines.Continuation;

/**
 * 作用: 安装信息相关的网络接口。
 */
public interface ApiService {

    /**
     * 作用: 请求安装信息。
     */
    @SH
    @n0
    Object fetchInstallInfo(
        @ayx String url,
        @is_2 HashMap<String, String> params,
        Continuation<
            ? super ApiResponse<InstallInfo
                >> qiPro);

    /**
     * 作用: 请求附带国家与重装标记的安装信息。
     */
    @SH
    @n0
    Object fetchExtendedInfo(
        @ayx String url,
        @is_2 HashMap<String, String> params,
        Continuation<? super ApiResponse<
            ExtendedInstallInfo>> qiPro);

    /**
     * 作用: 上报安装信息。
     */
    @SH
    @n0
    Object reportInstall(
        @ayx String url,
        @is_2 HashMap<String, String> params,
        Continuation<? super ApiResponse<
            InstallInfo>> qiPro);
}
