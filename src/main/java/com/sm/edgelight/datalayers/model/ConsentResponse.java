package com.sm.edgelight.datalayers.model;

/**
 * The consent server's answer to a policy-button selection; nothing reads its fields.
 */
public class ConsentResponse {
}
