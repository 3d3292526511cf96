/*
 * Callback with no arguments, invoked to signal that a result is available.
 */
package com.sm.edgelight.interfaces;

public interface ResultCallback {
    void onResult();
}
