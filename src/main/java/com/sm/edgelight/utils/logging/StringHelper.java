package com.sm.edgelight.utils.logging;

/**
 * Holds static helpers only; no state is kept.
 */
public class StringHelper {

    public static void splitStrings(String textToSplit, String separator) {

    }

    public static void joinStrings(String stringValue, String separator){

    }
}
