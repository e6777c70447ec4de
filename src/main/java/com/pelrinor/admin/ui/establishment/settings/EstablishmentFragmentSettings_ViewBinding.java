/*
 * Binds the settings fragment's views by id into its fields and wires editor-action,
 * item-selection and checked-change listeners to its handler methods. The views that carry
 * listeners are kept so unbind can detach them and null every bound field. unbind may run only
 * once per binding.
 */
package com.pelrinor.admin.ui.establishment.settings;

import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class EstablishmentFragmentSettings_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private EstablishmentFragmentSettings target;

    /**
     * Kept only so unbind can remove the listener set on it; the other three view fields serve the
     * same purpose.
     */
    private View mottoView;

    private View typeView;

    private View wifiView;

    private View weekendsView;

    /**
     * Each required lookup throws if the layout lacks the id or the view has the wrong type, so
     * the fragment's layout must contain all seven views.
     */
    public EstablishmentFragmentSettings_ViewBinding(final EstablishmentFragmentSettings target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_establishment_name, "field 'mEtName'", AppCompatEditText.class);
        View view = Utils.findRequiredView(source, R.id.et_establishment_motto, "field 'mEtMotto' and method 'onEditorActionDone'");
        target.mEtMotto = Utils.castView(view, R.id.et_establishment_motto, "field 'mEtMotto'", AppCompatEditText.class);
        this.mottoView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Passes the action id and event through and returns the fragment's answer, which
                // decides whether the action is consumed.
                return target.onEditorActionDone(actionId, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.sp_establishment_type, "field 'mSpType' and method 'onTypeSelected'");
        target.mSpType = Utils.castView(view, R.id.sp_establishment_type, "field 'mSpType'", Spinner.class);
        typeView = view;
        ((AdapterView) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position reaches the fragment, which reads the label from the spinner
                // itself.
                target.onTypeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });
        target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_establishment_type, "field 'mEtType'", AppCompatEditText.class);
        target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_profile_price, "field 'mEtPrice'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_wifi, "field 'mCbWifi' and method 'onCheckedChangeWifi'");
        target.mCbWifi = Utils.castView(view, R.id.cb_wifi, "field 'mCbWifi'", CheckBox.class);
        wifiView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Also fires when the fragment calls setChecked with a new state.
                target.onCheckedChangeWifi(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_push_findes, "field 'mCbFindes' and method 'onCheckedChangeNotifyWeekends'");
        target.mCbFindes = Utils.castView(view, R.id.cb_push_findes, "field 'mCbFindes'", CheckBox.class);
        weekendsView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChangeNotifyWeekends(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        EstablishmentFragmentSettings target = this.target;
        // A second call fails instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // After the fields are nulled, every listener is removed below, so no view can call back
        // into the fragment's handlers, which use those fields.
        target.mEtName = null;
        target.mEtMotto = null;
        target.mSpType = null;
        target.mEtType = null;

        target.mEtPrice = null;
        target.mCbWifi = null;
        target.mCbFindes = null;

        ((TextView) mottoView).setOnEditorActionListener(null);
        mottoView = null;
        ((AdapterView)typeView).setOnItemSelectedListener(null);
        typeView = null;
        ((CompoundButton)wifiView).setOnCheckedChangeListener(null);
        wifiView = null;
        ((CompoundButton)weekendsView).setOnCheckedChangeListener(null);
        weekendsView = null;
    }
}
