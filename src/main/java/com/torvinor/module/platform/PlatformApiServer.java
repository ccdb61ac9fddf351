/*
 * Gson answer types of the combo API. Each nested static class is filled through reflection from
 * the snake_case JSON keys named in @SerializedName; its getters only read those fields.
 * LoginVerifyEntity and InitEntity also turn themselves into the SDK's own UserData and InitData,
 * and LoginVerifyEntity into a map for the game. Several getters and converters swap null for "",
 * "0" or an empty list, so their callers can skip null checks. The classes share no state with one
 * another.
 */
package com.torvinor.module.platform;

import com.google.gson.annotations.SerializedName;
import com.torvinor.module.platform.data.InitData;
import com.torvinor.module.platform.data.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data the combo API answers with (inside BaseResponse.data): login verify, init config,
 * enter-game checks, orders, price tiers, red points, fatigue reminder settings.
 */
public class PlatformApiServer {

    /** Answer of comboLogin: the combo account of a channel login. */
    public static class LoginVerifyEntity {
        /**
         * Kept as text as the server sends it: toUserData parses it into a long, while toMap
         * passes the text on unchanged.
         */
        @SerializedName("combo_id")
        private String comboId;
        @SerializedName("open_id")
        private String openId;
        @SerializedName("combo_token")
        private String comboToken;
        /** Channel data as a JSON string (e.g. guest, login type). */
        @SerializedName("data")
        private String data;
        @SerializedName("heartbeat")
        private boolean heartbeat;
        @SerializedName("account_type")
        private int accountType;
        /**
         * Null when the answer has no fatigue_remind object; neither toUserData nor toMap carries
         * it on, so a caller reads it only through its getter.
         */
        @SerializedName("fatigue_remind")
        private FatigueRemindEntity fatigueRemindEntity;

        public String getComboId() {
            return comboId;
        }

        public String getOpenId() {
            return openId;
        }

        public String getComboToken() {
            return comboToken;
        }

        public String getData() {
            return data;
        }

        public boolean isHeartbeat() {
            return heartbeat;
        }

        public int getAccountType() {
            return accountType;
        }

        public FatigueRemindEntity getFatigueRemindEntity() {
            return fatigueRemindEntity;
        }

        /**
         * Null strings become "" here. FatigueRemindEntity is not copied, and only the six account
         * fields reach UserData.
         */
        public UserData toUserData() {
            UserData userData = new UserData();
            // A missing, empty or non-numeric combo_id becomes 0L instead of failing the login.
            // For example, "12345" gives 12345L, "abc" throws NumberFormatException and gives 0L,
            // and "99999999999999999999" overflows a long, throws the same exception and also
            // gives 0L.
            try {
                userData.setComboId(comboId == null || comboId.isEmpty() ? 0L : Long.parseLong(comboId));
            } catch (NumberFormatException e) {
                userData.setComboId(0L);
            }
            userData.setOpenId(openId == null ? "" : openId);
            userData.setToken(comboToken == null ? "" : comboToken);
            userData.setHeartBeat(heartbeat);
            userData.setData(data == null ? "" : data);
            userData.setAccountType(accountType);
            return userData;
        }

        /**
         * Same as toMap(null): just the six account keys.
         */
        public Map<String, Object> toMap() {
            return toMap(null);
        }

        /** The account as the game receives it, with [extra] added on top. */
        public Map<String, Object> toMap(org.json.JSONObject extra) {
            // A HashMap, so key order is not kept; null strings become "" so the game never gets a
            // null value for these keys.
            HashMap<String, Object> map = new HashMap<>();
            map.put("combo_id", comboId == null ? "" : comboId);
            map.put("open_id", openId == null ? "" : openId);
            map.put("combo_token", comboToken == null ? "" : comboToken);
            map.put("data", data == null ? "" : data);
            map.put("heartbeat", heartbeat);
            map.put("account_type", accountType);
            // Extra keys are copied after the base keys. An extra key named like a base key, such
            // as "open_id", replaces the base value. A key whose value is JSON null is skipped, so
            // it can neither add a null nor blank a base value. opt hands back the stored object
            // itself, so a nested JSONObject or JSONArray goes into the map as is.
            if (extra != null) {
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!extra.isNull(key)) {
                        map.put(key, extra.opt(key));
                    }
                }
            }
            return map;
        }
    }

    /** Play-time reminder settings: remind at each duration (minutes played today). */
    public static class FatigueRemindEntity {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("durations")
        private List<Long> durations;
        /** Seconds after midnight (GMT+8) when the day's play time starts again. */
        @SerializedName("reset_point")
        private Long resetPonit;

        public String getNickname() {
            return nickname;
        }

        public List<Long> getDurations() {
            return durations;
        }

        public Long getResetPonit() {
            return resetPonit;
        }
    }

    /** Answer of comboConfig: switches for this game and channel. */
    public static class InitEntity {
        @SerializedName("protocol")
        private boolean protocol;
        /**
         * Gson builds this class through its no-argument constructor, so these initializers run
         * first. A missing qr_enabled or disable_ysdk_guard therefore reads as true, and only an
         * explicit false from the server turns it off.
         */
        @SerializedName("qr_enabled")
        private boolean qrEnabled = true;
        @SerializedName("disable_ysdk_guard")
        private boolean disableYSDKGuard = true;
        @SerializedName("enable_user_center")
        private boolean enableUserCenter;
        /**
         * Boxed Booleans keep three states: null when the server sent nothing, and toInitData
         * passes that null on unchanged.
         */
        @SerializedName("jpush_enable")
        private Boolean jPushEnable;
        @SerializedName("notification_enable")
        private Boolean notificationEnable;
        @SerializedName("widget_data_source")
        private String widgetDataSource;
        @SerializedName("announce_url")
        private String announceUrl;
        @SerializedName("enable_announce_pic_popup")
        private boolean enableAnnouncePicPopup;
        @SerializedName("push_alias_type")
        private int pushAliasType;

        public boolean isProtocol() {
            return protocol;
        }

        public String getAnnounceUrl() {
            return announceUrl;
        }

        public boolean isEnableAnnouncePicPopup() {
            return enableAnnouncePicPopup;
        }

        public int getPushAliasType() {
            return pushAliasType;
        }

        /**
         * Copies seven switches; announceUrl, enableAnnouncePicPopup and pushAliasType stay on
         * this entity and are read through its getters. A null widgetDataSource becomes "".
         */
        public InitData toInitData() {
            InitData initData = new InitData();
            initData.setProtocol(protocol);
            initData.setQrEnabled(qrEnabled);
            initData.setDisableYSDKGuard(disableYSDKGuard);
            initData.setEnableUserCenter(enableUserCenter);
            initData.setJPushEnable(jPushEnable);
            initData.setNotificationEnable(notificationEnable);
            initData.setWidgetDataSource(widgetDataSource == null ? "" : widgetDataSource);
            return initData;
        }
    }

    /** Answer of beforeVerify: what the account must do before entering the game. */
    public static class BeforeVerifyEntity {
        /**
         * Primitive flags: any key the answer leaves out reads as false.
         */
        @SerializedName("heartbeat")
        private boolean heartbeat;
        @SerializedName("realname")
        private boolean realname;
        @SerializedName("guardian")
        private boolean guardian;
        @SerializedName("vn_realname_web_v4")
        private boolean vnRealnameWebV4;

        public boolean isHeartbeat() {
            return heartbeat;
        }

        public boolean isRealname() {
            return realname;
        }

        public boolean isGuardian() {
            return guardian;
        }

        public boolean isVnRealnameWebV4() {
            return vnRealnameWebV4;
        }
    }

    /** Answer of comboCreateOrder. */
    public static class CreateOrderEntity {
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("encode_order")
        private String encodeOrder;
        /** In cents, as text. */
        @SerializedName("amount")
        private String amount;
        @SerializedName("foreign_serial")
        private String foreignSerial;
        @SerializedName("currency")
        private String currency;

        public String getOrderNo() {
            return orderNo;
        }

        public String getEncodeOrder() {
            return encodeOrder;
        }

        /**
         * Gives "0" when the amount is absent, so a caller that parses it gets zero instead of a
         * null failure; "600" stands for 6.00.
         */
        public String getAmount() {
            return amount == null ? "0" : amount;
        }

        public String getForeignSerial() {
            return foreignSerial;
        }

        public String getCurrency() {
            return currency;
        }
    }

    /** One price of a tier in one country and currency; price in cents. */
    public static class PriceEntity {
        @SerializedName("price")
        private String price;
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("amount_display")
        private String amountDisplay;
        @SerializedName("country")
        private String country;
        @SerializedName("currency")
        private String currency;

        public String getPrice() {
            // Gives "" when absent, unlike CreateOrderEntity.getAmount, which gives "0"; a caller
            // parsing the price must cope with the empty string.
            return price == null ? "" : price;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getAmountDisplay() {
            return amountDisplay;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }
    }

    /** A price tier: its id and its prices. */
    public static class PriceTierTEntity {
        @SerializedName("tier_id")
        private String tierId;
        @SerializedName("t_price")
        private List<PriceEntity> tPrice;

        public String getTierId() {
            return tierId;
        }

        /**
         * Returns null when t_price is absent; unlike getTiers, there is no empty-list fallback.
         */
        public List<PriceEntity> gettPrice() {
            return tPrice;
        }
    }

    /** Answer of listPriceTier. */
    public static class PriceTierListEntity {
        @SerializedName("tiers")
        private List<PriceTierTEntity> tiers;

        public List<PriceTierTEntity> getTiers() {
            // A missing tiers key gives a new empty list on each call, so adding to that list
            // never reaches this entity.
            return tiers == null ? new ArrayList<PriceTierTEntity>() : tiers;
        }
    }

    /** Answer of listPriceTierV2: the tiers and their version (cached until it changes). */
    public static class PriceTierListV2Entity {
        @SerializedName("tiers")
        private List<PriceTierTEntity> tiers;
        @SerializedName("tier_version")
        private String tierVersion;

        public List<PriceTierTEntity> getTiers() {
            return tiers == null ? new ArrayList<PriceTierTEntity>() : tiers;
        }

        public String getTierVersion() {
            return tierVersion;
        }
    }

    /** Answer of getCurrencyAndCountryByIP. */
    public static class SuggestCurrencyEntity {
        @SerializedName("currency")
        private String currency;
        @SerializedName("country")
        private String country;
        /**
         * The same tier_version key as in PriceTierListV2Entity, carried with the suggested
         * currency and country.
         */
        @SerializedName("tier_version")
        private String tierVersion;

        public String getCurrency() {
            return currency;
        }

        public String getCountry() {
            return country;
        }

        public String getTierVersion() {
            return tierVersion;
        }
    }

    /** Answer of getRedPoint: the red points to show, handed on to the game as JSON. */
    public static class RedPointListEntity {
        @SerializedName("infos")
        private List<RedPointEntity> infos;

        /**
         * Null when infos is absent; there is no empty-list fallback here.
         */
        public List<RedPointEntity> getInfos() {
            return infos;
        }
    }

    /**
     * One red point. Its primitive fields read 0 or false when a key is missing, so a missing
     * display hides it.
     */
    public static class RedPointEntity {
        @SerializedName("red_point_type")
        private int redPointType;
        @SerializedName("content_id")
        private long contentId;
        @SerializedName("display")
        private boolean display;

        public int getRedPointType() {
            return redPointType;
        }

        public long getContentId() {
            return contentId;
        }

        public boolean isDisplay() {
            return display;
        }
    }
}
