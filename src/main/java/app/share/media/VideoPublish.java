/*
 * Converts a single-video publish request, including an optional cover file path, to and from an
 * Android Bundle under the CMD_SINGLE_VIDEO_PUBLISH command. Request2 holds MediaParams, optional
 * Extras, a coverFile string and targetPage 3. isReady checks the params and, unless file checks
 * are skipped, that each path passes the video check and exists. Launcher reports the same command
 * and always reports ready.
 */
package app.share.media;

import android.os.Bundle;

import base.BaseLauncher;
import base.BaseRequest2;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

import extras.Extras;
import extras.ExtrasReader;

import java.io.File;
import java.util.Iterator;

import network.BundleReader;

public class VideoPublish {
    public static class Launcher extends BaseLauncher {

        public Launcher() {
        }

        public Launcher(Bundle bundle) {
            // Fills the launcher from the bundle through the inherited readBundle.
            readBundle(bundle);
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
            return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_PUBLISH;
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    public static class Request2 extends BaseRequest2 {

        /**
         * Fixed at 3 and not read back from a bundle, so a rebuilt request always holds 3.
         */
        public int targetPage = 3;

        public MediaParams params;
        public Extras extras;
        /**
         * Stored under the "coverFile" key; isReady never checks it, so a missing or invalid cover
         * does not block the request.
         */
        public String coverFile;

        public Request2() {
        }

        public Request2(Bundle bundle) {
            readBundle(bundle);
        }

        public int getTargetPage() {
            return targetPage;
        }

        @Override
        public void readBundle(Bundle bundle) {
            super.readBundle(bundle);
            this.params = MediaParams.MediaParamsReader.fromBundle(bundle);
            // Read after params and before extras, using the same key that writeBundle writes.
            this.coverFile = BundleReader.getString(bundle, "coverFile");
            this.extras = ExtrasReader.fromBundle(bundle);
        }

        @Override
        public void writeBundle(Bundle bundle) {
            // The base class writes into this params bundle, and the whole bundle is then copied
            // into the caller's bundle in one step.
            Bundle requestBundle = MediaParams.MediaParamsReader.toBundle(this.params);
            super.writeBundle(requestBundle);
            bundle.putAll(requestBundle);
            bundle.putInt("targetPage", this.targetPage);
            // Written even when null, because putString accepts null values.
            bundle.putString("coverFile", this.coverFile);
            // Extras are written last and only when present.
            if(this.extras != null) {
                    this.extras.writeTo(bundle);
            }
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
                return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_PUBLISH;
            }

        @Override
        public String getCmdKey() {
                return this.getCmd().getBundleKey();
            }

        /**
         * An empty or null path list gives false; otherwise the result is true only if every path
         * passes FileChecks.isVideo, and the loop stops at the first rejected path.
         */
        private boolean allItemsValid() {
                if(this.params.paths != null && this.params.paths.size() != 0) {
                    if(this.params.paths != null && this.params.paths.size() > 0) {
                      Iterator<String> iterator = this.params.paths.iterator();

                      while(iterator.hasNext()) {
                            String video = iterator.next();
                            if(!FileChecks.isVideo(video)) {
                                  return false;
                            }
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }

        /**
         * Relies on isReady having already ruled out null params; with paths ["v"] and no file at
         * "v", it returns false.
         */
        private boolean allFilesExist() {
                if(this.params.paths == null || this.params.paths.size() == 0) {
                    return false;
                }

                if(this.params.paths != null && this.params.paths.size() > 0) {
                    Iterator<String> iterator = this.params.paths.iterator();

                    while(iterator.hasNext()) {
                            String video = iterator.next();
                            File f = new File(video);
                            if(!f.exists()) {
                                  return false;
                            }
                        }
                }

                return true;
            }

        /**
         * Null params short-circuit to false. When skipFileCheck is false, the video-type check
         * runs before the existence check, and coverFile plays no part.
         */
        @Override
        public boolean isReady() {
                // file checks are only needed when the params do not skip them
                return this.params != null && this.params.isValid() && (this.params.skipFileCheck() || this.allItemsValid() && this.allFilesExist());
            }
    }
}
