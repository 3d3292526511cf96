/*
 * Callback that receives a flag telling whether an ad loaded.
 */
package com.sm.edgelight.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isAdLoaded);
}
