/*
 * Process-wide singleton that installs, removes and reports runtime patches. init must run first:
 * it wires reporting, per-supervisor storage and a PatchManager, then wraps the default uncaught
 * exception handler. Fetches go through the configured supervisor, whose download callback
 * installs the file and passes the result on. After enough recorded early crashes, the main thread
 * waits for such a fetch up to a timeout.
 */
package selronex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landaren.hotfix.runtime.AbstractPatchSupervisor;
import com.landaren.hotfix.runtime.event.SelronexEvent;

import com.landaren.hotfix.runtime.report.PatchReporter;

import com.landaren.hotfix.runtime.manager.PatchManager;
import com.landaren.hotfix.runtime.manager.PatchApi;
import com.landaren.hotfix.runtime.manager.PatchInfo;

import com.landaren.hotfix.runtime.crash.CrashBlockHandler;
import com.landaren.hotfix.runtime.crash.CrashHandler;

import com.landaren.hotfix.runtime.util.PatchLogger;
import com.landaren.hotfix.runtime.util.Storage;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class Selronex {
   private static Selronex sInstance;
   private static boolean sInit;
   private SelronexConfig mConfig;
   private PatchManager mPatchManager;
   private Storage mStorage;
   /**
    * Forwards PatchManager install, degrade and uninstall events to PatchReporter.
    */
   private final PatchManager.PatchActionListener mPatchActionListener;

   private Selronex() {
      this.mPatchActionListener = new PatchManager.PatchActionListener() {
         @Override
         public void onInstallResult(int result) {
            PatchReporter.report(SelronexEvent.PATCH_INSTALL, "install result:" + result);
         }

         @Override
         public void onDegrade() {
            PatchReporter.report(SelronexEvent.PATCH_DEGRADE_UNINSTALL);
         }

         @Override
         public void onUninstall() {
            PatchReporter.report(SelronexEvent.PATCH_UNINSTALL);
         }
      };
   }

   /**
    * sInit is static, so it reflects init on the shared instance.
    */
   private void checkInit() {
      if (!sInit) {
         throw new RuntimeException("please call Selronex.instance().init() first.");
      }
   }

   // After too many early crashes, holds the main thread until a patch is fetched or the block timeout passes.
   private void checkShouldBlock(Context context, final Selronex.ResultCallback callback) {
      this.checkInit();
      if (context != null) {
         // With earlyCrashCount 3, a stored count of 3 or more blocks and 2 does not. Resetting it
         // to 0 first keeps the next start from blocking unless crashes build up again.
         if (this.mStorage.getInt("selronex_early_crash_cnt") >= this.mConfig.earlyCrashCount) {
            this.mStorage.putInt("selronex_early_crash_cnt", 0);
            // Either a fetch failure or an install result releases the latch, so the wait ends on
            // the first of these or on timeout.
            final CountDownLatch latch = new CountDownLatch(1);
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            (new Handler(Looper.getMainLooper())).postAtFrontOfQueue(new Runnable() {
               @Override
               public void run() {
                  Selronex.this.delegateInstallPatchInner(executor, new Selronex.FailureCallback() {
                     @Override
                     public void onFailure(int code, String message) {
                        PatchReporter.report(SelronexEvent.PATCH_INFO, "init blocked and fetch failed:" + message);
                        latch.countDown();
                     }

                     @Override
                     public void onResult(int result) {
                        if (callback != null) {
                           callback.onResult(result);
                        }
                        latch.countDown();
                     }
                  });

                  try {
                     // Interruption or any other throwable just ends the wait early.
                     latch.await(Selronex.this.mConfig.blockTimeoutMs, TimeUnit.MILLISECONDS);
                  } catch (Throwable ignored) {
                  }

                  // shutdown refuses new tasks but does not cancel a fetch still running after a
                  // timeout.
                  executor.shutdown();
               }
            });
         }

      }
   }

   private void delegateInstallPatchInner(Executor executor, final Selronex.FailureCallback callback) {
      this.checkInit();
      // Without a supervisor, neither callback method ever runs.
      PatchApi supervisor = this.mConfig.patchSupervisor;
      if (supervisor != null) {
         supervisor.fetchPatch(executor, new PatchApi.PatchCallback() {
            @Override
            public void onFailure(int code, String message) {
               callback.onFailure(code, message);
            }

            @Override
            public int onDownloaded(File file) {
               PatchReporter.report(SelronexEvent.PATCH_DOWNLOAD, "patch download succeed.");
               // The install code goes both back to the supervisor and to the caller's callback.
               int result = Selronex.this.installPatch(file);
               callback.onResult(result);
               return result;
            }
         });
      } else {
         PatchLogger.warn("No patch supervisor set in config. Delegate did nothing.");
      }

   }

   public static Selronex instance() {
      if (sInstance != null) {
         return sInstance;
      } else {
         synchronized(Selronex.class) {
            if (sInstance == null) {
               sInstance = new Selronex();
            }

            return sInstance;
         }
      }
   }

   private void realInit(SelronexConfig config) {
      sInit = true;
      this.mConfig = config;
      // patchSupervisor must be non-null, since its id keys both the reporter and the storage.
      AbstractPatchSupervisor supervisor = config.patchSupervisor;
      PatchReporter.init(config.context, config.supervisors, supervisor.getId());
      this.mStorage = Storage.create(this.mConfig.context, supervisor.getId());
      this.mPatchManager = new PatchManager(this.mStorage);
      // The supervisor gets manager and storage before the manager's init receives it.
      supervisor.setPatchManager(this.mPatchManager);
      supervisor.setStorage(this.mStorage);
      this.mPatchManager.setListener(this.mPatchActionListener);
      this.mPatchManager.init(this.mConfig.context, this.mConfig.patchSupervisor);
   }

   /**
    * Unlike installPatch, this method and the degrade and uninstall methods have no init check;
    * they need mPatchManager from init.
    */
   public PatchInfo currentPatch() {
      return this.mPatchManager.getPatchInfo();
   }

   public void degradeInstalledPatch() {
      this.mPatchManager.degrade();
   }

   public void delegateInstallPatch(final Selronex.ResultCallback callback) {
      // fetchPatch gets a null executor. Failures are dropped, and callback must be non-null when
      // a result arrives.
      this.delegateInstallPatchInner(null, new Selronex.FailureCallback() {
         @Override
         public void onFailure(int code, String message) {
         }

         @Override
         public void onResult(int result) {
            callback.onResult(result);
         }
      });
   }

   public boolean hasInit() {
      return sInit;
   }

   public void init(SelronexConfig config) {
      this.init(config, null);
   }

   /**
    * A null config does nothing and leaves hasInit false. Each call wraps the current default
    * handler again.
    */
   public void init(SelronexConfig config, Selronex.ResultCallback callback) {
      if (config != null) {
         this.realInit(config);
         Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
         // Blocking needs both a context and earlyCrashBlock; otherwise only a plain CrashHandler
         // wrapper is installed.
         if (config.context != null && config.earlyCrashBlock) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashBlockHandler(defaultHandler, this.mStorage, config.fetchTimeoutMs));
            this.checkShouldBlock(config.context, callback);
         } else {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
         }
      }
   }

   public int installPatch(File file) {
      this.checkInit();
      return this.mPatchManager.install(this.mConfig.context, file, this.mConfig.patchSupervisor);
   }

   public void reportFixSuccess() {
   }

   public void reportFixSuccess(Class<?> clazz, int index) {
      // For example, class com.example.Foo with index 2 gives the tag com.example.Foo#2.
      String tag = clazz.getName() + "#" + index;
      PatchReporter.report(SelronexEvent.PATCH_APPLY, tag);
   }

   public void reportFixSuccess(Class<?> clazz, String name) {
      name = clazz.getName() + "#" + name;
      PatchReporter.report(SelronexEvent.PATCH_APPLY, name);
   }

   public void uninstallPatch() {
      this.mPatchManager.uninstall();
   }

   public boolean uninstallPatch(String patchId) {
      return this.mPatchManager.uninstall(patchId);
   }

   public interface FailureCallback extends Selronex.ResultCallback {
      void onFailure(int code, String message);
   }

   public interface ResultCallback {
      void onResult(int result);
   }
}
