/*
 * Lets the user pick menu images for a set of dates passed in at creation, then saves them through
 * AddMenuPresenter. onCreate reads the dates from the arguments Bundle and builds the presenter.
 * onViewCreated attaches and starts the presenter, shows the content and sets up the image picker
 * with an empty list. When the picker reports done, a progress bar replaces the content and the
 * presenter saves the items. Once the presenter calls onMenuScheduled, an analytics event is
 * logged and a MenuScheduledEvent is posted on the default EventBus.
 */
package com.pelrinor.admin.ui.menu.multiple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrinor.admin.R;
import com.pelrinor.admin.service.OwnerActionImpl;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.ui.base.BaseFragment;
import com.pelrinor.imagepicker.AddImagesGroupView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMenuFragment extends BaseFragment<AddMenuPresenter> implements AddMenuView {

    @BindView(R.id.cv_add_menu)
    AddImagesGroupView mAddImagesGroupView;

    @BindView(R.id.ln_content)
    LinearLayoutCompat mFlContent;
    @BindView(R.id.pb_select_days)
    ProgressBar mPbSelectDays;

    private ArrayList<Date> dates;

    /**
     * The dates travel in a Bundle under "dates", the same key read back in onCreate(Bundle).
     */
    public static AddMenuFragment newInstance(ArrayList<Date> dates) {
        AddMenuFragment fragment = new AddMenuFragment();

        Bundle args = new Bundle();
        args.putSerializable("dates", dates);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_menu;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picks come back as the fragment's activity result, so they are forwarded to the
        // picker view together with the context.
        mAddImagesGroupView.onActivityResult(requestCode, resultCode, data, getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, dates stays null and is later passed to saveMenu as null.
            dates = (ArrayList<Date>) args.getSerializable("dates");
        }
        presenter = new AddMenuPresenterImpl(new OwnerActionImpl(), new OwnerFetchImpl());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is attached before start so the presenter's callbacks can reach this fragment.
        presenter.attachView(this);
        presenter.start();

        mFlContent.setVisibility(View.VISIBLE);
        mPbSelectDays.setVisibility(View.GONE);

        mAddImagesGroupView.setParent(this);
        // The picker gets its size, done action and empty image list before its adapter is set up
        // and its layout applied.
        mAddImagesGroupView.setImagesSize(0);

        mAddImagesGroupView.setActionWhenClickDone(this::onImagesSelected);
        mAddImagesGroupView.setImages(new ArrayList<>());
        mAddImagesGroupView.setupAdapter();
        mAddImagesGroupView.applyLayout();
    }

    private void onImagesSelected(List items) {
        // The progress bar replaces the content while the save is in flight.
        mFlContent.setVisibility(View.GONE);
        mPbSelectDays.setVisibility(View.VISIBLE);
        // The items come straight from the picker's done callback, and the dates are the ones read
        // from the arguments.
        presenter.saveMenu(items, dates);
    }

    @Override
    public void onMenuScheduled() {
        // Analytics needs a context, so the event is logged only when getActivity() is non-null.
        // The bus event is posted either way.
        if(getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("MYM_ADD_MENU_SCHEDULED", null);
        }
        EventBus.getDefault().post(new MenuScheduledEvent());
    }
}
