package com.landaren.sora.sdk.abtest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One experiment result as the A/B-test server sends it: the hit code, the experiment (config)
 * id, its period and version, and the configuration values of the group the device is in.
 */
public class AbTestBean {

    /**
     * The server's result code for this device. Only {@link #IN_EXPERIMENT} means the device is
     * in the experiment.
     */
    public enum Code {
        @SerializedName("1000")
        IN_EXPERIMENT(1000, true),
        @SerializedName("1001")
        NOT_IN_EXPERIMENT(1001, false),
        @SerializedName("1002")
        EXPERIMENT_OFFLINE(1002, false);

        private final int value;
        private final boolean inExperiment;

        Code(int value, boolean inExperiment) {
            this.value = value;
            this.inExperiment = inExperiment;
        }

        public int getValue() {
            return value;
        }

        public boolean isInExperiment() {
            return inExperiment;
        }
    }

    @SerializedName("code")
    private Code code;

    @SerializedName("config_id")
    private String expId;

    @SerializedName("period_id")
    private String periodId;

    @SerializedName("version")
    private String version;

    @SerializedName("configs")
    private Map<String, String> configMap;

    public Code getCode() {
        return code;
    }

    public String getExpId() {
        return expId;
    }

    public String getPeriodId() {
        return periodId;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
