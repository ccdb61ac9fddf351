/*
 * Carries the settings read by Selronex: context, supervisors, early-crash blocking and its
 * timeouts. The Builder holds defaults and clamps values as they are set, then copies them into a
 * config in build.
 */
package selronex;

import android.content.Context;

import com.landaren.hotfix.runtime.AbstractPatchSupervisor;

import com.landaren.hotfix.runtime.report.PatchListener;

import java.util.ArrayList;

/**
 * Holds settings for Selronex.init; values are taken as built.
 */
public class SelronexConfig {
   public Context context;
   public boolean earlyCrashBlock;
   /**
    * Threshold for the stored early-crash counter checked at init. The builder keeps it at least
    * 1.
    */
   public int earlyCrashCount;
   public long fetchTimeoutMs;
   public long blockTimeoutMs;
   public AbstractPatchSupervisor patchSupervisor;
   public ArrayList<PatchListener> supervisors;

   /**
    * Defaults are blocking off, threshold 3 and both timeouts 3000 ms.
    */
   public static class Builder {
      public final Context context;
      public AbstractPatchSupervisor patchSupervisor;
      public ArrayList<PatchListener> supervisors = new ArrayList<>();
      public boolean earlyCrashBlock = false;
      public int earlyCrashCount = 3;
      public long fetchTimeoutMs = 3000L;
      public long blockTimeoutMs = 3000L;

      public Builder(Context context) {
         this.context = context;
      }

      public Builder setPatchSupervisor(AbstractPatchSupervisor patchSupervisor) {
         this.patchSupervisor = patchSupervisor;
         return this;
      }

      public Builder addSupervisor(PatchListener supervisor) {
         this.supervisors.add(supervisor);
         return this;
      }

      public Builder setEarlyCrashBlock(boolean blockStart) {
         this.earlyCrashBlock = blockStart;
         return this;
      }

      public Builder setBlockTimeoutMs(long t) {
         // Clamped to 0..5000 ms, so -5 becomes 0 and 8000 becomes 5000. setFetchTimeoutMs clamps
         // the same way.
         this.blockTimeoutMs = Math.min(Math.max(t, 0L), 5000L);
         return this;
      }

      public Builder setEarlyCrashCount(int count) {
         this.earlyCrashCount = Math.max(count, 1);
         return this;
      }

      public Builder setFetchTimeoutMs(long t) {
         this.fetchTimeoutMs = Math.min(Math.max(t, 0L), 5000L);
         return this;
      }

      public SelronexConfig build() {
         SelronexConfig config = new SelronexConfig();
         config.context = this.context;
         config.patchSupervisor = this.patchSupervisor;
         // The config shares the builder's list, and patchSupervisor is appended to it. Each build
         // appends it again, and later addSupervisor calls show up in configs already built.
         config.supervisors = this.supervisors;
         this.supervisors.add(config.patchSupervisor);
         config.earlyCrashBlock = this.earlyCrashBlock;
         config.earlyCrashCount = this.earlyCrashCount;
         config.fetchTimeoutMs = this.fetchTimeoutMs;
         config.blockTimeoutMs = this.blockTimeoutMs;
         return config;
      }
   }
}
