/*
 * Binds EstablishmentFragment's two text fields, type spinner and free text field to the layout's
 * views by id. It routes editor actions on the motto field to onEditorActionDone and spinner
 * selections to onTypeSelected. unbind clears every bound field, detaches both listeners and
 * refuses a second call.
 */
package com.pelrinor.admin.ui.establishment;

import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.admin.R;

public class EstablishmentFragment_ViewBinding implements Unbinder {
  private EstablishmentFragment target;

  /**
   * Held separately so unbind can still detach the listeners after the fragment's fields are
   * nulled.
   */
  private View mottoView;
  private View typeSpinnerView;

  public EstablishmentFragment_ViewBinding(final EstablishmentFragment target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_establishment_name, "field 'mEtName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.et_establishment_motto, "field 'mEtMotto' and method 'onEditorActionDone'");
    target.mEtMotto = Utils.castView(view, R.id.et_establishment_motto, "field 'mEtMotto'", AppCompatEditText.class);
    mottoView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionDone(actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_establishment_type, "field 'mSpType' and method 'onTypeSelected'");
    target.mSpType = Utils.castView(view, R.id.sp_establishment_type, "field 'mSpType'", Spinner.class);
    typeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the fragment reads the label back from its own spinner.
        target.onTypeSelected(position);
      }

      // Clearing the selection leaves the stored type unchanged.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_establishment_type, "field 'mEtType'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    EstablishmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, then the listeners are detached through the views kept here;
    // otherwise a later selection would call onTypeSelected, which reads the now-null spinner
    // field.
    target.mEtName = null;
    target.mEtMotto = null;
    target.mSpType = null;
    target.mEtType = null;

    ((TextView) mottoView).setOnEditorActionListener(null);
    mottoView = null;
    ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
    typeSpinnerView = null;
  }
}
