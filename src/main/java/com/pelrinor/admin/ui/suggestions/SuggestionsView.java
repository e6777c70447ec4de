/*
 * Callbacks the presenter uses to show a loaded suggestion list or the empty state.
 */
package com.pelrinor.admin.ui.suggestions;

import com.pelrinor.admin.data.model.Suggestion;
import com.pelrinor.admin.ui.base.BaseView;

import java.util.List;

public interface SuggestionsView extends BaseView {
  void showSuggestions(List<Suggestion> list);

  void showEmpty();
}
