// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs work requests on a background thread of this process: a one-time request at once (again 30 s later
 * when it asks to retry), a periodic one at once and then every interval. Nothing survives the process.
 */
public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static final long RETRY_DELAY_MILLIS = 30_000L;
    private static WorkManager instance;

    private final Context appContext;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WorkManager");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Unique> unique = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static WorkManager getInstance(Context context) {
        synchronized (WorkManager.class) {
            // one manager per application (a new Application, as in each Robolectric test, gets a new one)
            Context app = context.getApplicationContext();
            if (instance == null || instance.appContext != app) {
                if (instance != null) instance.executor.shutdownNow();
                instance = new WorkManager(app);
            }
            return instance;
        }
    }

    public void enqueue(WorkRequest request) {
        schedule(request, null);
    }

    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (unique) {
            Unique existing = unique.get(uniqueWorkName);
            if (existing != null && !existing.future.isDone()) {
                if (policy == ExistingWorkPolicy.KEEP) return;
                if (policy == ExistingWorkPolicy.REPLACE) existing.cancel();
            }
            Unique entry = new Unique(request);
            unique.put(uniqueWorkName, entry);
            entry.future = schedule(request, entry);
        }
    }

    public void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
                                          PeriodicWorkRequest request) {
        synchronized (unique) {
            Unique existing = unique.get(uniqueWorkName);
            if (existing != null && !existing.future.isDone()) {
                if (policy == ExistingPeriodicWorkPolicy.KEEP) return;
                if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
                    existing.request = request;
                    return;
                }
                existing.cancel();
            }
            Unique entry = new Unique(request);
            unique.put(uniqueWorkName, entry);
            entry.future = schedule(request, entry);
        }
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        synchronized (unique) {
            Unique existing = unique.remove(uniqueWorkName);
            if (existing != null) existing.cancel();
        }
    }

    private ScheduledFuture<?> schedule(WorkRequest request, Unique entry) {
        if (request instanceof PeriodicWorkRequest) {
            long interval = ((PeriodicWorkRequest) request).intervalMillis;
            return executor.scheduleAtFixedRate(() -> run(entry != null ? entry.request : request, 0, entry), 0, interval,
                    TimeUnit.MILLISECONDS);
        }
        return executor.schedule(() -> run(request, 0, entry), 0, TimeUnit.MILLISECONDS);
    }

    private void run(WorkRequest request, int attempt, Unique entry) {
        ListenableWorker worker;
        try {
            worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, new WorkerParameters(request.getId(), request.inputData, attempt));
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not create worker " + request.workerClass.getName(), e);
            return;
        }
        if (entry != null) entry.running = worker;
        ListenableWorker.Result result;
        try {
            result = worker.startWork().get();
        } catch (Exception e) {
            Log.e(TAG, "Work " + request.workerClass.getName() + " failed", e);
            result = ListenableWorker.Result.failure();
        } finally {
            if (entry != null) entry.running = null;
        }
        if (result instanceof ListenableWorker.Result.Retry && !(request instanceof PeriodicWorkRequest)
                && (entry == null || !entry.cancelled)) {
            ScheduledFuture<?> next = executor.schedule(() -> run(request, attempt + 1, entry), RETRY_DELAY_MILLIS,
                    TimeUnit.MILLISECONDS);
            if (entry != null) entry.future = next;
        }
    }

    private static final class Unique {
        volatile WorkRequest request;
        volatile ScheduledFuture<?> future;
        volatile ListenableWorker running;
        volatile boolean cancelled;

        Unique(WorkRequest request) {
            this.request = request;
        }

        void cancel() {
            cancelled = true;
            if (future != null) future.cancel(false);
            ListenableWorker w = running;
            if (w != null) w.stop();
        }
    }
}
