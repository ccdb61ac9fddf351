/*
 * Converts a single-picture publish request to and from an Android Bundle under the
 * CMD_SINGLE_PICTURE_PUBLISH command. Request2 holds MediaParams, optional Extras and a targetPage
 * fixed at 3. It is ready only when the params are valid and either skip file checks or list
 * picture paths that all exist. Launcher reports the same command and has no readiness condition.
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

public class SinglePicturePublish {
    public static class Launcher extends BaseLauncher {

        public Launcher() {
        }

        public Launcher(Bundle bundle) {
            // Fills the launcher from the bundle through the inherited readBundle.
            readBundle(bundle);
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
            return KwaiOpenSdkCmdEnum.CMD_SINGLE_PICTURE_PUBLISH;
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    public static class Request2 extends BaseRequest2 {

        /**
         * Constant 3 for this command. readBundle does not read it back, so round-tripping through
         * a bundle always yields 3.
         */
        public int targetPage = 3;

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
            // The base fields, params and extras are all read from the same bundle that
            // writeBundle filled.
            this.params = MediaParams.MediaParamsReader.fromBundle(bundle);
            this.extras = ExtrasReader.fromBundle(bundle);
        }

        @Override
        public void writeBundle(Bundle bundle) {
            // Params go into their own bundle first, and the base class writes into that bundle
            // before it is copied into the target.
            Bundle requestBundle = MediaParams.MediaParamsReader.toBundle(this.params);
            super.writeBundle(requestBundle);
            // putAll copies every key, so targetPage and extras written after this take precedence
            // over any keys with the same names.
            bundle.putAll(requestBundle);
            bundle.putInt("targetPage", this.targetPage);
            if(this.extras != null) {
                    this.extras.writeTo(bundle);
            }
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
                return KwaiOpenSdkCmdEnum.CMD_SINGLE_PICTURE_PUBLISH;
            }

        @Override
        public String getCmdKey() {
                return this.getCmd().getBundleKey();
            }

        /**
         * Example: paths ["a", "b"] where isPicture rejects "b" returns false at "b"; an empty
         * list returns false without iterating.
         */
        private boolean allItemsValid() {
                if(this.params.paths != null && this.params.paths.size() != 0) {
                    if(this.params.paths != null && this.params.paths.size() > 0) {
                      Iterator<String> iterator = this.params.paths.iterator();

                      while(iterator.hasNext()) {
                            String pic = iterator.next();
                            if(!FileChecks.isPicture(pic)) {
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
         * Like allItemsValid, this dereferences params directly, so it relies on the null check in
         * isReady.
         */
        private boolean allFilesExist() {
                if(this.params.paths == null || this.params.paths.size() == 0) {
                    return false;
                }

                if(this.params.paths != null && this.params.paths.size() > 0) {
                    Iterator<String> iterator = this.params.paths.iterator();

                    while(iterator.hasNext()) {
                            String pic = iterator.next();
                            // The file is only tested for existence, never opened, so a path that
                            // exists but cannot be read still passes.
                            File f = new File(pic);
                            if(!f.exists()) {
                                  return false;
                            }
                        }
                }

                return true;
            }

        /**
         * A null params short-circuits to false. skipFileCheck true bypasses both path checks, and
         * otherwise the type check runs before the disk check.
         */
        @Override
        public boolean isReady() {
                // file checks are only needed when the params do not skip them
                return this.params != null && this.params.isValid() && (this.params.skipFileCheck() || this.allItemsValid() && this.allFilesExist());
            }
    }
}
