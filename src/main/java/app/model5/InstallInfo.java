/*
 * Server response for an install that maps did, gen_time, abslot and install_time onto private
 * fields. Those fields are read only through the getters.
 */
package app.model5;

import com.google.gson.annotations.SerializedName;

/**
 * 安装信息的服务端响应体。
 */
public class InstallInfo {

  /**
   * 设备标识。
   */
  @SerializedName(value = "did")
  private String deviceId;

  /**
   * 生成时间戳。
   */
  @SerializedName(value = "gen_time")
  private long genTime;

  /**
   * 服务端下发的 abslot 值。
   */
  @SerializedName(value = "abslot")
  private String slot;

  /**
   * 安装时间戳。
   */
  @SerializedName(value = "install_time")
  private long installTime;

  /**
   * @param genTime     生成时间戳
   * @param installTime 安装时间戳
   * @param deviceId    设备标识
   * @param slot        abslot 值
   */
  public InstallInfo
      (long genTime,
        long installTime,
         String deviceId,
          String slot)
  {
    // The parameter order differs from the field order: both timestamps come first, then device id
    // and slot.
    super();

    this.deviceId = deviceId;
    this.genTime = genTime;
    this.slot = slot;
    this.installTime = installTime;
  }

  public final String getDeviceId() {
    return deviceId;
  }

  public final long getGenTime() {
    return genTime;
  }

  public final String getSlot() {
    return slot;
  }

  public final long getInstallTime() {
    return installTime;
  }
}
