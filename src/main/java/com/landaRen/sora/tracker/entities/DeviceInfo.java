package com.landaren.sora.tracker.entities;

import annotations.Nullable2;

import androidx.annotation.Keep;

/**
 * Each string field stays null until it is set; unset sciX and sciY read as 0.
 */
@Keep
public final class DeviceInfo {
  @Nullable2
  private String bundleId;
  @Nullable2
  private String cps;
  @Nullable2
  private String deviceId;
  @Nullable2
  private String deviceModel;
  @Nullable2
  private String deviceName;
  @Nullable2
  private String deviceType;
  @Nullable2
  private String ip;
  @Nullable2
  private String isp;
  @Nullable2
  private String platform;
  @Nullable2
  private String registerCPS;
  /**
   * sciX and sciY are plain ints, so 0 cannot be told apart from never set.
   */
  private int sciX;
  private int sciY;
  @Nullable2
  private String systemInfo;

  @Nullable2
  public final String getBundleId() {
    return bundleId;
  }

  @Nullable2
  public final String getCps() {
    return cps;
  }

  @Nullable2
  public final String getDeviceId() {
    return deviceId;
  }

  @Nullable2
  public final String getDeviceModel() {
    return deviceModel;
  }

  @Nullable2
  public final String getDeviceName() {
    return deviceName;
  }

  @Nullable2
  public final String getDeviceType() {
    return deviceType;
  }

  @Nullable2
  public final String getIp() {
    return ip;
  }

  @Nullable2
  public final String getIsp() {
    return isp;
  }

  @Nullable2
  public final String getPlatform() {
    return platform;
  }

  @Nullable2
  public final String getRegisterCPS() {
    return registerCPS;
  }

  public final int getSciX() {
    return sciX;
  }

  public final int getSciY() {
    return sciY;
  }

  @Nullable2
  public final String getSystemInfo() {
    return systemInfo;
  }

  public final void setBundleId(@Nullable2 String value) {
    bundleId = value;
  }

  public final void setCps(@Nullable2 String value) {
    cps = value;
  }

  public final void setDeviceId(@Nullable2 String value) {
    deviceId = value;
  }

  public final void setDeviceModel(@Nullable2 String value) {
    deviceModel = value;
  }

  public final void setDeviceName(@Nullable2 String value) {
    deviceName = value;
  }

  public final void setDeviceType(@Nullable2 String value) {
    deviceType = value;
  }

  public final void setIp(@Nullable2 String value) {
    ip = value;
  }

  public final void setIsp(@Nullable2 String value) {
    isp = value;
  }

  public final void setPlatform(@Nullable2 String value) {
    platform = value;
  }

  public final void setRegisterCPS(@Nullable2 String value) {
    registerCPS = value;
  }

  public final void setSciX(int value) {
    sciX = value;
  }

  public final void setSciY(int value) {
    sciY = value;
  }

  public final void setSystemInfo(@Nullable2 String value) {
    systemInfo = value;
  }
}
