// Stands in for the crash-capture library's callback (the vendor's build of xCrash, which needs its
// native library): told the log file of a captured crash and the emergency text.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
