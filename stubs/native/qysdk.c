/*
 * Stand-in for the native video SDK library (libqysdk): only InitSDK and UninitSDK of
 * com.evmevex.qysdk.QYSDK. The real video device and renderer are not rebuilt here; each call
 * only sends one log line back through QYSDK._onPrintLog.
 */
#include <stdio.h>
#include <jni.h>

static void print_log(JNIEnv *env, jclass cls, const char *text)
{
	jmethodID mid = (*env)->GetStaticMethodID(env, cls, "_onPrintLog", "(Ljava/lang/String;I)V");
	if (mid == NULL)
		return;
	jstring s = (*env)->NewStringUTF(env, text);
	if (s == NULL)
		return;
	(*env)->CallStaticVoidMethod(env, cls, mid, s, (jint)0);
	(*env)->DeleteLocalRef(env, s);
}

JNIEXPORT void JNICALL Java_com_evmevex_qysdk_QYSDK_InitSDK(JNIEnv *env, jclass cls, jint nMode)
{
	char text[64];
	snprintf(text, sizeof(text), "qysdk init, mode %d", (int)nMode);
	print_log(env, cls, text);
}

JNIEXPORT void JNICALL Java_com_evmevex_qysdk_QYSDK_UninitSDK(JNIEnv *env, jclass cls)
{
	print_log(env, cls, "qysdk uninit");
}
