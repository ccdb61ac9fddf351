// Stands in for the cloud-game host SDK's login answer (the host's user and its age checks).
package com.bytedance.ttgame.tob.optional.cloudgame.api.bean;

public class CloudGameLoginData {
    private String userId;
    private boolean newUser;
    private int ageType;
    private boolean verified;
    private boolean needAntiAddiction;

    public String getUserId() {
        return userId;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public int getAgeType() {
        return ageType;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean getNeedAntiAddiction() {
        return needAntiAddiction;
    }
}
