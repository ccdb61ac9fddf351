/*
 * Converts a single-picture edit request to and from an Android Bundle under the
 * CMD_SINGLE_PICTURE_EDIT command. Request2 carries MediaParams, optional Extras and a fixed
 * targetPage. Its isReady gate needs valid params and, unless the params skip file checks, a
 * non-empty list of picture paths that all exist. Launcher names the same command but is always
 * ready.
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

public class SinglePictureEdit {
    public static class Request2 extends BaseRequest2 {

        /**
         * Fixed at 2 for this command; readBundle does not restore it, so a request built from a
         * bundle keeps this default.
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
            this.params = MediaParams.MediaParamsReader.fromBundle(bundle);
            this.extras = ExtrasReader.fromBundle(bundle);
        }

        @Override
        public void writeBundle(Bundle bundle) {
            // Params are written into a fresh bundle so the base class can add its fields beside
            // them before everything is merged into the caller's bundle.
            Bundle requestBundle = MediaParams.MediaParamsReader.toBundle(this.params);
            super.writeBundle(requestBundle);
            bundle.putAll(requestBundle);
            // Written after putAll, so this value replaces any targetPage key the merged bundle
            // already held.
            bundle.putInt("targetPage", this.targetPage);
            // Extras are optional and written last; when null, no extras keys are added.
            if(this.extras != null) {
                    this.extras.writeTo(bundle);
            }
        }

        @Override
        public KwaiOpenSdkCmdEnum getCmd() {
                return KwaiOpenSdkCmdEnum.CMD_SINGLE_PICTURE_EDIT;
            }

        @Override
        public String getCmdKey() {
                return this.getCmd().getBundleKey();
            }

        /**
         * Null or empty paths give false, and so does the first path that FileChecks.isPicture
         * rejects. It reads params without a null check, so params must be non-null, which isReady
         * checks first.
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

        private boolean allFilesExist() {
                if(this.params.paths == null || this.params.paths.size() == 0) {
                    return false;
                }

                if(this.params.paths != null && this.params.paths.size() > 0) {
                    Iterator<String> iterator = this.params.paths.iterator();

                    while(iterator.hasNext()) {
                            String pic = iterator.next();
                            // Only existence is tested, so a directory at the path also passes.
                            File f = new File(pic);
                            if(!f.exists()) {
                                  return false;
                            }
                        }
                }

                return true;
            }

        /**
         * && binds tighter than ||, so this is skipFileCheck || (allItemsValid && allFilesExist).
         * Null params return false before any path is read, and existence is checked only after
         * every path passes the picture test.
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
            return KwaiOpenSdkCmdEnum.CMD_SINGLE_PICTURE_EDIT;
        }

        @Override
        public boolean isReady() {
            // Always true; the launcher carries nothing to check.
            return true;
        }
    }
}
