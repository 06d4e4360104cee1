package com.midtrans.sdk.corekit.models;

// Stand-in for the payment SDK's card registration answer (not the real thing).
public final class CardRegistrationResponse {
}
