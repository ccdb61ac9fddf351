/*
 * Holds the keys of multi-language strings used for device and permission tips.
 */
package com.landaren.combo.language;

import org.jetbrains.annotations.NotNull;

public final class MultiLangKeys {

  public final static MultiLangKeys INSTANCE = new MultiLangKeys();

  /**
   * Field names differ from their values; this one, for example, adds device_ to the key, so
   * lookups depend on the value, not the name.
   */
  @NotNull
  public static final String COMBO_NOT_SUPPORT_OPEN_CAMERA="combo_device_not_support_open_camera";
  @NotNull
  public static final String COMBO_NOT_SUPPORT_OPEN_ALBUM="combo_device_not_support_open_album";
  @NotNull
  public static final String COMBO_TIPS_SHOW_FOR_BLUETOOTH_WHEN_GOTO_SETTING="combo_bluetooth_permission_user_tip";

  private MultiLangKeys() {

  }
}
