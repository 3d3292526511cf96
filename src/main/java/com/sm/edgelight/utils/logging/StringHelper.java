/*
 * Provides static logging helpers whose method bodies are empty, so calls have no effect.
 */
package com.sm.edgelight.utils.logging;

public class StringHelper {

    public static void logMessage(String tag, String message) {

    }

    public static void logValue(String name, String value){

    }
}
