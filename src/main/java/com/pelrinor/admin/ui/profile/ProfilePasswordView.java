/*
 * View contract for the password screen; it receives only the success or failure of a save, with
 * no error detail.
 */
package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.ui.base.BaseView;

interface ProfilePasswordView extends BaseView {

    void onPasswordSaved();

    void onPasswordError();
}
