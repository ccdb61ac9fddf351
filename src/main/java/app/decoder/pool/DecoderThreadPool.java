/*
 * Hands out Loopers from a small set of lazily started HandlerThreads through one shared instance.
 * Callers take a rising index from nextIndex and map it to a thread slot by index modulo
 * MAX_THREAD_COUNT. getLooper2 is synchronized, so creating and looking up threads never
 * interleave.
 */
package app.decoder.pool;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DecoderThreadPool {
    public ArrayList<HandlerThread> threads = new ArrayList();
    public static int MAX_THREAD_COUNT = 4;

    public AtomicInteger threadIndex = new AtomicInteger(0);

    public static class InstanceHolder {
        public static final DecoderThreadPool INSTANCE = new DecoderThreadPool();
    }

    public DecoderThreadPool() {
    }

    public static DecoderThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int nextIndex() {
        return threadIndex.getAndIncrement();
    }

    public synchronized Looper getLooper2(int index) {
        // Example with a count of 4: index 5 maps to slot 1; if only one thread exists, a new one
        // named with suffix -1 is started and appended.
        if ((index % MAX_THREAD_COUNT) >= threads.size()){
            HandlerThread handlerThread = new HandlerThread("FrameDecoderExecutor" + "-" + (index % MAX_THREAD_COUNT));
            handlerThread.start();
            threads.add(handlerThread);
            // The main Looper is the fallback whenever getLooper returns null.
            return handlerThread.getLooper() != null ? handlerThread.getLooper() : Looper.getMainLooper();
        } else if(threads.get(index % MAX_THREAD_COUNT) != null){
            return threads.get(index % MAX_THREAD_COUNT).getLooper() != null ? threads.get(index % MAX_THREAD_COUNT).getLooper() : Looper.getMainLooper();
        } else {
            return Looper.getMainLooper();
        }
    }

    public void setThreadCount(int threadCount) {
        MAX_THREAD_COUNT = threadCount;
    }
}
