/*
 * Converts a single-video clip request to and from an Android Bundle under the
 * CMD_SINGLE_VIDEO_CLIP command. Request2 carries MediaParams, optional Extras and targetPage 1.
 * Its readiness requires valid params plus, unless the check is skipped, a non-empty list of video
 * paths that exist on disk. Launcher uses the same command and always reports ready.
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

public class VideoClip {
    public static class Request2 extends BaseRequest2 {

        /**
         * Fixed at 1 here; readBundle does not read it, so a request rebuilt from a bundle still
         * holds 1.
         */
        public int targetPage = 1;

        public MediaParams params;
        public Extras extras;

        public Request2() {
        }

        public Request2(Bundle bundle) {
            // The field initializer has already set targetPage before this override of readBundle
            // runs.
            readBundle(bundle);
        }

        public int getTargetPage() {
            return targetPage;
        }

        @Override
        public void readBundle(Bundle bundle) {
            super.readBundle(bundle);
            this.params = MediaParams.MediaParamsReader.fromBundle(bundle);
            this.extras = ExtrasReader.fromBundle(bundle);
        }

        @Override
        public void writeBundle(Bundle bundle) {
            // Writing the params first gives the base class a bundle to add its fields to, and the
            // merged result is then copied into the caller's bundle.
            Bundle requestBundle = MediaParams.MediaParamsReader.toBundle(this.params);
            super.writeBundle(requestBundle);
            bundle.putAll(requestBundle);
            // Put after the merge so that this value is the one left under "targetPage".
            bundle.putInt("targetPage", this.targetPage);
            if(this.extras != null) {
                    this.extras.writeTo(bundle);
            }
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
                return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_CLIP;
            }

        @Override
        public String getCmdKey() {
                return this.getCmd().getBundleKey();
            }

        /**
         * Returns true only when every path passes FileChecks.isVideo. A null or empty list gives
         * false, and the loop stops at the first rejected path.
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
         * Example: paths ["x", "y"] where "x" exists and "y" does not returns false on "y"; null
         * or empty paths return false at once.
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
         * Null params give false before either path check can dereference them. With skipFileCheck
         * true, readiness depends only on params.isValid().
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
            return KwaiOpenSdkCmdEnum.CMD_SINGLE_VIDEO_CLIP;
        }

        @Override
        public boolean isReady() {
            // The launcher has no state to validate, so it is always ready.
            return true;
        }
    }
}
