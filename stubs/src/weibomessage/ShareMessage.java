// Stand-in for the Weibo SDK's post (the SDK is not available here): its parts, carried in a Bundle
// to the share page.
package weibomessage;

import android.net.Uri;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

import java.util.ArrayList;

public class ShareMessage {
    public TextObject text;
    public ImageObject image;
    public MultiImageObject multiImage;
    public WebpageObject webpage;

    public Bundle toBundle(Bundle bundle) {
        if (text != null) {
            bundle.putString("text", text.text);
        }
        if (image != null) {
            bundle.putString("image_path", image.imagePath);
            bundle.putString("image_description", image.description);
        }
        if (multiImage != null && multiImage.imageList != null) {
            bundle.putParcelableArrayList("images", multiImage.imageList);
        }
        if (webpage != null) {
            bundle.putString("webpage_identify", webpage.identify);
            bundle.putString("webpage_url", webpage.actionUrl);
            bundle.putString("webpage_title", webpage.title);
            bundle.putString("webpage_description", webpage.description);
            bundle.putString("webpage_default_text", webpage.defaultText);
            bundle.putByteArray("webpage_thumb", webpage.thumbData);
        }
        return bundle;
    }

    public void fromBundle(Bundle bundle) {
        if (bundle.containsKey("text")) {
            text = new TextObject();
            text.text = bundle.getString("text");
        }
        if (bundle.containsKey("image_path")) {
            image = new ImageObject();
            image.imagePath = bundle.getString("image_path");
            image.description = bundle.getString("image_description");
        }
        ArrayList<Uri> images = bundle.getParcelableArrayList("images");
        if (images != null) {
            multiImage = new MultiImageObject();
            multiImage.imageList = images;
        }
        if (bundle.containsKey("webpage_url")) {
            webpage = new WebpageObject();
            webpage.identify = bundle.getString("webpage_identify");
            webpage.actionUrl = bundle.getString("webpage_url");
            webpage.title = bundle.getString("webpage_title");
            webpage.description = bundle.getString("webpage_description");
            webpage.defaultText = bundle.getString("webpage_default_text");
            webpage.thumbData = bundle.getByteArray("webpage_thumb");
        }
    }
}
