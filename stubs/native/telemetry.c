/*
 * Stand-in for the telemetry SDK's native library "telemetry" (not in this tree), which the Java side
 * (com.landaren.telemetry.Telemetry) loads without a guard. The library's uploads are done here by
 * handing each report to the SDK's own Java fetcher (TelemetryUrlFetcherImpl.fetchResponse), which
 * POSTs it to the report's url; configuration, caching and batching are not rebuilt. The build compiles
 * it with the machine's gcc into target/native, which the test JVM's java.library.path names.
 */
#include <jni.h>
#include <string.h>

#define GEN_JNI(name) Java_com_landaren_telemetry_base_natives_GEN_1JNI_com_1landaren_1telemetry_1##name

static void post(JNIEnv *env, jstring url, jstring message) {
    jclass fetcherClass = (*env)->FindClass(env, "com/landaren/telemetry/TelemetryUrlFetcherImpl");
    jmethodID create = (*env)->GetStaticMethodID(env, fetcherClass, "create", "()Lcom/landaren/telemetry/TelemetryUrlFetcherImpl;");
    jmethodID fetch = (*env)->GetMethodID(env, fetcherClass, "fetchResponse", "(Ljava/lang/String;[BLjava/lang/String;Ljava/util/HashMap;)V");
    jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
    jobject headers = (*env)->NewObject(env, mapClass, (*env)->GetMethodID(env, mapClass, "<init>", "()V"));
    const char *text = (*env)->GetStringUTFChars(env, message, NULL);
    jsize length = (jsize) strlen(text);
    jbyteArray body = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, body, 0, length, (const jbyte *) text);
    (*env)->ReleaseStringUTFChars(env, message, text);
    jobject fetcher = (*env)->CallStaticObjectMethod(env, fetcherClass, create);
    (*env)->CallVoidMethod(env, fetcher, fetch, url, body, (*env)->NewStringUTF(env, "POST"), headers);
}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeReportToKibana)(JNIEnv *env, jclass c, jstring url, jstring message, jint mode, jboolean isJson) {
    post(env, url, message);
}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeReportToLogUpload)(JNIEnv *env, jclass c, jstring url, jstring message, jint mode, jboolean isJson) {
    post(env, url, message);
}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeInitEnv)(JNIEnv *env, jclass c, jlong level, jlong dest) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeSetConfig)(JNIEnv *env, jclass c, jstring config) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeStartKibanaService)(JNIEnv *env, jclass c, jstring config) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeStartLogUploadService)(JNIEnv *env, jclass c, jstring config) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeStopKibanaService)(JNIEnv *env, jclass c, jstring config) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryImpl_1nativeStopLogUploadService)(JNIEnv *env, jclass c, jstring config) {}

JNIEXPORT void JNICALL GEN_JNI(TelemetryUrlFetcherImpl_1onURLFetchComplete)(JNIEnv *env, jclass c, jlong ptr, jobject fetcher, jstring result, jint code) {}
