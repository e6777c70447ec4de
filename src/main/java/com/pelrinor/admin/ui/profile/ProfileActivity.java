/*
 * Screen where an owner edits their establishment profile: images, business info, establishment
 * settings, address, schedule, cheque types, password options and an invitation code. onCreate
 * builds a ProfilePresenterImpl, attaches this activity and asks for the profile. The presenter
 * then fills the views through the show and set methods and ends the loading state with initViews.
 * Edits flow back to the presenter from click and checkbox handlers, from EventBus events posted
 * by child fragments and dialogs, and from activity results. The Done button gathers images and
 * the fee and calls saveProfile. The shared flag menuImagesSelected decides which image group
 * receives picker results.
 */
package com.pelrinor.admin.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.service.EventActionImpl;
import com.pelrinor.admin.service.LessonActionImpl;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.service.OwnerVoidActionImpl;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.pelrinor.admin.ui.business.BusinessEvent;
import com.pelrinor.admin.ui.business.BusinessInformationFragment;
import com.pelrinor.admin.ui.establishment.EstablishmentEvent;
import com.pelrinor.admin.ui.establishment.settings.EstablishmentFragmentSettings;
import com.pelrinor.admin.ui.schedule.ScheduleActivity;
import com.pelrinor.admin.ui.schedule.ScheduleFormatter;
import com.pelrinor.imagepicker.AddImagesGroupView;
import com.pelrinor.imagepicker.ImageModel;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.schibstedspain.leku.LocationPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends BaseActivity<ProfilePresenter> implements ProfileView {

    @BindView(R.id.et_profile_email)
    AppCompatEditText mEtEmail;
    @BindView(R.id.et_profile_schedule)
    TextView mEtSchedule;
    @BindView(R.id.et_profile_address)
    TextView mEtAddress;
    @BindView(R.id.et_profile_cheque_type)
    TextView mEtCheque;
    @BindView(R.id.btn_done)
    FloatingActionButton mBtnDone;
    @BindView(R.id.pb_profile)
    ProgressBar mProgressBar;
    @BindView(R.id.linear_profile_content)
    LinearLayoutCompat mLinearLayoutCompat;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_activate_password_to_access_profile)
    CheckBox mCbActivatePasswordToAccessProfile;
    @BindView(R.id.cb_admit_suggestions)
    CheckBox mCbAdmitSuggestions;
    @BindView(R.id.cb_activate_password_to_access_suggestions)
    CheckBox mCbActivatePasswordToAccessSuggestions;
    @BindView(R.id.img_add_gallery)
    AddImagesGroupView mAddImagesGroupViewRestaurant;
    @BindView(R.id.img_add_menu)
    AddImagesGroupView mAddImagesGroupViewMenu;

    /**
     * Set only in showEstablishmentSettings. onClickDoneButton reads it, so that method must have
     * run before Done is pressed.
     */
    EstablishmentFragmentSettings establishmentFragment;
    /**
     * Starts false, so until a menu group's click action runs, picker results and
     * showGalleryImages go to the restaurant gallery group.
     */
    private boolean menuImagesSelected;
    /**
     * Start point for the location picker when no location is known yet, paired with
     * defaultLongitude.
     */
    double defaultLatitude = 40.4378698;
    double defaultLongitude = -3.8196207;

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_profile;
    }

    @Override
    protected int getThemeRes() {
        return R.style.AppTheme_NoActionBar_Board;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The content stays hidden behind the progress bar until the presenter calls initViews.
        this.showLoading();
        this.presenter = new ProfilePresenterImpl(
                new OwnerFetchImpl(),
                new OwnerVoidActionImpl(),
                new EventActionImpl(),
                new LessonActionImpl());
        // Attaching before loadProfile makes sure the presenter has a view when its load callbacks
        // arrive.
        this.presenter.attachView(this);

        this.presenter.loadProfile();

        // Assumes a logged-in Parse user. Users that have a "salesperson" field never see the
        // invitation-code entry.
        if (ParseUser.getCurrentUser().has("salesperson")) {
            findViewById(R.id.text_invitation_code).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showGalleryImages(List<ImageModel> images) {
        // Fills whichever group menuImagesSelected selects. Both click actions wired in this
        // method set menuImagesSelected to false. Only the wiring in showMenuImages sets it to
        // true.
        if (menuImagesSelected) {
            mAddImagesGroupViewMenu.setParent(this);
            mAddImagesGroupViewMenu.setImagesSize(3);
            mAddImagesGroupViewMenu.setImages(images);
            mAddImagesGroupViewMenu.initImages();
            mAddImagesGroupViewMenu.setOrientation(LinearLayoutCompat.HORIZONTAL);
            mAddImagesGroupViewMenu.setActionOnClick(
                    this::selectRestaurantImages
            );
            mAddImagesGroupViewMenu.setActionWhenDelete(
                    this::onPhotoDeleted
            );
            mAddImagesGroupViewMenu.refresh();
        } else {
            mAddImagesGroupViewRestaurant.setParent(this);
            mAddImagesGroupViewRestaurant.setImagesSize(3);
            mAddImagesGroupViewRestaurant.setImages(images);
            mAddImagesGroupViewRestaurant.initImages();
            mAddImagesGroupViewRestaurant.setOrientation(LinearLayoutCompat.HORIZONTAL);
            mAddImagesGroupViewRestaurant.setActionOnClick(
                    this::selectRestaurantImages
            );
            mAddImagesGroupViewRestaurant.setActionWhenDelete(
                    this::onPhotoDeleted
            );
            mAddImagesGroupViewRestaurant.refresh();
        }
    }

    /**
     * Always fills the menu group. Clicking it sets menuImagesSelected, so later picker results
     * are forwarded to this group.
     */
    @Override
    public void showMenuImages(List<ImageModel> images) {
        mAddImagesGroupViewMenu.setParent(this);
        mAddImagesGroupViewMenu.setImagesSize(3);
        mAddImagesGroupViewMenu.setImages(images);
        mAddImagesGroupViewMenu.initImages();
        mAddImagesGroupViewMenu.setOrientation(LinearLayoutCompat.HORIZONTAL);
        mAddImagesGroupViewMenu.setActionOnClick(
                this::selectMenuImages
        );
        mAddImagesGroupViewMenu.setActionWhenDelete(
                this::onMenuImageDeleted
        );
        mAddImagesGroupViewMenu.refresh();
    }

    @Override
    public void showRestaurantInfo(AccountData data) {
        // replace swaps in a fresh BusinessInformationFragment on each call, so repeated calls
        // show only the latest data.
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.fragment_business,
                        BusinessInformationFragment.newInstance(data)
                )
                .commit();

    }

    @Override
    public void showEstablishmentSettings(Restaurant establishment, boolean wifi, boolean delivery, double minimumAmount) {
        // A new fragment is made on each call and kept in the field so onClickDoneButton can read
        // its price. delivery is handed to setWeekends and minimumAmount to setPrice.
        this.establishmentFragment = EstablishmentFragmentSettings.newInstance();
        this.establishmentFragment.setProfile(this);
        this.establishmentFragment.setEstablishment(establishment);
        this.establishmentFragment.setWifi(wifi);
        this.establishmentFragment.setWeekends(delivery);
        this.establishmentFragment.setPrice(minimumAmount);
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.fragment_establishment,
                        this.establishmentFragment
                )
                .commit();
    }

    @Override
    public void showLocationPicker(Location location) {
        // Request code 0 routes the picker's result to the location branch of onActivityResult. A
        // null location starts the picker at the default coordinates.
        startActivityForResult(new LocationPickerActivity.Builder()
                .withLocation(location == null ? defaultLatitude : location.getLatitude(),
                        location == null ? defaultLongitude : location.getLongitude())
                .withGeolocApiKey(getString(R.string.google_maps_key))
                .withSearchZone("es_ES")
                .shouldReturnOkOnBackPressed()
                .withStreetHidden()
                .withCityHidden()
                .withZipCodeHidden()
                .withSatelliteViewHidden()
                .build(getApplicationContext()), 0);
    }

    @Override
    public void showScheduleEditor(Schedule schedule) {
        // Request code 1 routes the edited schedule to the schedule branch of onActivityResult.
        startActivityForResult(ScheduleActivity.createIntent(this, schedule), 1);
    }

    @Override
    public void setAdmitSuggestions(boolean admitSuggestions) {
        // setChecked fires onCheckedChangeAdmitSuggestions when the state changes, so a value
        // pushed by the presenter is echoed back through setSuggestionsAdmitted.
        mCbAdmitSuggestions.setChecked(admitSuggestions);
        if (admitSuggestions) {
            // The suggestions password checkbox is only visible while suggestions are admitted.
            // GONE also removes it from the layout.
            mCbActivatePasswordToAccessSuggestions.setVisibility(LinearLayoutCompat.VISIBLE);
        } else {
            mCbActivatePasswordToAccessSuggestions.setVisibility(LinearLayoutCompat.GONE);
        }
    }

    @Override
    public void setPasswordRequired(boolean checked) {
        // Like setAdmitSuggestions, a change here triggers
        // onCheckedChangeActivatePasswordToAccessSuggestions and reaches the presenter's
        // setPasswordToggle.
        this.mCbActivatePasswordToAccessSuggestions.setChecked(checked);
    }

    @Override
    public void showSchedule(Schedule schedule) {
        mEtSchedule.setText(
                ScheduleFormatter.buildSummary(this, schedule)
        );
    }

    @Override
    public void showAddress(Location location) {
        // location must be non-null. onActivityResult calls this directly with the picked
        // location.
        mEtAddress.setText(
                location.getLabel()
        );
    }

    @Override
    public void showContact(Contact contact) {
        mEtEmail.setText(contact.getEmail());
    }

    @Override
    public void showPaymentMethods(String paymentMethods) {
        // paymentMethods must be non-null. An empty string shows the fixed "no cheques accepted"
        // text instead of a blank field.
        if (paymentMethods.isEmpty()) {
            mEtCheque.setText("No se aceptan cheques");
        } else {
            mEtCheque.setText(paymentMethods);
        }
    }

    @Override
    public void showChequeOptions(List<String> options) {
        final String[] items = getResources().getStringArray(R.array.cheque_type);
        // Pre-selects the positions of items found in options. For example, with items [a, b, c]
        // and options [c, a], indices becomes [0, 2].
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (options.contains(items[i])) {
                selected.add(i);
            }
        }
        Integer[] indices = new Integer[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            indices[i] = selected.get(i);
        }

        // chequeOptions is built in the same order as items, so the dialog's chosen indices map
        // straight back to items in saveChequeOptions.
        List<String> chequeOptions = new ArrayList<>();
        String readable = "";
        for (String s : items) {
            if (s.equals("chequeGourmet")) {
                readable = "Cheque Gourmet";
            }
            if (s.equals("sodexo")) {
                readable = "Sodexo";
            }
            if (s.equals("ticketRestaurant")) {
                readable = "Ticket Restaurant";
            }
            if (s.equals("other")) {
                readable = "Otros";
            }
            chequeOptions.add(readable);
        }

        new MaterialDialog.Builder(this)
                .title(R.string.select_cheques)
                .items(chequeOptions)
                .widgetColor(Color.BLACK)
                .dividerColorRes(android.R.color.black)
                .contentColor(Color.BLACK)
                .itemsColorRes(android.R.color.black)
                .itemsCallbackMultiChoice(
                        indices,
                        (dialog, which, text) -> saveChequeOptions(
                                items,
                                dialog,
                                which,
                                text
                        )
                )
                .positiveText(R.string.choose)
                .show();
    }

    @Override
    public void setActivatePassword(boolean active) {
        // Like the other checkbox setters, a change fires
        // onCheckedChangeActivatePasswordToAccessProfile and is echoed to the presenter.
        mCbActivatePasswordToAccessProfile.setChecked(active);
    }

    /**
     * Used at creation and when Done is pressed. initViews is the reverse switch.
     */
    private void showLoading() {
        mProgressBar.setVisibility(LinearLayoutCompat.VISIBLE);
        mLinearLayoutCompat.setVisibility(LinearLayoutCompat.GONE);
    }

    private void selectMenuImages() {
        // Run as the menu group's click action when wired by showMenuImages. It marks the menu
        // group as the target for the next picker result in onActivityResult.
        this.menuImagesSelected = true;
    }

    private void selectRestaurantImages() {
        this.menuImagesSelected = false;
    }

    @Override
    public void initViews() {
        mProgressBar.setVisibility(LinearLayoutCompat.GONE);
        mLinearLayoutCompat.setVisibility(LinearLayoutCompat.VISIBLE);
    }

    @Override
    public void showSaveSuccess() {
        // ProfileMarker is posted for other subscribers before the activity closes, and RESULT_OK
        // tells the launching activity that the save went through.
        EventBus.getDefault().post(new ProfileMarker());
        mBtnDone.setVisibility(FloatingActionButton.VISIBLE);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showSaveFailure() {
        // Brings the Done button back so the user can try saving again.
        mBtnDone.setVisibility(FloatingActionButton.VISIBLE);
        Snackbar.make(
                mLinearLayoutCompat,
                R.string.message_error_there_was_error,
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Override
    public void showLoadFailure() {
        // The profile could not be loaded, so there is nothing to edit: the screen closes.
        Toast.makeText(this, R.string.message_error_there_was_error, Toast.LENGTH_LONG).show();
        finish();
    }

    public void onWifiChanged(boolean wifi) {
        // The wifi flag is passed on as the presenter's delivery setting, and onWeekendsChanged's
        // flag as its reservable setting.
        this.presenter.setDelivery(wifi);
    }

    public void onWeekendsChanged(boolean weekends) {
        this.presenter.setReservable(weekends);
    }

    @OnClick(R.id.btn_profile_change_address)
    public void onClickChangeAddress() {
        this.presenter.refreshAddress();
    }

    @OnClick(R.id.btn_profile_cheque_type)
    public void onChequeTypeClick() {
        this.presenter.refreshChequeOptions();
    }

    @OnClick(R.id.btn_profile_schedule)
    public void onClickChangeScheduleButton() {
        this.presenter.refreshSchedule();
    }

    @OnClick(R.id.btn_profile_change_password)
    public void onClickChangePassword() {
        // The outcome comes back as ProfileSnapshot or ProfileAnchor events. They only reach the
        // onEvent handlers here while the activity is between onStart and onStop.
        ChangePasswordDialog.newInstance().show(
                getSupportFragmentManager(),
                ChangePasswordDialog.class.getName()
        );
    }

    @OnClick(R.id.btn_done)
    public void onClickDoneButton() {
        // The button stays hidden until showSaveSuccess or showSaveFailure makes it visible again.
        mBtnDone.setVisibility(FloatingActionButton.GONE);
        this.showLoading();

        // Images and fee must be handed over before saveProfile so the save includes them.
        this.presenter.setMenuImages(mAddImagesGroupViewMenu.getImages());
        this.presenter.setGalleryImages(mAddImagesGroupViewRestaurant.getImages());
        // A price of zero or below is not sent, leaving the presenter's fee as it was. Say a price
        // of 2.5 is sent, while 0 is skipped.
        if (this.establishmentFragment.getPrice() > 0) {
            this.presenter.setDeliveryFee(
                    this.establishmentFragment.getPrice()
            );
        }
        this.presenter.saveProfile();
    }

    @OnCheckedChanged(R.id.cb_activate_password_to_access_profile)
    public void onCheckedChangeActivatePasswordToAccessProfile(boolean isChecked) {
        // Runs both for user taps and for setChecked calls from setActivatePassword that change
        // the state.
        this.presenter.setActivatePassword(isChecked);
    }

    @OnCheckedChanged(R.id.cb_admit_suggestions)
    public void onCheckedChangeAdmitSuggestions(boolean isChecked) {
        this.presenter.setSuggestionsAdmitted(isChecked);
    }

    @OnCheckedChanged(R.id.cb_activate_password_to_access_suggestions)
    public void onCheckedChangeActivatePasswordToAccessSuggestions(boolean isChecked) {
        this.presenter.setPasswordToggle(isChecked);
    }

    @Subscribe
    public void onEvent(BusinessEvent event) {
        // Delivered only while registered with EventBus, between onStart and onStop.
        this.presenter.setRestaurantInfo(event.getBusiness());
    }

    @Subscribe
    public void onEvent(EstablishmentEvent event) {
        this.presenter.setRestaurant(
                event.getEstablishment()
        );
    }

    @Subscribe
    public void onEvent(ProfileSnapshot snapshot) {
        Snackbar.make(
                mEtAddress,
                R.string.message_password_saved_correctly,
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Subscribe
    public void onEvent(ProfileAnchor anchor) {
        Snackbar.make(
                mEtAddress,
                R.string.message_error_save_password,
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image branch below runs for every request code, so the location and schedule results
        // also pass through the selected image group.
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the location picker
        if (requestCode == 0 &&
                Activity.RESULT_OK == resultCode) {
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            // getDoubleExtra returns 0.0 when "latitude" is missing, so a latitude of exactly 0.0
            // is treated as a failed pick and only shows the error toast.
            if (latitude != 0.0) {
                String address = data.getStringExtra("location_address");
                Location location = new Location();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setLabel(address);
                // The presenter is updated and the address label is refreshed directly, without
                // waiting for a presenter callback.
                this.presenter.setLocation(
                        location
                );
                this.showAddress(
                        location
                );
            } else {
                Toast.makeText(
                        this,
                        "Hubo un error",
                        Toast.LENGTH_LONG
                ).show();
            }
        }

        // menuImagesSelected, set by the last group click action, picks which group handles the
        // result.
        AddImagesGroupView selected = this.menuImagesSelected ? mAddImagesGroupViewMenu :
                mAddImagesGroupViewRestaurant;
        selected.onActivityResult(requestCode, resultCode, data, this);

        // Result of the schedule screen
        if (requestCode == 1 &&
                Activity.RESULT_OK == resultCode) {
            // The schedule comes back under the "ARG_SCHEDULE" extra. It is stored in the
            // presenter and shown right away.
            Schedule schedule = data.getParcelableExtra("ARG_SCHEDULE");
            this.presenter.setSchedule(schedule);
            this.showSchedule(schedule);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    void checkInvitationCode(String invitationCode) {
        Map<String, String> params = new HashMap<>();
        params.put("code", invitationCode);
        // Calls the Parse Cloud function "checkInvitationCode" with the code under "code". The
        // branch taken depends only on whether e is null.
        ParseCloud.callFunctionInBackground("checkInvitationCode", params, new FunctionCallback<Boolean>() {
            @Override
            public void done(Boolean canCreate, ParseException e) {
                if (e == null) {
                    // The current user is fetched before the invitation entry is hidden and the
                    // welcome dialog shown. If the fetch fails, nothing is shown.
                    ParseUser.getCurrentUser().fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                        @Override
                        public void done(ParseObject o, ParseException e) {
                            if (e == null) {
                                // The fetch was successful.
                                findViewById(R.id.text_invitation_code).setVisibility(View.INVISIBLE);
                                new MaterialDialog.Builder(ProfileActivity.this)
                                        .title("Enhorabuena")
                                        .content("Ya formas parte de Carta Diaria como colaborador")
                                        .positiveText("Aceptar")
                                        .show();
                            }
                        }
                    });
                } else {
                    // A cloud-call error leaves the invitation entry visible, so the user can try
                    // again.
                    Snackbar.make(mLinearLayoutCompat, R.string.error_invitation_code, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick(R.id.text_invitation_code)
    void onClickInviteCode() {
        new MaterialDialog.Builder(this)
                .title("Código de invitación")
                .content("Introduce el código de invitación")
                .inputType(1)
                .input("código...", "", (dialog, input) -> submitInvitationCode(dialog, input))
                .show();
    }

    private void submitInvitationCode(MaterialDialog dialog, CharSequence input) {
        // Surrounding whitespace is trimmed before the code is sent.
        checkInvitationCode(input.toString().trim());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the superclass handles up-navigation, and the superclass
        // result is returned.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Deletions from either image group wired in showGalleryImages go to deletePhoto. Only the
     * wiring in showMenuImages uses deleteImage.
     */
    private void onPhotoDeleted(ImageModel imageModel) {
        this.presenter.deletePhoto(imageModel);
    }

    private void onMenuImageDeleted(ImageModel imageModel) {
        this.presenter.deleteImage(imageModel);
    }

    private boolean saveChequeOptions(String[] items,
                                      MaterialDialog dialog,
                                      Integer[] which,
                                      CharSequence[] text) {
        // which holds positions in items, so the presenter receives the raw item keys rather than
        // the readable labels. For example, which [0, 2] gives [items[0], items[2]].
        List<String> selected = new ArrayList<>();
        for (Integer i : which) {
            selected.add(items[i]);
        }

        this.presenter.setChequeOptions(selected);

        // Always returns true to the dialog's multi-choice callback.
        return true;
    }
}
