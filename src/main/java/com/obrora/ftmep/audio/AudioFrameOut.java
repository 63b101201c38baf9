package com.obrora.ftmep.audio;

/**
 * An audio output backed by a native object; its handle is what the Dart side receives as "ptr".
 */
public interface AudioFrameOut {
    long getAFONativeObject();
}
