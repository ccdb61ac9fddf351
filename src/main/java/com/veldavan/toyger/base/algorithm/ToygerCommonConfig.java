/*
 * Builds the JSON text kept in extraConfig from a parameter map and the face context's client
 * configuration.
 */
package com.veldavan.toyger.base.algorithm;

import context.FaceContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import java.util.Map;

public class ToygerCommonConfig {
    /**
     * Starts as "{}" and changes only in parseConfig, which leaves the other three fields as they
     * are.
     */
    public String extraConfig = "{}";
    public int logLevel = 0;
    public int productCode = 0;
    public long useXNN = 0;

    /**
     * Always sets canContinueDetectAction to false and overwrites extraConfig, even if the map is
     * null or a step throws; a throw is recorded and drops only the entries not yet added.
     */
    public void parseConfig(Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (map != null && map.containsKey("upload")) {
                Object obj = map.get("upload");
                // An Upload is split: captureConfig becomes its own entry, and all other fields
                // become blobConfig.
                if (obj instanceof Upload) {
                    if (((Upload) obj).captureConfig != null) {
                        jSONObject.put("captureConfig", (Object) ((Upload) obj).captureConfig);
                    }
                    JSONObject jSONObject2 = (JSONObject) JSON.toJSON(obj);
                    jSONObject2.remove("captureConfig");
                    jSONObject.put("blobConfig", (Object) jSONObject2);
                }
            }
            // Added whether or not an upload was found.
            jSONObject.put("wlclientcfg", (Object) FaceContext.getInstance().getClientConfig().clientExtParams);
        } catch (Throwable th2) {
            RecordService.getInstance().recordException(th2);
        }
        jSONObject.put("canContinueDetectAction", (Object) Boolean.FALSE);
        this.extraConfig = jSONObject.toJSONString();
    }
}
