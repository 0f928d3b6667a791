/*
 * Stand-in for the game's native engine (libengine), which is not part of this project. It keeps
 * nothing of a game: each call that Java makes writes one line to android.util.Log under the tag
 * "engine", such as "E 4 2 16", so that a run and a test can see what the engine was sent.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"),
			(*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_WelbeTra_DeviceProvide_D(JNIEnv *env, jclass cls, jint sdk,
		jint width, jint height, jobject bitmap, jobject provider) {
	char line[64];
	snprintf(line, sizeof line, "D %d %d %d", sdk, width, height);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_WelbeTra_DeviceProvide_E(JNIEnv *env, jclass cls, jint type,
		jint arg1, jint arg2) {
	char line[64];
	snprintf(line, sizeof line, "E %d %d %d", type, arg1, arg2);
	logLine(env, line);
}
