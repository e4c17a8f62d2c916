/*
 * Declares the calls JavaScript can make into native code, each answering with an ApiResult. Most
 * return the result directly. invokeWithContext, invokeNative and dispatchEvent follow the
 * suspending convention instead: they take a Continuation and return either an ApiResult or
 * COROUTINE_SUSPENDED, in which case the answer arrives by resuming that continuation.
 */
package bridge;

import model.ApiResult;
import model.CommandArgs;
import model.CommandEvent;
import model.CommandRequest;
import model.ExtraArgs;
import model.RequestArgs;

import web.OpenUrlRequest;

import upload.ImageUploadRequest;

import kotlin.coroutines.Continuation;

/**
 * JS与Native端的通信接口
 */
public interface JsBridgeApi {

  /**
   * 设备信息
   */
  ApiResult getDeviceInfo();

  /** App信息 */
  ApiResult getAppInfo();

  /**
   * 登录凭证
   */
  ApiResult getToken();

  /**
   * 用户信息
   */
  ApiResult getUserInfo();

  /**
   * 分享
   *
   * @param request 请求参数
   */
  ApiResult performShare(OpenUrlRequest request);

  /** 上传图片 */
  Object invokeWithContext(ImageUploadRequest request,
      Continuation<? super ApiResult> continuation);

  Object invokeNative(ExtraArgs request,
      Continuation<? super ApiResult> continuation);

  Object dispatchEvent(CommandArgs request,
      Continuation<? super ApiResult> continuation);

  /**
   * Unlike dispatchEvent, this answers at once, without a Continuation.
   */
  ApiResult handleEvent(CommandEvent request);

  /**
   * 获取位置
   *
   * @param request 请求参数
   */
  ApiResult requestLocation(RequestArgs request);

  /**
   * 申请系统权限
   *
   * @param request 请求参数
   */
  ApiResult requestPermission(CommandRequest request);

  /**
   * 获取响应信息
   */
  ApiResult getResponse();

  ApiResult getStatusResult();
}
