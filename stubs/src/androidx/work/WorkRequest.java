// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work;

import java.util.UUID;

/** Which worker to run, with what input. */
public abstract class WorkRequest {
    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;

    WorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData) {
        this.workerClass = workerClass;
        this.inputData = inputData;
    }

    public UUID getId() {
        return id;
    }
}
