/*
 * Edits a Restaurant held by the fragment and reports every change: text from the name box is
 * stored as the address, the motto box as the phone, and the type, picked from a spinner or typed
 * in a free-text box, as the name. Each save posts an EstablishmentEvent carrying the same shared
 * Restaurant on the default EventBus. The establishment comes from the ARG_ESTABLISHMENT argument
 * in onCreate, or is a fresh Restaurant. setPrice, setWifi and setWeekends must be called before
 * onViewCreated, the only place that copies them into the widgets. The Wi-Fi and weekend boxes
 * forward their changes to the ProfileActivity set through setProfile.
 */
package com.pelrinor.admin.ui.establishment.settings;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnEditorAction;
import butterknife.OnItemSelected;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.establishment.EstablishmentEvent;
import com.pelrinor.admin.ui.profile.ProfileActivity;
import com.pelrinor.admin.ui.signin.SignInNextEvent;
import com.pelrinor.admin.utils.SearchObserver;
import com.pelrinor.admin.utils.SpinnerUtils;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.EmptyFieldException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EstablishmentFragmentSettings extends BasePresenterFragment {

    @BindView(R.id.et_establishment_name)
    AppCompatEditText mEtName;

    @BindView(R.id.et_establishment_motto)
    AppCompatEditText mEtMotto;

    @BindView(R.id.sp_establishment_type)
    Spinner mSpType;

    @BindView(R.id.et_establishment_type)
    AppCompatEditText mEtType;

    @BindView(R.id.et_profile_price)
    AppCompatEditText mEtPrice;

    @BindView(R.id.cb_wifi)
    CheckBox mCbWifi;

    @BindView(R.id.cb_push_findes)
    CheckBox mCbFindes;

    /**
     * Shared object that every save method mutates and posts; onCreate makes sure it is non-null
     * before the view is built.
     */
    private Restaurant establishment;

    /**
     * Only read in onViewCreated to fill the price box; getPrice reads the box, not this field.
     */
    private double price;

    /**
     * Initial states copied into the checkboxes in onViewCreated; later changes to the boxes are
     * not written back here.
     */
    boolean wifi = false;

    boolean weekends = false;

    // Both flags stay true until the first text emission, so no error is shown for it
    private boolean nameFirstCheck = true;

    private boolean typeFirstCheck = true;

    /**
     * Receives the checkbox changes; while it is null, they are dropped.
     */
    ProfileActivity profile;

    public static EstablishmentFragmentSettings newInstance() {
        return new EstablishmentFragmentSettings();
    }

    /**
     * Always marks the name box, whatever field the exception came from.
     */
    private void showError(final EmptyFieldException exception) {
        mEtName.setError(getString(exception.getMessageResId()));
    }

    private void ensureEstablishment() {
        if (establishment == null) {
            establishment = new Restaurant();
        }
    }

    /**
     * Called with each text emission of the name box. A non-empty value becomes the address, while
     * an empty one clears the address and, from the second emission on, shows an error. The event
     * is posted in every case, after the first-check flag is cleared.
     */
    private void saveName(String name) {
        try {
            Validator.checkNotEmpty(name);
            ensureEstablishment();
            establishment.setAddress(name);
        } catch (EmptyFieldException exception) {
            if (!nameFirstCheck) {
                // setError touches the view, so it is posted to the UI thread.
                getActivity().runOnUiThread(() -> showError(exception));
            }
            establishment.setAddress("");
        }finally {
            nameFirstCheck = false;
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    /**
     * Stores the motto text as the phone with no validation, so an empty string is kept as is.
     */
    private void saveMotto(String motto) {
        ensureEstablishment();
        establishment.setPhone(motto);
        EventBus.getDefault().post(new EstablishmentEvent(establishment));
    }

    /**
     * Stores the free-text type as the name. Unlike saveName, an empty first emission leaves the
     * current name untouched, so a type loaded from the arguments survives the initial empty text;
     * later empty text clears it.
     */
    private void saveType(String establishmentType) {
        ensureEstablishment();
        try {
            Validator.checkNotEmpty(establishmentType);
            ensureEstablishment();
            establishment.setName(establishmentType);
        } catch (EmptyFieldException exception) {
            if (!typeFirstCheck) {
                establishment.setName("");
            }
        }finally {
            typeFirstCheck = false;
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    /**
     * Maps a stored type key to its Spanish label; unknown keys give an empty string, e.g.
     * "pizzeria" gives "". labelToType is its inverse.
     */
    private String typeToLabel(String status) {
        String text = "";
        if (status.equals("untyped")) {
            text = "Sin tipo";
        }
        if (status.equals("coffee-shop")) {
            text = "Cafetería";
        }
        if (status.equals("cantine")) {
            text = "Taberna";
        }
        if (status.equals("bar")) {
            text = "Bar";
        }
        if (status.equals("meson")) {
            text = "Mesón";
        }
        if (status.equals("tapas")) {
            text = "Tapería";
        }
        if (status.equals("restaurant")) {
            text = "Restaurante";
        }
        if (status.equals("fast-food")) {
            text = "Comida rápida";
        }
        if (status.equals("other")) {
            text = "Otro";
        }
        return text;
    }

    /**
     * Inverse of typeToLabel: "Cafetería" gives "coffee-shop", and any label outside the table
     * gives "".
     */
    private String labelToType(String label) {
        String type = "";
        if (label.equals("Sin tipo")) {
            type = "untyped";
        }
        if (label.equals("Cafetería")) {
            type = "coffee-shop";
        }
        if (label.equals("Taberna")) {
            type = "cantine";
        }
        if (label.equals("Bar")) {
            type = "bar";
        }
        if (label.equals("Mesón")) {
            type = "meson";
        }
        if (label.equals("Tapería")) {
            type = "tapas";
        }
        if (label.equals("Restaurante")) {
            type = "restaurant";
        }
        if (label.equals("Comida rápida")) {
            type = "fast-food";
        }
        if (label.equals("Otro")) {
            type = "other";
        }
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_establishment_settings;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument replaces anything passed to setEstablishment before onCreate;
        // ensureEstablishment then guarantees a non-null object for onViewCreated.
        Bundle args = getArguments();
        if (args != null && args.containsKey("ARG_ESTABLISHMENT")) {
            this.establishment = args.getParcelable("ARG_ESTABLISHMENT");
        }
        ensureEstablishment();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Fills the boxes from the establishment; the text observers are attached only afterwards,
        // at the end of this method.
        mEtName.setText(establishment.getAddress());
        mEtMotto.setText(establishment.getPhone());

        List<String> establishmentTypeLabels = new ArrayList<>();
        String[] establishmentTypes = getResources().getStringArray(R.array.establishment_types);
        // Builds the spinner labels with the same table as typeToLabel, in the order of the
        // resource array; an entry not in the table adds an empty label.
        for (int i = 0; i < establishmentTypes.length; i++) {
            String status = "";
            if (establishmentTypes[i].equals("untyped")) {
                status = "Sin tipo";
            }
            if (establishmentTypes[i].equals("coffee-shop")) {
                status = "Cafetería";
            }
            if (establishmentTypes[i].equals("cantine")) {
                status = "Taberna";
            }
            if (establishmentTypes[i].equals("bar")) {
                status = "Bar";
            }
            if (establishmentTypes[i].equals("meson")) {
                status = "Mesón";
            }
            if (establishmentTypes[i].equals("tapas")) {
                status = "Tapería";
            }
            if (establishmentTypes[i].equals("restaurant")) {
                status = "Restaurante";
            }
            if (establishmentTypes[i].equals("fast-food")) {
                status = "Comida rápida";
            }
            if (establishmentTypes[i].equals("other")) {
                status = "Otro";
            }
            establishmentTypeLabels.add(status);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                R.layout.text_spinner, establishmentTypeLabels);
        dataAdapter.setDropDownViewResource(R.layout.item_spinner);

        mSpType.setAdapter(dataAdapter);

        // Select the establishment type if any is set
        String establishmentType = establishment.getName();
        // An empty name leaves the spinner at its default position and the free-text box as laid
        // out.
        if (!"".equals(establishmentType)) {
            int index = SpinnerUtils.findPosition(mSpType, typeToLabel(establishment.getName()));
            // A stored type with no matching label, e.g. "pizzeria", selects the last spinner
            // entry and shows the raw text in the free-text box; the table below leaves such a
            // value unchanged.
            if (index == -1) {
                // If the type is not in the list, put it to other and show the form
                mSpType.setSelection(mSpType.getCount() - 1);
                establishmentType = establishment.getName();
                if (establishmentType.equals("untyped")) {
                    establishmentType = "Sin tipo";
                }
                if (establishmentType.equals("coffee-shop")) {
                    establishmentType = "Cafetería";
                }
                if (establishmentType.equals("cantine")) {
                    establishmentType = "Taberna";
                }
                if (establishmentType.equals("bar")) {
                    establishmentType = "Bar";
                }
                if (establishmentType.equals("meson")) {
                    establishmentType = "Mesón";
                }
                if (establishmentType.equals("tapas")) {
                    establishmentType = "Tapería";
                }
                if (establishmentType.equals("restaurant")) {
                    establishmentType = "Restaurante";
                }
                if (establishmentType.equals("fast-food")) {
                    establishmentType = "Comida rápida";
                }
                if (establishmentType.equals("other")) {
                    establishmentType = "Otro";
                }
                mEtType.setText(establishmentType);
            } else {
                // If the type is in the list, hide the form
                mEtType.setVisibility(View.GONE);
                mSpType.setSelection(index);
            }
        }

        // Each observer calls its save method with the box's text, and these calls are what post
        // the EstablishmentEvents.
        subscriptions.add(SearchObserver.observeText(mEtName, this::saveName));
        subscriptions.add(SearchObserver.observeText(mEtMotto, this::saveMotto));
        subscriptions.add(SearchObserver.observeText(mEtType, this::saveType));

        // If this changes a box's state, its bound listener fires and forwards the value to
        // profile, when one is set.
        mCbWifi.setChecked(wifi);
        mCbFindes.setChecked(weekends);

        // A zero or negative price leaves the field empty. The format always uses a dot, as
        // getPrice parses it: 12.5 becomes "12.50" whatever the device's locale.
        if (price > 0) mEtPrice.setText(String.format(Locale.US, "%.2f", price));
    }

    public void setEstablishment(Restaurant establishment) {
        this.establishment = establishment;
    }
    public void setProfile(ProfileActivity pr) {this.profile = pr;}

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /**
     * Parses the box, not the price field. Empty or unparsable text gives 0, e.g. "12,50" gives 0
     * while "12.50" gives 12.5.
     */
    public double getPrice() {
        try {
            return Double.parseDouble(mEtPrice.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setWeekends(boolean weekends) {
        this.weekends = weekends;
    }

    /**
     * Completeness is decided by Restaurant.isComplete; a null establishment counts as invalid.
     */
    @Override
    public boolean isValid() {
        return establishment != null && establishment.isComplete();
    }

    @OnEditorAction(R.id.et_establishment_motto)
    public boolean onEditorActionDone(int id, KeyEvent event) {
        // Reads as (Enter key event) or (IME Done action), since && binds tighter than ||.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || id == EditorInfo.IME_ACTION_DONE) {
            if (isValid()) {
                EventBus.getDefault().post(new SignInNextEvent());
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    /**
     * Shows the free-text box only for the last spinner entry and stores the selected entry's type
     * key as the name; a label with no key stores an empty name. The event is posted either way.
     */
    @OnItemSelected(R.id.sp_establishment_type)
    public void onTypeSelected(int i) {
        mEtType.setVisibility(i == mSpType.getCount() - 1 ? View.VISIBLE : View.GONE);
        String establishmentType = (String) mSpType.getItemAtPosition(i);
        establishmentType = labelToType(establishmentType);

        String status = "";
        try{
            Validator.checkNotEmpty(establishmentType);
            ensureEstablishment();
            establishment.setName(establishmentType);
        } catch (EmptyFieldException exception) {
            establishment.setName(status);
        }finally {
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    @OnCheckedChanged(R.id.cb_wifi)
    public void onCheckedChangeWifi(boolean checked) {
        // Changes are ignored until setProfile has been called.
        if(this.profile != null) {
            profile.onWifiChanged(checked);
        }
    }
    @OnCheckedChanged(R.id.cb_push_findes)
    public void onCheckedChangeNotifyWeekends(boolean checked) {
        if(this.profile != null) profile.onWeekendsChanged(checked);
    }
}
