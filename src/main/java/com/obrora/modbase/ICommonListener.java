/*
 * Callback with no data, signalling that some work has finished.
 */
package com.obrora.modbase;

public interface ICommonListener {
    void onFinished();
}
