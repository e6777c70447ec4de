/*
 * Connects SignInFragment to its layout and buttons. The constructor looks up each view by id into
 * the fragment's fields and attaches click listeners that call the fragment's back, next and done
 * handlers, keeping the three button views. unbind clears those fields and removes the listeners;
 * a second call throws, because target is null by then.
 */
package com.pelrinor.admin.ui.signin;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.pelrinor.admin.R;

public class SignInFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SignInFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View backButtonView;
    private View nextButtonView;
    private View doneButtonView;

    public SignInFragment_ViewBinding(final SignInFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field name in its message when the id is
        // absent or the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_sign_in, "field 'mViewPager'", ViewPager.class);
        target.mStepperIndicator = Utils.findRequiredViewAsType(source, R.id.si_sign_in, "field 'mStepperIndicator'", StepperIndicator.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackButton'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
        backButtonView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has run
        // its reset, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickNextButton'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClickDoneButton'");
        target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDoneButton();
            }
        });
        target.mPbSignIn = Utils.findRequiredViewAsType(source, R.id.pb_sign_in, "field 'mPbSignIn'", ProgressBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.container_sign_in, "field 'mContent'", LinearLayoutCompat.class);
        target.mBottomToolbar = Utils.findRequiredViewAsType(source, R.id.container_bottom_toolbar, "field 'mBottomToolbar'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled so the fragment's fields below can still be
        // cleared.
        SignInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mViewPager = null;
        target.mStepperIndicator = null;
        target.mBtnBack = null;
        target.mBtnNext = null;
        target.mBtnDone = null;
        target.mPbSignIn = null;
        target.mContent = null;
        target.mBottomToolbar = null;

        // The anonymous listeners capture target, so removing them drops the buttons' references
        // to the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
