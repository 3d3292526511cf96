/*
 * Listener with no arguments, invoked when a task has finished.
 */
package com.sm.edgelight.interfaces;

public  interface TaskListener {
    void onFinished();
}
