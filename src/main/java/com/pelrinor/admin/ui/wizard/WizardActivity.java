package com.pelrinor.admin.ui.wizard;

import android.os.Bundle;
import android.view.View;

import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.pelrinor.admin.ui.login.LogInActivity;

/**
 * First screen without a logged-in user: a short welcome that leads to the log-in screen.
 */
public class WizardActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wizard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_wizard_start).setOnClickListener(this::onClickStart);
    }

    private void onClickStart(View view) {
        startActivity(LogInActivity.createIntent(this));
        // Finishing removes the wizard from the back stack, so Back from the log-in leaves the app.
        finish();
    }
}
