// Stand-in for the Douyin open SDK's response base type (the SDK is not available here): the kind
// of response.
package callbackargs;

public abstract class GameCloudManager {
    public abstract int getType();
}
