// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Future;

/** A unit of background work: WorkManager makes it with (Context, WorkerParameters) and calls startWork. */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return workerParams.getId();
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    public final int getRunAttemptCount() {
        return workerParams.getRunAttemptCount();
    }

    public final boolean isStopped() {
        return stopped;
    }

    final void stop() {
        stopped = true;
        onStopped();
    }

    public void onStopped() {
    }

    public abstract Future<Result> startWork();

    /** How the work ended: success, failure, or retry later. */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        public static Result retry() {
            return new Retry();
        }

        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }

        public static final class Retry extends Result {
        }
    }
}
