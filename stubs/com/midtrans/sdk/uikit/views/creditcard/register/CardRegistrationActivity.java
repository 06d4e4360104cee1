package com.midtrans.sdk.uikit.views.creditcard.register;

import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import cardregistration.RegistrationScreen;

// Stand-in for the payment SDK's card registration screen (not the real thing; nothing opens it).
public final class CardRegistrationActivity extends BaseActivity implements RegistrationScreen {
}
