// Stand-in for the Kuaishou open SDK's web page object (the SDK is not available here).
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiWebpageObject {
    public String webpageUrl;
}
