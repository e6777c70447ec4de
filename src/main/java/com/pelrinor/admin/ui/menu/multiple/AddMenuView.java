/*
 * View callback that the add-menu presenter invokes once a menu has been scheduled.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.ui.base.BaseView;

interface AddMenuView extends BaseView {
    void onMenuScheduled();
}
