// Stand-in for the Douyin open SDK's configuration (the SDK is not available here): the client key.
package douyinapi;

public class DouyinConfig {
    public final String clientKey;

    public DouyinConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
