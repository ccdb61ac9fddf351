// Stands in for the cloud-game host SDK's init settings (the package channel).
package com.bytedance.ttgame.tob.common.host.api.config;

public final class InitConfig {
    private final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    public static final class Builder {
        private String packageChannel = "";

        public Builder packageChannel(String channel) {
            this.packageChannel = channel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(packageChannel);
        }
    }
}
