/*
 * Hosts the main screen: a navigation drawer whose items map to actions that swap fragments in
 * R.id.content_main, plus header, password and logout dialogs. onCreate sets the toolbar, runs
 * initPresenter unless the launching intent has an action, and always checks the Parse user
 * through checkUser. The navigation presenter loads the user and answers through the
 * NavigationView2 methods such as showUserInfo. EventBus events switch between the calendar and
 * the AddMenuFragment editor, during which the drawer is locked and back returns to the calendar,
 * and a profile event makes onResume reload the user.
 */
package com.pelrinor.admin.ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.model.Subscription;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.service.VoidActionImpl;
import com.pelrinor.admin.ui.SplashScreenActivity;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.pelrinor.admin.ui.contact.ContactFragment;
import com.pelrinor.admin.ui.faq.FAQFragment;
import com.pelrinor.admin.ui.login.LogInActivity;
import com.pelrinor.admin.ui.menu.multiple.AddMenuFragment;
import com.pelrinor.admin.ui.menu.multiple.MenuScheduledEvent;
import com.pelrinor.admin.ui.menu.multiple.SelectDaysCalendarFragment;
import com.pelrinor.admin.ui.menu.multiple.SelectedDates;
import com.pelrinor.admin.ui.menu.today.AddMenuTodayTodayFragment;
import com.pelrinor.admin.ui.profile.ProfileActivity;
import com.pelrinor.admin.ui.profile.ProfileMarker;
import com.pelrinor.admin.ui.subscription.SubscriptionFragment;
import com.pelrinor.admin.ui.suggestions.SuggestionActivity;
import com.pelrinor.admin.ui.terms.TermsConditionsFragment;
import com.pelrinor.admin.utils.callback.Action;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<NavigationPresenter>
    implements NavigationView.OnNavigationItemSelectedListener, NavigationView2 {

  @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
  @BindView(R.id.nav_view) NavigationView mNavigationView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  /**
   * Time of the last unconfirmed back press; a second press less than 2000 ms later finishes the
   * activity.
   */
  private long lastBackPressTime = 0;
  /**
   * Created by openAddMenu and reused by showCalendar to return from the editor to the same
   * calendar.
   */
  private SelectDaysCalendarFragment calendarFragment;
  /**
   * Set by a ProfileMarker event and read in onResume to reload the user.
   */
  private boolean needsRefresh = false;
  /**
   * Drawer item id to action, filled in setupNavigation and run by onNavigationItemSelected.
   */
  private SparseArray<Action> actionsById;
  private ActionBarDrawerToggle drawerToggle;
  /**
   * Created on first use and shared by openSubscription and showSubscription, so both show one
   * instance.
   */
  private SubscriptionFragment subscriptionFragment;
  /**
   * True when the launching intent carries an action; onCreate then skips initPresenter.
   */
  private boolean openedFromIntent = false;
  /**
   * Non-null only while the AddMenuFragment editor is shown; back presses then return to the
   * calendar.
   */
  private AddMenuFragment addMenuFragment;
  /**
   * Read from the ARG_URL_IMAGE extra and handed to each new today-menu fragment; null when the
   * extra is absent.
   */
  private String imageUrl;

  private void showFragment(Fragment fragment) {
    // No animation and no back stack entry; commitAllowingStateLoss lets the replace run after the
    // state is saved, at the cost of it being lost if the activity is recreated.
    getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commitAllowingStateLoss();
  }

  private void openProfile(View v) {
    presenter.onProfileClick();
  }

  /**
   * Only an inactive subscription brings the dialog; a fetch error is printed and shows nothing.
   */
  private void onSubscriptionFetched(Subscription subscription, ParseException e) {
    if (e == null) {
      if (!subscription.isActive()) {
        showNoSubscriptionDialog();
      }
    } else {
      e.printStackTrace();
    }
  }

  /**
   * Users with a salesperson field never see the subscription entry and are not checked. Others
   * without a subscription object get the dialog at once. A user logged out meanwhile (showError)
   * is not checked.
   */
  private void onUserFetched(ParseObject object, ParseException e) {
    if (ParseUser.getCurrentUser() == null) return;
    if (ParseUser.getCurrentUser().has("salesperson")) {
      mNavigationView.getMenu().findItem(R.id.nav_subscription).setVisible(false);
    } else {
      if (ParseUser.getCurrentUser().getParseObject("subscription") != null) {
        // Fetches the linked subscription in the background and casts it to Subscription for
        // onSubscriptionFetched.
        ParseUser.getCurrentUser()
            .getParseObject("subscription")
            .fetchInBackground((GetCallback<ParseObject>) (object1, e1) -> onSubscriptionFetched((Subscription) object1,
                (ParseException) e1));
      } else {
        showNoSubscriptionDialog();
        ParseUser.getCurrentUser();
      }
    }
  }

  /**
   * Confirming calls presenter.logOut; cancelling does nothing.
   */
  private void onLogoutClicked(View v) {
    new MaterialDialog.Builder(this).
        title("Cerrar sesión")
        .content("¿Seguro que deseas cerrar sesión?")
        .positiveText("Cerrar sesión")
        .negativeText("Cancelar")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            presenter.logOut();
          }
        })
        .show();
  }

  private void onNavBack(View view) {
    showCalendar();
  }

  private void onMenuClicked(View view) {
    mDrawerLayout.openDrawer(GravityCompat.START);
  }

  private void initPresenter() {
    // imageUrl must be read before setupNavigation, which runs the first drawer item at once and
    // may open the today-menu fragment with it.
    imageUrl = getIntent().getStringExtra("ARG_URL_IMAGE");
    presenter = new NavigationPresenterImpl(new OwnerFetchImpl(), new VoidActionImpl());
    presenter.attachView(this);
    presenter.loadUser();
    // setupNavigation is reached only from here, so an activity opened with an intent action gets
    // no drawer actions or toggle.
    setupNavigation();
  }

  private void setupNavigation() {
    actionsById = new SparseArray<>();
    actionsById.put(R.id.nav_add_today_menu, () -> openAddTodayMenu());
    actionsById.put(R.id.nav_add_menu, () -> openAddMenu());
    actionsById.put(R.id.nav_administration, () -> openAdministration());
    actionsById.put(R.id.nav_contact, () -> openContact());
    actionsById.put(R.id.nav_terms_conditions, () -> openTerms());
    actionsById.put(R.id.nav_faq, () -> openFaq());
    actionsById.put(R.id.nav_subscription, () -> openSubscription());
    actionsById.put(R.id.nav_suggestion, () -> openSuggestions());
    drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open,
        R.string.navigation_drawer_close);
    mDrawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();
    mNavigationView.setNavigationItemSelectedListener(this);
    // Marks the today-menu item checked, then runs menu item 0 directly so a content fragment
    // appears without a tap.
    mNavigationView.setCheckedItem(R.id.nav_add_today_menu);
    onNavigationItemSelected(mNavigationView.getMenu().getItem(0));
  }

  /**
   * Restores normal drawer use with the hamburger indicator and a toolbar button that opens the
   * drawer; drawerToggle is null-checked because it stays null when setupNavigation never ran.
   */
  private void enableDrawer() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    if (drawerToggle != null) drawerToggle.setDrawerIndicatorEnabled(true);
    mToolbar.setNavigationOnClickListener(this::onMenuClicked);
  }

  /**
   * Used while the editor is shown: the drawer stays closed and the toolbar shows an up arrow that
   * returns to the calendar.
   */
  private void disableDrawer() {
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    drawerToggle.setDrawerIndicatorEnabled(false);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    mToolbar.setNavigationOnClickListener(this::onNavBack);
  }

  /**
   * Clearing addMenuFragment first stops onBackPressed from routing back here; unlike showFragment
   * this uses a plain commit, which throws if the state was already saved.
   */
  private void showCalendar() {
    addMenuFragment = null;
    enableDrawer();
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(R.id.content_main, calendarFragment)
        .commit();
  }

  /**
   * Without a logged-in user the activity just finishes; otherwise the user is refreshed before
   * onUserFetched checks the subscription.
   */
  private void checkUser() {
    if (ParseUser.getCurrentUser() != null) {
      ParseUser.getCurrentUser()
          .fetchInBackground((GetCallback<ParseObject>) (object, e) -> onUserFetched((ParseObject) object,
              (ParseException) e));
    } else {
      finish();
    }
  }

  /**
   * Reached from the no-subscription dialog; unlike openSubscription it animates the change,
   * enables the drawer and marks the subscription item checked.
   */
  private void showSubscription() {
    if (subscriptionFragment == null) subscriptionFragment = SubscriptionFragment.newInstance();
    enableDrawer();
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        .replace(R.id.content_main, subscriptionFragment)
        .commit();
    mNavigationView.setCheckedItem(R.id.nav_subscription);
  }

  /**
   * Not cancelable, so it closes only through a button, and the negative button has no callback
   * here.
   */
  private void showNoSubscriptionDialog() {
    new MaterialDialog.Builder(this).
        title(R.string.dialog_title_no_subs)
        .icon(ContextCompat.getDrawable(this, R.drawable.ic_restaurant_menu))
        .content(R.string.dialog_content_no_subs)
        .positiveText(R.string.dialog_action_subs_now)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            showSubscription();
          }
        })
        .negativeText(R.string.dialog_action_np)
        .negativeColor(Color.parseColor("#53e01c2c"))
        .cancelable(false)
        .show();
  }

  /**
   * Goes through presenter.onSuggestionsClick; the outcome comes back through the view callbacks.
   */
  private void openSuggestions() {
    presenter.onSuggestionsClick();
  }

  private void openSubscription() {
    if (subscriptionFragment == null) subscriptionFragment = SubscriptionFragment.newInstance();
    showFragment(subscriptionFragment);
  }

  private void openFaq() {
    showFragment(FAQFragment.newInstance());
  }

  private void openTerms() {
    showFragment(TermsConditionsFragment.newInstance());
  }

  private void openContact() {
    showFragment(ContactFragment.newInstance());
  }

  /**
   * Goes through the same presenter path as a click on the drawer header.
   */
  private void openAdministration() {
    openProfile(null);
  }

  private void openAddMenu() {
    // A new calendar each time, which showCalendar then reuses when leaving the editor.
    calendarFragment = SelectDaysCalendarFragment.newInstance();
    showFragment(calendarFragment);
  }

  private void openAddTodayMenu() {
    showFragment(AddMenuTodayTodayFragment.newInstance(imageUrl));
  }

  /**
   * The text view gets the establishment's address, and the image is loaded, fitted and
   * center-cropped only when non-null. Header and logout listeners are set again on each call,
   * replacing earlier ones.
   */
  @Override public void showUserInfo(Restaurant establishment) {
    View headerView = mNavigationView.getHeaderView(0);
    AppCompatImageView imageView =
        headerView.findViewById(R.id.img_header_icon_restaurant);
    AppCompatTextView textView = headerView.findViewById(R.id.tv_header_restaurant_name);
    AppCompatImageView logOutButton = headerView.findViewById(R.id.btn_log_out);
    textView.setText(establishment.getAddress());
    if (establishment.getImage() != null) {
      Picasso.get()
          .load(establishment.getImage())
          .fit()
          .centerCrop()
          .into(imageView);
    }
    headerView.setOnClickListener(v -> openProfile(v));
    logOutButton.setOnClickListener(this::onLogoutClicked);
  }

  /**
   * Logs an analytics event either way; only a valid password starts SuggestionActivity.
   */
  @Override public void openSuggestionsIfAllowed(boolean validPassword) {
    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
    if (validPassword) {
      instance.logEvent("MYM_OPEN_REVIEWS_OK", null);
      startActivity(SuggestionActivity.createIntent(this));
    } else {
      instance.logEvent("MYM_OPEN_REVIEWS_not_allowed", null);
    }
  }

  /**
   * Returns false for administration and suggestions so they are not shown as the selected item,
   * since their actions go through the presenter instead of replacing the content.
   */
  @Override public boolean onNavigationItemSelected(MenuItem item) {
    actionsById.get(item.getItemId()).execute();
    mDrawerLayout.closeDrawer(GravityCompat.START);
    return item.getItemId() != R.id.nav_administration && item.getItemId() != R.id.nav_suggestion;
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_main;
  }

  /**
   * Request code 1000 is matched in onActivityResult to show the saved message; an invalid
   * password opens nothing.
   */
  @Override public void openProfileIfAllowed(boolean validPassword) {
    if (validPassword) {
      startActivityForResult(new Intent(this, ProfileActivity.class), 1000);
    }
  }

  @Override public void openSplashScreen() {
    startActivity(new Intent(this, SplashScreenActivity.class));
    finish();
  }

  /**
   * Checks the password by logging in again in the background with the current username and the
   * typed text; the result goes to openSuggestionsIfAllowed.
   */
  @Override public void openSuggestionsPasswordDialog() {
    new MaterialDialog.Builder(this).
        title("Acceso privado")
        .content("Para acceder a las sugerencias es necesario introducir la contraseña")
        .inputType(129)
        .positiveText("Aceptar")
        .negativeText("Cancelar")
        .input("Contraseña", "", new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(),
                input.toString(), new LogInCallback() {
                  @Override public void done(ParseUser user, ParseException e) {
                    if (e == null && user != null) {
                      openSuggestionsIfAllowed(true);
                    } else {
                      openSuggestionsIfAllowed(false);
                    }
                  }
                });
          }
        })
        .show();
  }

  /**
   * Same check as openSuggestionsPasswordDialog, but success opens ProfileActivity through
   * openProfileIfAllowed.
   */
  @Override public void openProfilePasswordDialog() {
    new MaterialDialog.Builder(this).
        title("Acceso privado")
        .content("Para acceder a tu perfil es necesario introducir la contraseña")
        .inputType(129)
        .positiveText("Aceptar")
        .negativeText("Cancelar")
        .input("Contraseña", "", new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(),
                input.toString(), new LogInCallback() {
                  @Override public void done(ParseUser user, ParseException e) {
                    if (e == null && user != null) {
                      openProfileIfAllowed(true);
                    } else {
                      openProfileIfAllowed(false);
                    }
                  }
                });
          }
        })
        .show();
  }

  /**
   * The logout callback ignores its exception, so the login screen opens and this activity
   * finishes even if logout failed.
   */
  @Override public void showError() {
    FirebaseAnalytics.getInstance(this).logEvent("MYM_ADD_MENU_ERROR_NO_RESTAURANT", null);
    Toast.makeText(this, "Hubo un error al encontrar tu restaurante", Toast.LENGTH_LONG).show();
    ParseUser.logOutInBackground(new LogOutCallback() {
      @Override public void done(ParseException e) {
        startActivity(LogInActivity.createIntent(MainActivity.this));
        finish();
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the profile screen started with code 1000 shows the snackbar.
    if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
      Snackbar.make(mToolbar, R.string.message_data_been_saved_correctly, Snackbar.LENGTH_LONG).show();
    }
  }

  /**
   * An open drawer closes first, then the editor returns to the calendar, then a deeper back stack
   * pops, and only otherwise the double-press exit applies. Example: a press at time T stores T
   * and shows the toast; one at T+1500 finishes, one at T+2500 shows the toast again and stores
   * the new time.
   */
  @Override public void onBackPressed() {
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    } else {
      if (addMenuFragment != null || getSupportFragmentManager().getBackStackEntryCount() > 1) {
        if (addMenuFragment != null) {
          showCalendar();
        } else {
          super.onBackPressed();
        }
      } else if (System.currentTimeMillis() - lastBackPressTime < 2000) {
        // Second press within two seconds exits
        finish();
      } else {
        lastBackPressTime = System.currentTimeMillis();
        Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The toolbar is made the action bar before initPresenter, so the drawer toggle and later
    // getSupportActionBar calls find it.
    setSupportActionBar(mToolbar);
    if (getIntent().getAction() != null) {
      openedFromIntent = true;
    }
    if (!openedFromIntent) {
      initPresenter();
    }
    // Runs in both cases and finishes the activity when no user is logged in.
    checkUser();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Registration from onStart lasts until here, so events that arrive while the activity is
    // stopped are still delivered.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Opens the editor for the selected dates with the drawer locked, and sets addMenuFragment so
   * back returns to the calendar.
   */
  @Subscribe public void onEvent(SelectedDates selectedDates) {
    disableDrawer();
    addMenuFragment = AddMenuFragment.newInstance(selectedDates.getDates());
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        .replace(R.id.content_main, addMenuFragment)
        .commit();
  }

  /**
   * Closes the editor, restores the drawer and reselects menu item 0 the way setupNavigation does;
   * the null checks skip that when the navigation view or item is missing.
   */
  @Subscribe public void onEvent(MenuScheduledEvent menuScheduledEvent) {
    addMenuFragment = null;
    enableDrawer();
    Snackbar.make(mToolbar, R.string.message_the_menus_have_been_saved_correctly, Snackbar.LENGTH_SHORT)
        .show();
    if (mNavigationView != null) mNavigationView.setCheckedItem(R.id.nav_add_today_menu);
    if (mNavigationView != null && mNavigationView.getMenu() != null && mNavigationView.getMenu()
        .getItem(0) != null) {
      onNavigationItemSelected(mNavigationView.getMenu().getItem(0));
    }
  }

  @Subscribe public void onEvent(ProfileMarker profileMarker) {
    needsRefresh = true;
  }

  @Override protected void onResume() {
    super.onResume();
    // needsRefresh is not cleared here, so once set every later resume reloads the user.
    if (needsRefresh) presenter.loadUser();
  }

  @Override protected void onStart() {
    super.onStart();
    // The isRegistered check avoids a second registration, which EventBus rejects, when onStart
    // runs again after onStop.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }
}
