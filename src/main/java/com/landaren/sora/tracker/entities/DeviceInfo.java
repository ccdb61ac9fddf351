/*
 * Holds one device's description as a mutable bean of thirteen private fields, eleven strings and
 * two ints, each read by a plain getter and replaced by a plain setter with no checks or
 * conversion. No field depends on another, so any subset can be filled in any order, and passing
 * null to a setter clears that string field. UploadContentInfo carries it as one of its four
 * optional parts, and @Keep stops code shrinking from removing or renaming the class.
 */
package com.landaren.sora.tracker.entities;

import org.jetbrains.annotations.Nullable;

import androidx.annotation.Keep;

/**
 * Each string field stays null until it is set; unset sciX and sciY read as 0.
 */
@Keep
public final class DeviceInfo {
  @Nullable
  private String bundleId;
  @Nullable
  private String cps;
  @Nullable
  private String deviceId;
  @Nullable
  private String deviceModel;
  @Nullable
  private String deviceName;
  @Nullable
  private String deviceType;
  @Nullable
  private String ip;
  @Nullable
  private String isp;
  @Nullable
  private String platform;
  /**
   * registerCPS is stored apart from cps, and no setter copies one into the other, so the two can
   * differ or be null independently.
   */
  @Nullable
  private String registerCPS;
  /**
   * sciX and sciY are plain ints, so 0 cannot be told apart from never set.
   */
  private int sciX;
  private int sciY;
  @Nullable
  private String systemInfo;

  @Nullable
  public final String getBundleId() {
    return bundleId;
  }

  @Nullable
  public final String getCps() {
    return cps;
  }

  @Nullable
  public final String getDeviceId() {
    return deviceId;
  }

  @Nullable
  public final String getDeviceModel() {
    return deviceModel;
  }

  @Nullable
  public final String getDeviceName() {
    return deviceName;
  }

  @Nullable
  public final String getDeviceType() {
    return deviceType;
  }

  @Nullable
  public final String getIp() {
    return ip;
  }

  @Nullable
  public final String getIsp() {
    return isp;
  }

  @Nullable
  public final String getPlatform() {
    return platform;
  }

  @Nullable
  public final String getRegisterCPS() {
    return registerCPS;
  }

  public final int getSciX() {
    return sciX;
  }

  public final int getSciY() {
    return sciY;
  }

  @Nullable
  public final String getSystemInfo() {
    return systemInfo;
  }

  public final void setBundleId(@Nullable String value) {
    bundleId = value;
  }

  public final void setCps(@Nullable String value) {
    cps = value;
  }

  /**
   * Stores the id exactly as given: an empty or blank string is kept, not turned into null.
   */
  public final void setDeviceId(@Nullable String value) {
    deviceId = value;
  }

  public final void setDeviceModel(@Nullable String value) {
    deviceModel = value;
  }

  public final void setDeviceName(@Nullable String value) {
    deviceName = value;
  }

  public final void setDeviceType(@Nullable String value) {
    deviceType = value;
  }

  public final void setIp(@Nullable String value) {
    ip = value;
  }

  public final void setIsp(@Nullable String value) {
    isp = value;
  }

  public final void setPlatform(@Nullable String value) {
    platform = value;
  }

  public final void setRegisterCPS(@Nullable String value) {
    registerCPS = value;
  }

  /**
   * Any int is accepted, negatives included, since there is no range check.
   */
  public final void setSciX(int value) {
    sciX = value;
  }

  public final void setSciY(int value) {
    sciY = value;
  }

  /**
   * Like the other setters, this one overwrites the previous value without reading it.
   */
  public final void setSystemInfo(@Nullable String value) {
    systemInfo = value;
  }
}
