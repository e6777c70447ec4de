/*
 * Shows an image picker for today's menu under a label with the current date, and hands picks,
 * deletions and submissions to a presenter built in onCreate. onViewCreated wires the picker,
 * attaches this view and asks the presenter to load the establishment. The presenter answers
 * through showImages, onMenuSaved and onSaveError, and the last two undo the progress state that
 * submitImages sets.
 */
package com.pelrinor.admin.ui.menu.today;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrinor.admin.R;
import com.pelrinor.admin.service.DatedActionImpl;
import com.pelrinor.admin.service.OwnerActionImpl;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.ui.base.BaseFragment;
import com.pelrinor.imagepicker.AddImagesGroupView;
import com.pelrinor.imagepicker.ImageModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddMenuTodayTodayFragment extends BaseFragment<AddMenuTodayPresenter> implements AddMenuTodayView {

  private static final String ARG_URI = "ARG_URI";
  @BindView(R.id.ci_menu_group) AddImagesGroupView mCiMenu;
  @BindView(R.id.tv_date) AppCompatTextView mTvDate;
  @BindView(R.id.pb_add_menu) ProgressBar mPbAddMenu;
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
  /**
   * Path handed to loadImage; when it is null the presenter shows the establishment's stored file
   * instead.
   */
  private String imageUri;

  public AddMenuTodayTodayFragment() {
    // Required empty public constructor
  }

  /**
   * Deleting does not remove the image locally. It calls deleteTodayMenu, which clears the session
   * image and then re-renders the list.
   */
  private void deleteImage(ImageModel imageModel) {
    presenter.deleteTodayMenu(imageModel.getUrl());
  }

  /**
   * The key is stored even for a null path, so onCreate then sets imageUri to null.
   */
  public static AddMenuTodayTodayFragment newInstance(String imageUrl) {
    AddMenuTodayTodayFragment fragment = new AddMenuTodayTodayFragment();
    Bundle args = new Bundle();
    args.putString(ARG_URI, imageUrl);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The picker stays hidden behind the progress bar until saveImages leads to onMenuSaved or
   * onSaveError.
   */
  private void submitImages(List<ImageModel> imageModelList) {
    mPbAddMenu.setVisibility(View.VISIBLE);
    mCiMenu.setVisibility(View.GONE);
    presenter.saveImages(imageModelList);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_add_menu_today;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mCiMenu.onActivityResult(requestCode, resultCode, data, getContext());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null && args.containsKey(ARG_URI)) {
      imageUri = args.getString(ARG_URI);
    }
    // Built here, before any view exists, so onViewCreated can attach to it.
    presenter =
        new AddMenuTodayPresenterImpl(new OwnerActionImpl(), new OwnerFetchImpl(), new DatedActionImpl());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mPbAddMenu.setVisibility(View.GONE);
    mCiMenu.setVisibility(View.VISIBLE);
    mCiMenu.setParent(this);
    mCiMenu.setImagesSize(0);
    mCiMenu.setActionWhenClickDone(imageModelList -> submitImages(imageModelList));
    mCiMenu.init();
    mCiMenu.setActionWhenDelete(imageModel -> deleteImage(imageModel));
    // Attach first, because the presenter drops view callbacks while getView() is null and the
    // loaded image would be lost.
    presenter.attachView(this);
    presenter.loadImage(imageUri);
    // Set once per view creation, so the label does not change if the day passes while the screen
    // is open.
    mTvDate.setText(dateFormat.format(Calendar.getInstance().getTime()));
  }

  /**
   * Reached after a load, a save and a delete; the presenter always passes one item, whose file
   * may be null after a delete.
   */
  @Override public void showImages(List<ImageModel> images) {
    mCiMenu.setImages(images);
    mCiMenu.refresh();
  }

  /**
   * Analytics is logged only while attached to an activity; the picker hidden by submitImages is
   * then shown again and reset.
   */
  @Override public void onMenuSaved() {
    if (getActivity() != null) FirebaseAnalytics.getInstance(getActivity()).logEvent("MYM_ADD_MENU_TODAY", null);
    mPbAddMenu.setVisibility(View.GONE);
    mCiMenu.setVisibility(View.VISIBLE);
    mCiMenu.reset();
    Snackbar.make(mCiMenu, R.string.message_today_menu_saved, Snackbar.LENGTH_LONG).show();
  }

  @Override public void onSaveError() {
    mPbAddMenu.setVisibility(View.GONE);
    mCiMenu.setVisibility(View.VISIBLE);
    Snackbar.make(mCiMenu, R.string.message_error_today_menu_saved, Snackbar.LENGTH_LONG).show();
  }
}
