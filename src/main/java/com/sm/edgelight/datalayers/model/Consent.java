package com.sm.edgelight.datalayers.model;

/**
 * The consent server's privacy-policy answer (ApiInterface.getConsent); nothing reads its fields.
 */
public class Consent {
}
