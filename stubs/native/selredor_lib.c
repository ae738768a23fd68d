/*
 * Stand-in for the app's native core selredor_lib, which is not in this repo. It implements the
 * native methods the Java side declares and keeps what it last received in system properties
 * (selredor.ipc.url, selredor.ipc.message, selredor.eval.id, selredor.eval.result); it does
 * nothing else.
 */
#include <jni.h>
#include <stdio.h>

static void keep(JNIEnv *env, const char *name, jstring value) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jstring key = (*env)->NewStringUTF(env, name);
    if (value == NULL) {
        jmethodID clear = (*env)->GetStaticMethodID(env, system, "clearProperty",
                "(Ljava/lang/String;)Ljava/lang/String;");
        (*env)->CallStaticObjectMethod(env, system, clear, key);
    } else {
        jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
                "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
        (*env)->CallStaticObjectMethod(env, system, set, key, value);
    }
}

JNIEXPORT void JNICALL Java_com_selredor_axon_Ipc_ipc(JNIEnv *env, jobject self, jstring url,
        jstring message) {
    keep(env, "selredor.ipc.url", url);
    keep(env, "selredor.ipc.message", message);
}

JNIEXPORT void JNICALL Java_com_selredor_axon_RustWebView_onEval(JNIEnv *env, jobject self, jint id,
        jstring result) {
    char text[16];
    snprintf(text, sizeof text, "%d", (int) id);
    keep(env, "selredor.eval.id", (*env)->NewStringUTF(env, text));
    keep(env, "selredor.eval.result", result);
}
