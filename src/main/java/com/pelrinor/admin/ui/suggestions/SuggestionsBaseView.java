/*
 * Presenter contract for the suggestions screen, bound to a SuggestionsView.
 */
package com.pelrinor.admin.ui.suggestions;

import com.pelrinor.admin.ui.base.Presenter;

interface SuggestionsBaseView extends Presenter<SuggestionsView> {
}
