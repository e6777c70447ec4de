/*
 * Runs a paged sign-up wizard and submits the collected data through a presenter. onCreate builds
 * the presenter, onViewCreated attaches this fragment as its view and starts sign-up, and the
 * presenter calls back setupPages to build the pager, stepper and listeners. From onAttach to
 * onDetach the fragment listens on the EventBus: section events are forwarded to the presenter,
 * and step events move the pager. Done validates the current page, shows a progress bar and
 * submits; the presenter then answers with navigateToMain or showError.
 */
package com.pelrinor.admin.ui.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoualy.stepperindicator.StepperIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerFlagActionImpl;
import com.pelrinor.admin.ui.account.AccountEvent;
import com.pelrinor.admin.ui.account.AccountInformationFragment;
import com.pelrinor.admin.ui.base.BaseFragment;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.business.BusinessEvent;
import com.pelrinor.admin.ui.establishment.EstablishmentEvent;
import com.pelrinor.admin.ui.location.LocationEvent;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.admin.ui.profile.ProfileActivity;
import com.pelrinor.admin.utils.SoftInputUtil;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignInFragment extends BaseFragment<SignInPresenter> implements SignInView {

    /**
     * Key for the image URL in the fragment arguments, reused as the extra name when
     * navigateToMain starts MainActivity.
     */
    private static final String ARG_URL_IMAGE = "ARG_URL_IMAGE";

    @BindView(R.id.vp_sign_in)
    ViewPager mViewPager;
    @BindView(R.id.si_sign_in)
    StepperIndicator mStepperIndicator;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.pb_sign_in)
    ProgressBar mPbSignIn;
    @BindView(R.id.container_sign_in)
    LinearLayoutCompat mContent;
    @BindView(R.id.container_bottom_toolbar)
    LinearLayoutCompat mBottomToolbar;

    /**
     * Null until setupPages runs; the button, step-click and AdvanceStepEvent handlers read it, so
     * they assume the pages are already set up.
     */
    private SignInPagerAdapter pagerAdapter;
    private String imageUrl;

    /**
     * Driven by the keyboard listener; the null check covers callbacks that arrive after unbind
     * has cleared the bound fields.
     */
    private void setStepperHidden(boolean hidden) {
        if (mStepperIndicator == null) return;
        mStepperIndicator.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Returning true marks every touch as handled, so the pager's own touch handling never runs
     * and swiping cannot change pages; moves happen only through the buttons, stepper clicks and
     * bus events.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * With four pages: item 0 makes Back invisible (it keeps its space), items 0 to 2 show Next
     * and hide Done, and item 3 hides Next and shows Done.
     */
    private void updateNavButtons() {
        mBtnBack.setVisibility(mViewPager.getCurrentItem() <= 0 ? View.INVISIBLE : View.VISIBLE);
        mBtnNext.setVisibility(mViewPager.getCurrentItem() == pagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
        mBtnDone.setVisibility(mViewPager.getCurrentItem() == pagerAdapter.getCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The URL is read back in onCreate and handed on to MainActivity after a successful submit.
     */
    public static SignInFragment newInstance(String imageUrl) {
        SignInFragment fragment = new SignInFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL_IMAGE, imageUrl);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only the page being left is validated, whatever the target: a stepper click can jump several
     * pages ahead, and going back that way also needs the current page valid. Pages that are not
     * BasePresenterFragment never move, and an invalid account page stays silent instead of
     * showing the missing-fields snackbar.
     */
    private void goToPage(int page) {
        Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof BasePresenterFragment) {
            if (((BasePresenterFragment) fragment).isValid()) {
                mViewPager.setCurrentItem(page);
            } else if (!(fragment instanceof AccountInformationFragment)) {
                Snackbar snackbar = Snackbar.make(mViewPager, R.string.message_missing_fields, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Counterpart of the unregister in onDetach(); the @Subscribe handlers below rely on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start presenter
        presenter = new SignInPresenterImpl(new OwnerFlagActionImpl());

        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString(ARG_URL_IMAGE);
        }

        // getActivity() is null when the fragment is not attached, in which case the open event is
        // not logged.
        if (getActivity() != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            firebaseAnalytics.logEvent("MYM_SIGNUP_OPEN", null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting state: form and toolbar shown, progress hidden, Back hidden on the first page
        // and Done hidden until the last.
        mPbSignIn.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        mBottomToolbar.setVisibility(View.VISIBLE);

        mBtnBack.setVisibility(View.INVISIBLE);
        mBtnDone.setVisibility(View.GONE);

        // Must come before startSignUp, because the presenter reaches setupPages through its
        // attached view and skips it when no view is attached.
        presenter.attachView(this);

        presenter.startSignUp();

        // The listener's boolean is passed straight through, so the stepper is hidden whenever
        // that flag is true.
        KeyboardVisibilityEvent.setEventListener(getActivity(), hidden -> setStepperHidden(hidden));
    }

    /**
     * Called by the presenter with its sign-up Establishment, so the pages start from that
     * object's contact, account data and restaurant. Pages live in the child fragment manager, the
     * stepper gets one step per page, and step clicks go through the same validation as Next.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupPages(Establishment establishment) {
        pagerAdapter = new SignInPagerAdapter(getChildFragmentManager(), establishment);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnTouchListener((view, event) -> consumeTouch(view, event));
        mViewPager.addOnPageChangeListener(new PageChangeListener());

        mStepperIndicator.setViewPager(mViewPager, pagerAdapter.getCount());

        mStepperIndicator.addOnStepClickListener(position -> goToPage(position));
    }

    /**
     * Undoes the submitting state set by onClickDoneButton: up navigation comes back and the form
     * replaces the progress bar, so the user can correct the data and press Done again. Assumes
     * the host is an AppCompatActivity with a support action bar.
     */
    @Override
    public void showError() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        mPbSignIn.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        mBottomToolbar.setVisibility(View.VISIBLE);

        Snackbar snackbar = Snackbar.make(mBottomToolbar, R.string.message_error_there_was_error, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Starts MainActivity and ProfileActivity as one task stack, so ProfileActivity is shown with
     * MainActivity beneath it for Back.
     */
    @Override
    public void navigateToMain() {
        Intent mainIntent = new Intent(getContext(), MainActivity.class);
        mainIntent.putExtra(ARG_URL_IMAGE, imageUrl);
        TaskStackBuilder.create(getContext())
                .addNextIntent(mainIntent)
                .addNextIntent(ProfileActivity.createIntent(getContext()))
                .startActivities();
    }

    // Unregisters from the event bus
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Going back needs no validation; Back is invisible on page 0, so it cannot be clicked there.
     */
    @OnClick(R.id.btn_back)
    public void onClickBackButton() {
        SoftInputUtil.hideSoftInput(getActivity());
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        // Refreshes the buttons from whatever page is current after the move.
        updateNavButtons();
    }

    /**
     * Validates only the current page. On success it locks the screen into a submitting state (no
     * up navigation, keyboard hidden, progress bar in place of form and toolbar), logs completion
     * and submits; showError or navigateToMain ends that state.
     */
    @OnClick(R.id.btn_done)
    public void onClickDoneButton() {
        Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof BasePresenterFragment) {
            if (((BasePresenterFragment) fragment).isValid()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);

                SoftInputUtil.hideSoftInput(getActivity());

                mPbSignIn.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                mBottomToolbar.setVisibility(View.GONE);

                if (getActivity() != null) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    firebaseAnalytics.logEvent("MYM_SIGNUP_COMPLETED", null);
                }

                // Sends the Establishment built from the section events received so far.
                presenter.submitSignUp();
            } else if (!(fragment instanceof AccountInformationFragment)) {
                Snackbar snackbar = Snackbar.make(mViewPager, R.string.message_missing_fields, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    /**
     * Hides the keyboard, tries to move one page ahead, then refreshes the buttons whether or not
     * goToPage allowed the move.
     */
    @OnClick(R.id.btn_next)
    public void onClickNextButton() {
        SoftInputUtil.hideSoftInput(getActivity());
        goToPage(mViewPager.getCurrentItem() + 1);
        updateNavButtons();
    }

    /**
     * Each section handler replaces that section in the presenter's sign-up data; a later event
     * for the same section overwrites the earlier value.
     */
    @Subscribe
    public void onEvent(AccountEvent event) {
        presenter.setAccountInfo(event.getUser());
    }

    @Subscribe
    public void onEvent(BusinessEvent event) {
        presenter.setBusinessInfo(event.getBusiness());
    }

    @Subscribe
    public void onEvent(EstablishmentEvent event) {
        presenter.setEstablishmentInfo(event.getEstablishment());
    }

    @Subscribe
    public void onEvent(LocationEvent event) {
        presenter.setLocationInfo(event.getLocation());
    }

    /**
     * Behaves exactly like a click on Next, including validation of the current page.
     */
    @Subscribe
    public void onEvent(SignInNextEvent event) {
        onClickNextButton();
    }

    /**
     * Moves ahead without calling isValid, only requiring the current page to be a
     * BasePresenterFragment; the buttons are then refreshed by onPageSelected rather than
     * updateNavButtons.
     */
    @Subscribe
    public void onEvent(AdvanceStepEvent event) {
        if (pagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof BasePresenterFragment) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Keeps the buttons in step with the pager for moves that skip updateNavButtons, such as
     * stepper clicks and AdvanceStepEvent.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Updates the navigation buttons for the current page
        @Override
        public void onPageSelected(int position) {
            mBtnBack.setVisibility(mViewPager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
            mBtnNext.setVisibility(mViewPager.getCurrentItem() == pagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
            mBtnDone.setVisibility(mViewPager.getCurrentItem() == pagerAdapter.getCount() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
