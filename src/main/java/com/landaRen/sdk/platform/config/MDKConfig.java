package com.landaRen.sdk.platform.config;

import android.app.Activity;
import android.content.Context;

import com.landaRen.sdk.platform.MDKInternal;
import com.landaRen.sdk.platform.entity.Account;
import com.landaRen.sdk.platform.entity.InitConfig;
import com.landaRen.sdk.platform.module.passport.MDKAccountManager;
import com.landaRen.support.utils.GsonUtils;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.utils.Tools;
import com.landaren.combo.font.ComboFontManager;
import com.landaren.combo.info.SDKInfo;
import com.torvinor.openapi.ComboApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * State of the account SDK for the whole process: the game activity it shows its screens over,
 * the game's config, the init config from the server, and the accounts of the login in progress
 * (logging), of a login not yet saved (temp) and of the player logged in now (current).
 */
public class MDKConfig {

    private static volatile MDKConfig instance;

    private Activity activity;
    private GameConfig gameConfig = new GameConfig();
    private InitConfig initConfig = new InitConfig();
    private Account currentAccount;
    private Account tempAccount;
    private Account loggingAccount;
    /** Set at login from the result, cleared with the current account. */
    private String accountId;
    private String accountType;
    /** Per-game style overrides, read once from assets (see getCurrentGameResource). */
    private JSONObject gameResources;

    private MDKConfig() {
    }

    public static MDKConfig getInstance() {
        if (instance == null) {
            synchronized (MDKConfig.class) {
                if (instance == null) {
                    instance = new MDKConfig();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig == null ? new GameConfig() : gameConfig;
        this.gameResources = null;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig == null ? new InitConfig() : initConfig;
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(Account currentAccount) {
        this.currentAccount = currentAccount;
    }

    public void clearCurrentAccount() {
        currentAccount = null;
        accountId = null;
        accountType = null;
    }

    public Account getTempAccount() {
        return tempAccount;
    }

    public void setTempAccount(Account tempAccount) {
        this.tempAccount = tempAccount;
    }

    public Account getLoggingAccount() {
        return loggingAccount;
    }

    public void setLoggingAccount(Account loggingAccount) {
        this.loggingAccount = loggingAccount;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /** Remembers who is logging in: the uid and the account type (see Account). */
    public void setAccountInfo(String uid, int type) {
        this.accountId = uid;
        this.accountType = String.valueOf(type);
    }

    /** The version the account SDK reports to the servers. */
    public String getVersion() {
        return SDKInfo.INSTANCE.getComboVersion();
    }

    /** Path of the font the screens apply, for the current language. */
    public String getFontsPath() {
        Context context = activity != null ? activity : ComboApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            return ComboFontManager.INSTANCE.getFontEntirePath(context, SDKInfo.INSTANCE.getCallerInfo().getLanguage());
        } catch (Exception e) {
            LogUtils.w("font path", e);
            return "";
        }
    }

    /**
     * Style overrides of one screen (colours, texts) for the current game, from the asset
     * "sdk/resource/&lt;game resource name&gt;.json": an object keyed by screen class name (or "all"),
     * each an object of string values. Empty when the game ships none.
     */
    public Map<String, String> getCurrentGameResource(String name) {
        Map<String, String> result = new HashMap<>();
        JSONObject all = loadGameResources();
        JSONObject screen = all.optJSONObject(name);
        if (screen != null) {
            Iterator<String> keys = screen.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, screen.optString(key));
            }
        }
        return result;
    }

    private JSONObject loadGameResources() {
        if (gameResources != null) {
            return gameResources;
        }
        JSONObject loaded = new JSONObject();
        String resourceName = gameConfig.getGameResourceName();
        Context context = activity != null ? activity : ComboApplication.getContext();
        if (context != null && resourceName != null && !resourceName.isEmpty()) {
            try {
                String content = Tools.readByIs(context.getAssets().open("sdk/resource/" + resourceName + ".json"));
                if (content != null && !content.isEmpty()) {
                    loaded = new JSONObject(content);
                }
            } catch (Exception e) {
                // this game ships no overrides
            }
        }
        gameResources = loaded;
        return loaded;
    }

    /**
     * The account a bind just made (the temp account) becomes the logged-in one; the temp slot is
     * empty afterwards.
     */
    public void temp2Current() {
        if (tempAccount == null) {
            return;
        }
        setCurrentAccount(tempAccount);
        tempAccount = null;
    }

    /** The game logged the player out: nobody is logged in any more. */
    public void gameLogout() {
        clearCurrentAccount();
        tempAccount = null;
        loggingAccount = null;
        MDKAccountManager.INSTANCE.setLoginStatus(false);
        if (MDKInternal.passportPlatform() != null) {
            MDKInternal.passportPlatform().gameLogout();
        }
    }

    @Override
    public String toString() {
        return "MDKConfig{gameConfig=" + GsonUtils.toString(gameConfig) + "}";
    }
}
