/*
 * Stand-in for the app's native media engine "ftmep" (not rebuilt here): only the two calls that
 * AudioPcmPlayer makes. nativeNewInstance allocates a native player object and returns its address
 * as the handle; nativeDestroyInstance frees the one that the caller's m_NativeObject names and
 * clears that field. It decodes and plays nothing.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jint sampleRate;
    jint channelCount;
} PcmPlayer;

JNIEXPORT jlong JNICALL Java_com_obrora_ftmep_audio_AudioPcmPlayer_nativeNewInstance(JNIEnv *env, jobject thiz) {
    return (jlong) (intptr_t) calloc(1, sizeof(PcmPlayer));
}

JNIEXPORT void JNICALL Java_com_obrora_ftmep_audio_AudioPcmPlayer_nativeDestroyInstance(JNIEnv *env, jobject thiz) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "m_NativeObject", "J");
    free((void *) (intptr_t) (*env)->GetLongField(env, thiz, field));
    (*env)->SetLongField(env, thiz, field, 0);
}
