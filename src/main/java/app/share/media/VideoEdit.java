/*
 * Converts a single-video edit request to and from an Android Bundle under the
 * CMD_SINGLE_VIDEO_EDIT command. Request2 holds MediaParams, optional Extras and targetPage 2.
 * isReady accepts it when the params are valid and either skip file checks or list videos that all
 * exist. Launcher pairs with the same command and always returns ready.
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

public class VideoEdit {
    public static class Request2 extends BaseRequest2 {

        /**
         * Set to 2 for this command and never read back from a bundle, so rebuilt requests keep
         * the default.
         */
        public int targetPage = 2;

        public MediaParams params;
        public Extras extras;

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
            // Params and extras are each read from the flat bundle that writeBundle produced.
            this.params = MediaParams.MediaParamsReader.fromBundle(bundle);
            this.extras = ExtrasReader.fromBundle(bundle);
        }

        @Override
        public void writeBundle(Bundle bundle) {
            Bundle requestBundle = MediaParams.MediaParamsReader.toBundle(this.params);
            // The base class writes into the params bundle rather than the target, so its fields
            // travel together with the params in the single putAll below.
            super.writeBundle(requestBundle);
            bundle.putAll(requestBundle);
            bundle.putInt("targetPage", this.targetPage);
            if(this.extras != null) {
                    // Extras are written last and only when present.
                    this.extras.writeTo(bundle);
            }
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
                return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_EDIT;
            }

        @Override
        public String getCmdKey() {
                // Derived from getCmd, so changing the command also changes the key.
                return this.getCmd().getBundleKey();
            }

        /**
         * False for null or empty paths; otherwise false on the first path FileChecks.isVideo
         * rejects, else true. It assumes params is non-null.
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

        private boolean allFilesExist() {
                if(this.params.paths == null || this.params.paths.size() == 0) {
                    return false;
                }

                if(this.params.paths != null && this.params.paths.size() > 0) {
                    Iterator<String> iterator = this.params.paths.iterator();

                    while(iterator.hasNext()) {
                            String video = iterator.next();
                            // Each path is wrapped in a File only to call exists(), so a directory
                            // at the path also counts.
                            File f = new File(video);
                            if(!f.exists()) {
                                  return false;
                            }
                        }
                }

                return true;
            }

        /**
         * Evaluates as skipFileCheck || (allItemsValid && allFilesExist). Example: with
         * skipFileCheck false and one video path that does not exist, allFilesExist returns false,
         * so the request is not ready.
         */
        @Override
        public boolean isReady() {
                // file checks are only needed when the params do not skip them
                return this.params != null && this.params.isValid() && (this.params.skipFileCheck() || this.allItemsValid() && this.allFilesExist());
            }
    }

    public static class Launcher extends BaseLauncher {

        public Launcher() {
        }

        public Launcher(Bundle bundle) {
            readBundle(bundle);
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
            return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_EDIT;
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }
}
