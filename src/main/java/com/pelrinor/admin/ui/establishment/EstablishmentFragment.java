/*
 * Edits an establishment's details in a multi-step form and broadcasts every change as an
 * EstablishmentEvent. The restaurant comes from the arguments, or is created empty in onCreate.
 * onViewCreated fills the text fields, builds the type spinner from a resource array, restores the
 * stored type and then observes the text fields. The name field is saved as the restaurant's
 * address and the motto field as its phone. The type, from the spinner or the free text field, is
 * saved as its name. Done or Enter on the motto field posts a SignInNextEvent when the restaurant
 * reports itself complete.
 */
package com.pelrinor.admin.ui.establishment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnEditorAction;
import butterknife.OnItemSelected;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.signin.SignInNextEvent;
import com.pelrinor.admin.utils.SearchObserver;
import com.pelrinor.admin.utils.SpinnerUtils;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.EmptyFieldException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EstablishmentFragment extends BasePresenterFragment {

    @BindView(R.id.et_establishment_name)
    AppCompatEditText mEtName;
    @BindView(R.id.et_establishment_motto)
    AppCompatEditText mEtMotto;
    @BindView(R.id.sp_establishment_type)
    Spinner mSpType;
    @BindView(R.id.et_establishment_type)
    AppCompatEditText mEtType;

    private static final String ARG_ESTABLISHMENT = "ARG_ESTABLISHMENT";

    private Restaurant establishment;
    // Cleared after the first text change, so the initial text never shows an error
    private boolean nameFirstCheck = true;
    private boolean typeFirstCheck = true;

    public static EstablishmentFragment newInstance(Restaurant restaurant) {
        EstablishmentFragment fragment = new EstablishmentFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_ESTABLISHMENT, restaurant);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_establishment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(ARG_ESTABLISHMENT)) {
                establishment = arguments.getParcelable(ARG_ESTABLISHMENT);
            }
        }

        // Guarantees a non-null restaurant before onViewCreated reads from it.
        ensureEstablishment();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEtName.setText(establishment.getAddress());
        mEtMotto.setText(establishment.getPhone());


        List<String> types = new ArrayList<>();

        // Each resource key is mapped to a display label in the same order, so spinner positions
        // match the array; a key with no mapping gets an empty label.
        String[] establishmentTypes = getResources().getStringArray(R.array.establishment_types);
        for (int i = 0; i < establishmentTypes.length; i++) {
            String typeLabel = "";
            if (establishmentTypes[i].equals("untyped")){
                typeLabel = "Sin tipo";
            }
            if (establishmentTypes[i].equals("coffee-shop")){
                typeLabel = "Cafetería";
            }
            if (establishmentTypes[i].equals("cantine")){
                typeLabel = "Taberna";
            }
            if (establishmentTypes[i].equals("bar")){
                typeLabel = "Bar";
            }
            if (establishmentTypes[i].equals("meson")){
                typeLabel = "Mesón";
            }
            if (establishmentTypes[i].equals("tapas")){
                typeLabel = "Tapería";
            }
            if (establishmentTypes[i].equals("restaurant")){
                typeLabel = "Restaurante";
            }
            if (establishmentTypes[i].equals("fast-food")){
                typeLabel = "Comida rápida";
            }
            if (establishmentTypes[i].equals("other")){
                typeLabel = "Otro";
            }
            types.add(typeLabel);
        }

        // The same item layout serves the closed spinner and its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.item_spinner, types);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        mSpType.setAdapter(adapter);
        // A type that is not in the list selects the last entry and shows the free text field
        if(!"".equals(establishment.getName())) {
            // A result of -1 means no spinner label matched, for example a type typed by hand; an
            // empty stored name skips this restoration and leaves the spinner on its default
            // position.
            int position = SpinnerUtils.findPosition(mSpType, establishment.getName());
            if (position == -1) {
                mSpType.setSelection(mSpType.getCount() - 1);
                mEtType.setText(establishment.getName());
            } else {
                // A matching entry hides the free text field, since the spinner already holds the
                // type.
                mEtType.setVisibility(View.GONE);
                mSpType.setSelection(position);
            }
        }
        subscriptions.add(SearchObserver.observeText(mEtName, this::saveName));
        subscriptions.add(SearchObserver.observeText(mEtMotto, this::saveMotto));
        subscriptions.add(SearchObserver.observeText(mEtType, this::saveType));
    }

    @Override
    public boolean isValid() {
        return establishment != null && establishment.isComplete();
    }

    private void showNameError(EmptyFieldException exception) {
        mEtName.setError(getString(exception.getMessageResId()));
    }

    private void ensureEstablishment() {
        if (establishment == null) {
            establishment = new Restaurant();
        }
    }

    /**
     * A rejected name clears the address and, after the first check, shows an error on the field;
     * the event is posted either way.
     */
    private void saveName(String name) {
        try {
            Validator.checkNotEmpty(name);
            ensureEstablishment();
            establishment.setAddress(name);
        } catch (EmptyFieldException e) {
            if (!nameFirstCheck) {
                getActivity().runOnUiThread(() -> showNameError(e));
            }
            establishment.setAddress("");
        } finally {
            nameFirstCheck = false;
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    /**
     * No validation here: any text, including an empty one, is stored as the phone and broadcast.
     */
    private void saveMotto(String motto) {
        ensureEstablishment();
        establishment.setPhone(motto);
        EventBus.getDefault().post(new EstablishmentEvent(establishment));
    }

    /**
     * Unlike saveName, an empty type on the first check keeps the current name, such as the
     * spinner label or the stored type; later empty text clears it, and no error is shown.
     */
    private void saveType(String type) {
        ensureEstablishment();
        try {
            Validator.checkNotEmpty(type);
            ensureEstablishment();
            establishment.setName(type);

        } catch (EmptyFieldException e) {
            if (!typeFirstCheck) {
                establishment.setName("");
            }
        } finally {
            typeFirstCheck = false;
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    /**
     * The last spinner entry reveals the free text field for a custom type; with nine entries, for
     * example, only position 8 shows it. The selected label, not the resource key, is stored as
     * the name, and a label the validator rejects clears it.
     */
    @OnItemSelected(R.id.sp_establishment_type)
    public void onTypeSelected(int pos) {
        mEtType.setVisibility(pos == mSpType.getCount() - 1 ? View.VISIBLE : View.GONE);
        String type = (String) mSpType.getItemAtPosition(pos);
        try {
            Validator.checkNotEmpty(type);
            ensureEstablishment();
            establishment.setName(type);
        } catch (EmptyFieldException e) {
            establishment.setName("");
        } finally {
            EventBus.getDefault().post(new EstablishmentEvent(establishment));
        }
    }

    /**
     * Called when the Done or Enter key of the keyboard is pressed. Moves on to the next
     * step if the entered data is valid.
     */
    @OnEditorAction(R.id.et_establishment_motto)
    public boolean onEditorActionDone(int actionId, KeyEvent event) {
        // Enter key events or the Done action advance; returning false lets the keyboard's default
        // handling run as well.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            if (isValid()) {
                EventBus.getDefault().post(new SignInNextEvent());
            }
        }
        return false;
    }
}
