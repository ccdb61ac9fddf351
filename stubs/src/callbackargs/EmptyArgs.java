// Stand-in for the Douyin open SDK's request base type (the SDK is not available here).
package callbackargs;

public class EmptyArgs {
}
