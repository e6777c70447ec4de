/*
 * Runs a background Parse query for the current user's establishment's suggestions that have not
 * been soft-deleted. The attached view then gets either the list or the empty state.
 */
package com.pelrinor.admin.ui.suggestions;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import com.pelrinor.admin.ui.base.BasePresenter;

import java.util.List;

public class SuggestionsPresenter extends BasePresenter<SuggestionsView> implements SuggestionsBaseView {

  //-----------------------------------------------
  // Load Suggestions
  //-----------------------------------------------

  private void onSuggestionsFound(List list, ParseException e) {
    // Stops when the view was detached before the result or the failure arrived.
    if (getView() == null) return;
    // A query error and an empty result both end in showEmpty, so a failure looks like having no
    // suggestions.
    if (e == null) {
      if (!list.isEmpty()) {
        getView().showSuggestions(list);
        return;
      }
    }
    getView().showEmpty();
  }

  public void loadSuggestions() {
    ParseQuery<?> query = ParseQuery.getQuery("Suggestion");
    // Needs a logged-in user whose restaurant pointer identifies the establishment.
    query.whereEqualTo("toEstablishment", ParseUser.getCurrentUser().getParseObject("restaurant"));
    query.whereDoesNotExist("deletedAt");
    // At most 500 suggestions are fetched, and there is no paging beyond that.
    query.setLimit(500);
    query.findInBackground((list, e) -> onSuggestionsFound(list, e));
  }
}
