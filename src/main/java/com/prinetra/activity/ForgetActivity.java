package com.prinetra.activity;

import android.os.Bundle;

/**
 * LoginActivity's "forgot password": the reset by SMS code that ChangePasswordActivity does in its
 * isForget mode (the mode NewLoginActivity opens), so this screen is that one with the mode set.
 */
public class ForgetActivity extends ChangePasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("isForget", 1);
        super.onCreate(savedInstanceState);
    }
}
