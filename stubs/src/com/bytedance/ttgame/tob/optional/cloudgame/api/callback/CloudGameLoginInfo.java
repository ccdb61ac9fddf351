// Stands in for the cloud-game host SDK's login request (the host's open id and the game code).
package com.bytedance.ttgame.tob.optional.cloudgame.api.callback;

public class CloudGameLoginInfo {
    private final String openId;
    private final String gameCode;

    public CloudGameLoginInfo(String openId, String gameCode) {
        this.openId = openId;
        this.gameCode = gameCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getGameCode() {
        return gameCode;
    }
}
