/*
 * Stand-in for the native library leappcommon (libleappcommon.so; no registry has it) behind
 * com.selnevo.support.jni.UrlSecurity. sign and devSign digest the keys, the values and the token
 * into 40 upper-case hex characters, the form UrlSecurity checks; devSign marks its input
 * as a development one. Not the original algorithm: no server here verifies the signature.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static void digest(JNIEnv *env, jobjectArray arr, uint32_t lanes[5]) {
    jsize n = (*env)->GetArrayLength(env, arr);
    for (jsize i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, arr, i);
        const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
        for (const char *p = c; ; p++) {
            for (int l = 0; l < 5; l++) {
                lanes[l] = (lanes[l] ^ (uint8_t) (*p ? *p : '&')) * 16777619u;
            }
            if (!*p) break;
        }
        if (s) (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static jstring make_sign(JNIEnv *env, jobjectArray keys, jobjectArray values, jstring token, uint32_t salt) {
    uint32_t lanes[5] = {2166136261u ^ salt, 16777619u ^ salt, 374761393u ^ salt, 668265263u ^ salt, 3266489917u ^ salt};
    jobjectArray t = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/String"), token);
    digest(env, keys, lanes);
    digest(env, values, lanes);
    digest(env, t, lanes);
    char out[41];
    for (int l = 0; l < 5; l++) {
        snprintf(out + l * 8, 9, "%08X", lanes[l]);
    }
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_selnevo_support_jni_UrlSecurity_sign(JNIEnv *env, jclass cls,
        jobjectArray keys, jobjectArray values, jstring token) {
    return make_sign(env, keys, values, token, 0u);
}

JNIEXPORT jstring JNICALL Java_com_selnevo_support_jni_UrlSecurity_devSign(JNIEnv *env, jclass cls,
        jobjectArray keys, jobjectArray values, jstring token) {
    return make_sign(env, keys, values, token, 0x5A5A5A5Au);
}
