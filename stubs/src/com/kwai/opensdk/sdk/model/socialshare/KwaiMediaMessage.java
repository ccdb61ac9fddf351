// Stand-in for the Kuaishou open SDK's chat message (the SDK is not available here): title, text,
// thumbnail and the shared object.
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;
}
