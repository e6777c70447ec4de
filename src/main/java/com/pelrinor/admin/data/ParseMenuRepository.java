/*
 * Wraps asynchronous Parse SDK calls for a restaurant admin app in RxJava Flowables. Each public
 * method starts one callback chain inside Flowable.create, and each Parse callback either starts
 * the next step or ends the stream through the shared emitter with onComplete, onNext or onError.
 * Because Flowable.create is cold, every subscription runs the whole chain again and sends new
 * requests. The larger flows run strictly in order, since relation additions made along the way
 * are stored only when the owning object is saved afterwards. saveRestaurant writes images, menu
 * books, galleries, turns and schedules before the restaurant itself. fetchUser reads a user, then
 * fills its restaurant with schedules, turns, menu books, galleries and menus, in that order.
 */
package com.pelrinor.admin.data;

import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.pelrinor.admin.data.model.Gallery;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.Menu;
import com.pelrinor.admin.data.model.MenuBook;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.Schedule;
import com.pelrinor.admin.data.model.Turn;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.utils.DateUtils;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implementation of Remote service
 */

public class ParseMenuRepository implements RemoteService {

    /**
     * Receives the first menu of the restaurant's "menu" relation whose dates contain dateString.
     * getFirstInBackground reports "no match" as an exception, so a null e means a menu was found;
     * that exception goes to emitter.onError. On success, entries equal to dateString are removed,
     * the menu is saved, and then the restaurant is saved.
     */
    private static void removeDateFromMenu(String dateString, final Restaurant restaurant, final FlowableEmitter<Void> emitter, ParseObject menu1, ParseException e) {
        if (e == null) {
            Menu menu = (Menu) menu1;
            JSONArray array = menu.getDates();
            // Every entry equal to dateString is removed, not just the first, and remove(i--)
            // steps the index back so the element that shifts into slot i is checked next.
            // Example: ["a","d","d"] with "d": at i=1 the entry is removed and i drops to 0, the
            // loop raises it to 1, and the second "d", now at index 1, is removed too, leaving
            // ["a"].
            for(int i = 0; i < array.length(); i++) {
                try {
                    String value = array.getString(i);
                    if(value.equals(dateString)) {
                        array.remove(i--);
                    }
                } catch (JSONException e1) {
                    // An entry that getString cannot read is logged and skipped; the loop goes on
                    // with the next index and the menu is still saved.
                    e1.printStackTrace();
                }
            }
            menu.setDates(array);
            // onRestaurantSaved decides how the stream ends: a failed menu save goes to onError,
            // and in that case the restaurant is not saved at all.
            menu.saveInBackground(e2 -> onRestaurantSaved(restaurant, emitter, e2));
        } else {
            emitter.onError(e);
        }
    }

    /**
     * Like the other small on...Result helpers here, a null exception ends with onComplete and any
     * other goes to emitter.onError.
     */
    private static void onDeleteGalleryResult(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    private static void onDeleteResult(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    /**
     * A null or empty result means the address is unused and ends with onComplete. Any match is
     * reported through emitter.onError with a message.
     */
    private static void onEmailChecked(FlowableEmitter<Void> emitter, List<User> users, ParseException e) {
        if (e == null) {
            if (users == null || users.isEmpty()) {
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("Account already exists for this email address"));
            }
        } else {
            emitter.onError(e);
        }
    }

    private static void onDeleteHolidayResult(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    /**
     * The logged-in user is not passed on and no Boolean value is emitted; success is signalled
     * with onComplete alone.
     */
    private static void onLoggedIn(FlowableEmitter<Boolean> emitter, ParseUser parseUser, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    private static void onSaveResult(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    /**
     * The restaurant save is started without a callback and onComplete is signalled straight away.
     * The emitter therefore does not wait for that save and never sees a failure from it.
     */
    private static void onRestaurantSaved(final Restaurant restaurant, FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            restaurant.saveInBackground();
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    private static void onLogOutComplete(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    private static void onPasswordResetResult(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    private static void logOut(final FlowableEmitter<Void> emitter) {
        // Once this completes, ParseUser.getCurrentUser() no longer returns the signed-out user,
        // and every ACL this class builds depends on that call.
        ParseUser.logOutInBackground(e -> onLogOutComplete(emitter, e));
    }

    private static void requestPasswordReset(String identifier, final FlowableEmitter<Void> emitter) {
        // The Parse server sends the reset email, so onComplete here only means the request was
        // accepted, not that a message was delivered.
        ParseUser.requestPasswordResetInBackground(identifier, e -> onPasswordResetResult(emitter, e));
    }

    private static void checkEmailAvailable(String email, final FlowableEmitter<Void> emitter) {
        ParseQuery<User> query = ParseQuery.getQuery(User.class);
        query.whereEqualTo("email", email.toLowerCase());
        query.findInBackground((result, e) -> onEmailChecked(emitter, result, e));
    }

    private static void changePassword(ParseUser user, String password, final FlowableEmitter<Void> emitter) {
        // The password is only set locally here and reaches the server through the save below;
        // onSaveResult turns that save's outcome into onComplete or onError.
        user.setPassword(password);
        user.saveInBackground(e -> onSaveResult(emitter, e));
    }

    private static void logIn(String userName, String password, final FlowableEmitter<Boolean> emitter) {
        // On success the SDK makes the logged-in user the current user, and the ACLs built in
        // later flows are based on that user.
        ParseUser.logInInBackground(userName, password, (parseUser, e) -> onLoggedIn(emitter, parseUser, e));
    }

    private static void deleteHolidayItem(Holiday holiday, final FlowableEmitter<Void> emitter) {
        // Only the Holiday object is deleted; this call edits no field or relation of the
        // restaurant.
        holiday.deleteInBackground(e -> onDeleteHolidayResult(emitter, e));
    }

    private static void deleteMenuPage(MenuBook menuPage, final FlowableEmitter<Void> emitter) {
        // Only the MenuBook object is deleted; the restaurant's "menuBook" relation is not edited
        // by this call.
        menuPage.deleteInBackground(e -> onDeleteResult(emitter, e));
    }

    private static void deleteGalleryItem(Gallery gallery, final FlowableEmitter<Void> emitter) {
        // Only the Gallery object is deleted; the restaurant's "gallery" relation and main image
        // are left as they are.
        gallery.deleteInBackground(e -> onDeleteGalleryResult(emitter, e));
    }

    /**
     * The date is formatted with DateUtils.formatDate, and removeDateFromMenu compares entries to
     * that same string with equals, so stored dates must use this format. Only the first menu
     * matched is edited; other menus listing the same date keep it.
     */
    private static void fetchMenuByDate(final Date date, final Restaurant restaurant, final FlowableEmitter<Void> emitter) {
        String dateString = DateUtils.formatDate(date);
        // The search covers only menus in this restaurant's "menu" relation, so menus of other
        // restaurants are never edited.
        ParseQuery<ParseObject> menuQuery = restaurant.getRelation("menu").getQuery();
        menuQuery.whereContains("dates", dateString).getFirstInBackground((menu1, e) -> removeDateFromMenu(dateString, restaurant, emitter, menu1, e));
    }

    @Override
    public Flowable<Boolean> validateCredentials(String userName, String password) {
        return Flowable.create(emitter -> logIn(userName, password, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> checkEmailAvailable(String email) {
        // The call ends with onComplete when no User has this email (compared lowercased), and
        // fails with "Account already exists..." when one does.
        return Flowable.create(emitter -> checkEmailAvailable(email, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> updatePassword(ParseUser user, String password) {
        return Flowable.create(emitter -> changePassword(user, password, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> signOut() {
        return Flowable.create(emitter -> logOut(emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> requestPasswordReset(String email) {
        return Flowable.create(emitter -> requestPasswordReset(email, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> deleteHoliday(Holiday holiday) {
        return Flowable.create(emitter -> deleteHolidayItem(holiday, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> deleteMenuBook(MenuBook menuBook) {
        return Flowable.create(emitter -> deleteMenuPage(menuBook, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> deleteGallery(Gallery gallery) {
        return Flowable.create(emitter -> deleteGalleryItem(gallery, emitter), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Restaurant> addMenu(final Restaurant restaurant){
        // The steps run strictly in order: menu image file, menu, optional main image, then
        // restaurant. Each step starts only from the previous step's success callback, and the
        // first failure ends the stream with onError.
        return Flowable.create(new FlowableOnSubscribe<Restaurant>() {
            @Override
            public void subscribe(FlowableEmitter<Restaurant> emitter) {
                Menu menu = restaurant.getMenu();
                // The owner ACL gives the current user read and write access and adds public read
                // access. ParseUser.getCurrentUser() must return the signed-in admin when
                // subscribe runs.
                ParseACL parseACL=new ParseACL(ParseUser.getCurrentUser());
                parseACL.setPublicReadAccess(true);
                menu.setACL(parseACL);
                // The file upload comes first and the menu is saved only after it succeeds;
                // getImage() must not return null here, because saveInBackground is called on it
                // directly.
                menu.getImage()
                        .saveInBackground((SaveCallback) e -> saveMenu(menu, restaurant, emitter, e));
            }

            private void saveMenu(Menu menu1, Restaurant restaurant, FlowableEmitter<Restaurant> emitter, ParseException e) {
                if (e == null) {
                    // A failed image upload stops the chain before the menu is written, so no menu
                    // is created without its image.
                    menu1.saveInBackground(e1 -> linkMenu(restaurant, menu1, emitter, e1));
                } else {
                    emitter.onError(e);
                }
            }

            private void linkMenu(Restaurant restaurant, Menu menu1, FlowableEmitter<Restaurant> emitter, ParseException e1) {
                if (e1 == null) {
                    // Adding to the relation and setting the current menu only change the
                    // restaurant locally; the restaurant save that follows in saveMainImage is
                    // what stores them.
                    restaurant.getRelation("menu").add(menu1);
                    restaurant.setMenu(menu1);
                    saveMainImage(restaurant, emitter);
                } else {
                    emitter.onError(e1);
                }
            }

            private void saveMainImage(Restaurant restaurant, FlowableEmitter<Restaurant> emitter) {
                // With a main image, the file is uploaded before the restaurant is saved; without
                // one, the restaurant is saved directly. Both paths end in the same
                // onNext-or-onError step.
                if(restaurant.getMainImage() != null) {
                    restaurant.getMainImage().saveInBackground((SaveCallback) e2 -> saveAfterImage(restaurant, emitter, e2));
                } else {
                    restaurant.saveInBackground(e2 -> emitSaved(emitter, restaurant, e2));
                }
            }

            // Emits the restaurant as a value through emitter.onNext. This flow never calls
            // onComplete, and emitResult below does the same.
            private static void emitSaved(FlowableEmitter<Restaurant> emitter, Restaurant restaurant, ParseException e2) {
                if (e2 == null) {
                    emitter.onNext(restaurant);
                } else {
                    emitter.onError(e2);
                }
            }

            private static void saveAfterImage(Restaurant restaurant, FlowableEmitter<Restaurant> emitter, ParseException e2) {
                if (e2 == null) {
                    // This runs only after the main image upload succeeded, so the restaurant save
                    // that stores the new menu link waits for the file.
                    restaurant.saveInBackground(e3 -> emitResult(emitter, restaurant, e3));
                } else {
                    emitter.onError(e2);
                }
            }

            private static void emitResult(FlowableEmitter<Restaurant> emitter, Restaurant restaurant, ParseException e3) {
                if (e3 == null) {
                    emitter.onNext(restaurant);
                } else {
                    emitter.onError(e3);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }


    @Override
    public Flowable<Void> removeMenuDate(Restaurant restaurant, Date date) {
        return Flowable.create(emitter -> fetchMenuByDate(date, restaurant, emitter), BackpressureStrategy.BUFFER);
    }

    /**
     * Sign-up comes first because it makes the new user the current one, and saveRestaurant builds
     * the restaurant ACL from ParseUser.getCurrentUser(). The user is saved a second time at the
     * end to store the restaurant pointer. A failure after sign-up is passed to emitter.onError but
     * does not undo the sign-up, so the account then exists without a restaurant.
     */
    @Override
    public Flowable<Boolean> signUp(final User user, final Restaurant restaurant) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) {
                signUpUser(emitter);
            }

            private void signUpUser(FlowableEmitter<Boolean> emitter) {
                user.signUpInBackground(e -> onSignedUp(restaurant, emitter, e));
            }

            private void onSignedUp(Restaurant restaurant, FlowableEmitter<Boolean> emitter, ParseException e) {
                // A failed sign-up ends the stream before anything else is written, so neither
                // image nor restaurant is created.
                if (e == null) {
                    // Both branches end in saveRestaurant. An image is uploaded first when
                    // present, and a null image skips straight to the restaurant save.
                    ParseFile mainImage = restaurant.getMainImage();
                    if (mainImage != null) {
                        saveRestaurantImage(emitter, mainImage);
                    } else {
                        saveRestaurant(emitter);
                    }
                } else {
                    emitter.onError(e);
                }
            }

            private void saveRestaurantImage(FlowableEmitter<Boolean> emitter, ParseFile mainImage) {
                mainImage.saveInBackground((SaveCallback) e -> onRestaurantImageSaved(emitter, e));
            }

            private void onRestaurantImageSaved(FlowableEmitter<Boolean> emitter, ParseException e) {
                if (e == null) {
                    saveRestaurant(emitter);
                } else {
                    emitter.onError(e);
                }
            }

            private void saveRestaurant(FlowableEmitter<Boolean> emitter) {
                // The new user becomes owner with read and write access, and public read access
                // lets any client read the restaurant.
                ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                acl.setPublicReadAccess(true);
                restaurant.setACL(acl);
                restaurant.saveInBackground(e -> onRestaurantCreated(user, restaurant, emitter, e));
            }

            // Links the saved restaurant to the new user and saves the user.
            private void onRestaurantCreated(User user, Restaurant restaurant, FlowableEmitter<Boolean> emitter, ParseException e) {
                if (e == null) {
                    // The pointer is set only after the restaurant save succeeds, so the user is
                    // never saved pointing at an unsaved restaurant.
                    user.setRestaurant(restaurant);
                    user.saveInBackground(e1 -> {
                        if (e1 == null) {
                            // Success ends with onComplete and no Boolean value is ever emitted,
                            // so subscribers must treat completion as success.
                            emitter.onComplete();
                        } else {
                            emitter.onError(e1);
                        }
                    });
                } else {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Void> saveRestaurant(Restaurant restaurant) {
        // The steps run one at a time: main image, menu books, galleries, removal of old turns,
        // turn saves, schedule saves, then the restaurant itself. Each step calls the next from
        // its success callback, and the first failure goes to emitter.onError while writes that
        // already finished stay in place.
        return Flowable.create(new FlowableOnSubscribe<Void>() {
            @Override
            public void subscribe(FlowableEmitter<Void> emitter) {
                ParseFile mainImage = restaurant.getMainImage();
                if (mainImage != null) {
                    mainImage.saveInBackground((SaveCallback) e1 -> onImageSaved(emitter, e1));
                } else {
                    saveMenuBooks(emitter);
                }
            }

            private void onImageSaved(FlowableEmitter<Void> emitter, ParseException e1) {
                if (e1 == null) {
                    saveMenuBooks(emitter);
                } else {
                    emitter.onError(e1);
                }
            }

            private void saveMenuBooks(FlowableEmitter<Void> emitter) {
                final ParseRelation relationMenu;
                // An empty list goes straight to the galleries. Otherwise books are saved one
                // after another by nested callbacks for indexes 0 to 3, and after each save the
                // list size decides whether to stop. Example: with three books, the index 2
                // callback sees size()==3 and calls saveGalleries.
                if(restaurant.getMenuBooks().isEmpty() ){
                    saveGalleries(emitter);
                }else{
                    if(restaurant.getMenuBooks().get(0)!=null) {
                        // The relation object is fetched once and shared by every nested callback;
                        // its additions are stored only when persistRestaurant saves the
                        // restaurant.
                        relationMenu = restaurant.getRelation("menuBook");
                        // The ACL is set before the save so it is stored together with the book.
                        final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                        acl.setPublicReadAccess(true);
                        restaurant.getMenuBooks().get(0).setACL(acl);
                        restaurant.getMenuBooks().get(0).saveInBackground(new SaveCallback() {
                            public void done(ParseException e) {
                                if (e == null) {
                                    acl.setPublicReadAccess(true);
                                    restaurant.getMenuBooks().get(0).setACL(acl);
                                    relationMenu.add(restaurant.getMenuBooks().get(0));
                                    if (restaurant.getMenuBooks().size() == 1) {
                                        saveGalleries(emitter);
                                    } else {
                                        // Each later index repeats the same pattern with its own
                                        // ACL. Every callback reads the list again by index, so
                                        // getMenuBooks() must not change while the chain runs.
                                        final ParseACL acl1 = new ParseACL(ParseUser.getCurrentUser());
                                        acl1.setPublicReadAccess(true);
                                        restaurant.getMenuBooks().get(1).setACL(acl1);
                                        restaurant.getMenuBooks().get(1).saveInBackground(new SaveCallback() {
                                            public void done(ParseException e) {
                                                if (e == null) {
                                                    acl1.setPublicReadAccess(true);
                                                    restaurant.getMenuBooks().get(1).setACL(acl1);
                                                    relationMenu.add(restaurant.getMenuBooks().get(1));
                                                    if (restaurant.getMenuBooks().size() == 2) {
                                                        saveGalleries(emitter);
                                                    } else {
                                                        final ParseACL acl2 = new ParseACL(ParseUser.getCurrentUser());
                                                        acl2.setPublicReadAccess(true);
                                                        restaurant.getMenuBooks().get(2).setACL(acl2);
                                                        restaurant.getMenuBooks().get(2).saveInBackground(new SaveCallback() {
                                                            public void done(ParseException e) {
                                                                if (e == null) {
                                                                    acl2.setPublicReadAccess(true);
                                                                    restaurant.getMenuBooks().get(2).setACL(acl2);
                                                                    relationMenu.add(restaurant.getMenuBooks().get(2));
                                                                    if (restaurant.getMenuBooks().size() == 3) {
                                                                        saveGalleries(emitter);
                                                                    } else {
                                                                        final ParseACL acl3 = new ParseACL(ParseUser.getCurrentUser());
                                                                        acl3.setPublicReadAccess(true);
                                                                        restaurant.getMenuBooks().get(3).setACL(acl3);
                                                                        restaurant.getMenuBooks().get(3).saveInBackground(new SaveCallback() {
                                                                            public void done(ParseException e) {
                                                                                if (e == null) {
                                                                                    final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                                                                                    acl.setPublicReadAccess(true);
                                                                                    restaurant.getMenuBooks().get(3).setACL(acl);
                                                                                    relationMenu.add(restaurant.getMenuBooks().get(3));
                                                                                    saveGalleries(emitter);
                                                                                } else {
                                                                                    emitter.onError(e);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                } else {
                                                                    emitter.onError(e);
                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    emitter.onError(e);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    emitter.onError(e);
                                }
                            }
                        });

                    }
                }

            }

            private void saveGalleries(FlowableEmitter<Void> emitter) {
                final ParseRelation relation;
                final ParseACL acl;
                // Galleries follow the same nested pattern as menu books, but use the "gallery"
                // relation; an empty list goes straight to clearTurns.
                if(restaurant.getGalleries().isEmpty()){
                    clearTurns(emitter);
                }else{
                    if(restaurant.getGalleries().get(0)!=null) {
                        // relation and acl are final so the nested callbacks can use them, and the
                        // relation additions are stored by the final restaurant save.
                        relation = restaurant.getRelation("gallery");
                        acl = new ParseACL(ParseUser.getCurrentUser());
                        acl.setPublicReadAccess(true);
                        restaurant.getGalleries().get(0).setACL(acl);
                        restaurant.getGalleries().get(0).saveInBackground(new SaveCallback() {
                            public void done(ParseException e) {
                                if (e == null) {
                                    acl.setPublicReadAccess(true);
                                    restaurant.getGalleries().get(0).setACL(acl);
                                    relation.add(restaurant.getGalleries().get(0));
                                    // The first gallery's "image" file becomes the restaurant's
                                    // main image. This matches index 0 on load, because fetchUser
                                    // orders galleries by createdAt.
                                    restaurant.setMainImage(restaurant.getGalleries().get(0).getParseFile("image"));
                                    // The size check after each save decides whether to move on.
                                    // With one gallery, the chain goes straight to clearTurns
                                    // after setting the main image.
                                    if(restaurant.getGalleries().size()==1){
                                        clearTurns(emitter);
                                    }else{
                                        final ParseACL acl1 = new ParseACL(ParseUser.getCurrentUser());
                                        acl1.setPublicReadAccess(true);
                                        restaurant.getGalleries().get(1).setACL(acl1);
                                        restaurant.getGalleries().get(1).saveInBackground(new SaveCallback() {
                                            public void done(ParseException e) {
                                                if (e == null) {
                                                    acl1.setPublicReadAccess(true);
                                                    restaurant.getGalleries().get(1).setACL(acl1);
                                                    relation.add(restaurant.getGalleries().get(1));
                                                    if(restaurant.getGalleries().size()==2){
                                                        clearTurns(emitter);
                                                    }else{
                                                        final ParseACL acl2 = new ParseACL(ParseUser.getCurrentUser());
                                                        acl2.setPublicReadAccess(true);
                                                        restaurant.getGalleries().get(2).setACL(acl2);
                                                        restaurant.getGalleries().get(2).saveInBackground(new SaveCallback() {
                                                            public void done(ParseException e) {
                                                                if (e == null) {
                                                                    acl2.setPublicReadAccess(true);
                                                                    restaurant.getGalleries().get(2).setACL(acl2);
                                                                    relation.add(restaurant.getGalleries().get(2));
                                                                    if (restaurant.getGalleries().size() == 3) {
                                                                        clearTurns(emitter);
                                                                    } else {
                                                                        final ParseACL acl3 = new ParseACL(ParseUser.getCurrentUser());
                                                                        acl3.setPublicReadAccess(true);
                                                                        restaurant.getGalleries().get(3).setACL(acl3);
                                                                        restaurant.getGalleries().get(3).saveInBackground(new SaveCallback() {
                                                                            public void done(ParseException e) {
                                                                                if (e == null) {
                                                                                    final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                                                                                    acl.setPublicReadAccess(true);
                                                                                    restaurant.getGalleries().get(3).setACL(acl);
                                                                                    relation.add(restaurant.getGalleries().get(3));
                                                                                    clearTurns(emitter);
                                                                                } else {
                                                                                    emitter.onError(e);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                } else {
                                                                    emitter.onError(e);
                                                                }
                                                            }
                                                        });
                                                    }

                                                } else {
                                                    Log.w("mierda", "mierda:" + e.getMessage());
                                                    emitter.onError(e);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    Log.w("mierda", "mierda:" + e.getMessage());
                                    emitter.onError(e);
                                }
                            }

                        });
                    }
                }





            }

            private void clearTurns(FlowableEmitter<Void> emitter) {
                // Turns returned by restaurant.getTurns() are deleted in one batch before any
                // schedule turn is saved; an empty list skips the delete request entirely.
                List<Turn> toDelete = restaurant.getTurns();
                if (toDelete.isEmpty()) {
                    saveScheduleTurns(emitter);
                } else {
                    // deleteAllInBackground reports a single exception for the whole batch, and
                    // any failure stops the chain before turns or schedules are saved.
                    ParseObject.deleteAllInBackground(toDelete, (e) -> onTurnsCleared(emitter, e));
                }
            }

            private void onTurnsCleared(FlowableEmitter<Void> emitter, ParseException e) {
                if (e == null) {
                    saveScheduleTurns(emitter);
                } else {
                    emitter.onError(e);
                }
            }

            private void saveScheduleTurns(FlowableEmitter<Void> emitter) {
                // Turn saves run in parallel. Each turn gets its own cold Observable, which starts
                // its save only when zip subscribes to it.
                List<Observable<Turn>> upStreams = new ArrayList<>();
                // Without schedules there are no turns or schedules to save, so the restaurant is
                // saved at once.
                if (restaurant.getSchedules().isEmpty()) {
                    persistRestaurant(emitter);
                } else {
                    for (Schedule schedule : restaurant.getSchedules()) {
                        for (Turn turn : schedule.getTurns()) {
                            final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                            acl.setPublicReadAccess(true);
                            turn.setACL(acl);
                            Observable<Turn> upStream = Observable.create(subscriber -> saveTurn(turn, subscriber));
                            upStreams.add(upStream);
                        }
                    }
                    // Schedules that hold no turns skip the zip, because zip over an empty list
                    // completes without emitting and would never reach saveSchedules.
                    if (upStreams.isEmpty()) {
                        saveSchedules(emitter);
                    } else {
                        // zip waits until every turn's Observable has emitted its one saved Turn,
                        // then calls linkTurns once with an array in source order, whatever order
                        // the saves finished in. The first failed save reaches emitter.onError.
                        Observable.zip(upStreams,
                                objects -> linkTurns(restaurant, objects)
                        ).subscribe(
                                turns -> onTurnsLinked(emitter, turns),
                                emitter::onError
                        );
                    }
                }
            }

            private void onTurnsLinked(FlowableEmitter<Void> emitter, Object[] turns) {
                // The array is not needed here: linkTurns already added each turn to its
                // schedule's "turn" relation, and saveSchedules stores those additions when it
                // saves the schedules.
                saveSchedules(emitter);
            }

            private void saveSchedules(FlowableEmitter<Void> emitter) {
                List<Observable<Schedule>> upStreams = new ArrayList<>();
                if (restaurant.getSchedules().isEmpty()) {
                    persistRestaurant(emitter);
                } else {
                    // Schedules are saved only after their turns, so each schedule save stores the
                    // relation entries that linkTurns added.
                    for (Schedule schedule : restaurant.getSchedules()) {
                        final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                        acl.setPublicReadAccess(true);
                        schedule.setACL(acl);
                        Observable<Schedule> upStream = Observable.create(subscriber -> saveSchedule(schedule, subscriber));
                        upStreams.add(upStream);
                    }
                    // As with turns, zip fires once every schedule save has succeeded, and
                    // linkSchedules adds all of them to the restaurant's "schedule" relation
                    // before the final restaurant save.
                    Observable.zip(upStreams,
                            objects -> linkSchedules(restaurant, objects)
                    ).subscribe(
                            schedules -> onSchedulesLinked(emitter, schedules),
                            emitter::onError
                    );
                }
            }

            private void onSchedulesLinked(FlowableEmitter<Void> emitter, Object[] schedules) {
                persistRestaurant(emitter);
            }

            private void persistRestaurant(FlowableEmitter<Void> emitter) {
                // The restaurant is saved last so that it stores every relation addition and the
                // main image chosen in the steps above.
                restaurant.saveInBackground(e -> finishSave(emitter, e));
            }
        }, BackpressureStrategy.BUFFER);
    }

    private static void finishSave(FlowableEmitter<Void> emitter, ParseException e) {
        if (e == null) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    /**
     * This runs as zip's combiner, so it sees only schedules that saved successfully. It returns
     * the same array unchanged as the zip result.
     */
    private static Object[] linkSchedules(Restaurant restaurant, Object[] schedules) {
        ParseRelation schedulesRelation = restaurant.getRelation("schedule");
        for (Object schedule : schedules) {
            final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
            acl.setPublicReadAccess(true);
            ((Schedule) schedule).setACL(acl);
            schedulesRelation.add((Schedule) schedule);
        }
        return schedules;
    }

    /**
     * Turns are matched to schedules by comparing each turn's label with a schedule's name, and
     * every turn is checked against every schedule. Example: schedules "Lunch" and "Dinner" with
     * turns labelled "Lunch", "Lunch", "Dinner" give Lunch two relation entries and Dinner one. A
     * turn whose label matches no schedule name is saved but linked to none.
     */
    private static Object[] linkTurns(Restaurant restaurant, Object[] turns) {
        for (Schedule schedule : restaurant.getSchedules()) {
            ParseRelation turnsRelation = schedule.getRelation("turn");
            for (Object turn : turns) {
                final ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
                acl.setPublicReadAccess(true);
                ((Turn) turn).setACL(acl);
                if(((Turn) turn).getLabel().equals(schedule.getName())) {
                    turnsRelation.add((Turn) turn);
                }
            }
        }
        return turns;
    }

    private static void saveTurn(Turn turn, ObservableEmitter<Turn> subscriber) {
        // Emits the saved turn once and never completes, which is all zip needs to pair it with
        // the other saves.
        turn.saveInBackground((e4) -> onTurnSaved(subscriber, turn, e4));
    }

    private static void onTurnSaved(ObservableEmitter<Turn> subscriber, Turn turn, ParseException e) {
        if (e == null) {
            subscriber.onNext(turn);
        } else {
            subscriber.onError(e);
        }
    }

    private static void saveSchedule(Schedule schedule, ObservableEmitter<Schedule> subscriber) {
        // Like saveTurn, this emits the saved schedule once, and a failure becomes onError, which
        // zip passes downstream.
        schedule.saveInBackground((e5) -> onScheduleSaved(subscriber, schedule, e5));
    }

    private static void onScheduleSaved(ObservableEmitter<Schedule> subscriber, Schedule schedule, ParseException e5) {
        if (e5 == null) {
            subscriber.onNext(schedule);
        } else {
            subscriber.onError(e5);
        }
    }

    /**
     * userId is the objectId of a User. The query also includes the restaurant and its holidays,
     * so both arrive in the same round trip.
     */
    @Override
    public Flowable<User> fetchUser(String userId) {
        return Flowable.create(new FlowableOnSubscribe<User>() {
            @Override
            public void subscribe(FlowableEmitter<User> emitter) {
                ParseQuery<User> query = ParseQuery.getQuery(User.class).include("restaurant").include("restaurant.holidays");
                // getInBackground looks the user up by objectId; a missing id arrives as a
                // ParseException and ends the stream with onError.
                query.getInBackground(userId, (user, e) -> onUserFetched(emitter, user, e));
            }

            private void onUserFetched(FlowableEmitter<User> emitter, User user, ParseException e) {
                if (e == null) {
                    // The current installation is linked to the restaurant and saved without
                    // waiting for the result, so a failed installation save does not stop loading.
                    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                    if (installation != null && user.getRestaurant() != null) {
                        installation.put("restaurant", user.getRestaurant());
                        installation.saveInBackground();
                    }
                    loadSchedules(user, emitter);
                } else {
                    emitter.onError(e);
                }

            }

            private void loadSchedules(User user, FlowableEmitter<User> emitter) {
                // Every later step reads the restaurant's relations, so a user without a
                // restaurant cannot be loaded further and the stream fails here.
                if(user.getRestaurant() == null) {
                    emitter.onError(new Exception("fatal error"));
                    return;
                }
                ParseRelation relation = user.getRestaurant().getRelation("schedule");
                ParseQuery<Schedule> query = relation.getQuery();
                // Schedules come back sorted by their "order" field, and the zip in
                // fetchScheduleTurns keeps that order.
                query.orderByAscending("order").findInBackground((list, e) -> onSchedulesFetched(user, emitter, list, e));
            }

            private void onSchedulesFetched(User user, FlowableEmitter<User> emitter, List<Schedule> list, ParseException e) {
                if (e == null) {
                    user.getRestaurant().setSchedules(list);
                    // With no schedules there are no turns to fetch, and a zip over no sources
                    // would complete without emitting, so the chain skips to the menu books.
                    if (list.isEmpty()) {
                        fetchMenuBooks(user, emitter);
                    } else {
                        fetchScheduleTurns(user, emitter);
                    }
                } else {
                    emitter.onError(e);
                }
            }

            private void fetchScheduleTurns(User user, FlowableEmitter<User> emitter) {
                List<Observable<Schedule>> upStreams = new ArrayList<>();
                for (Schedule schedule : user.getRestaurant().getSchedules()) {
                    Observable<Schedule> upStream = Observable.create(subscriber -> fetchTurns(schedule, subscriber));
                    upStreams.add(upStream);
                }
                // zip passes the schedules in source order, so attachSchedules keeps the "order"
                // sorting; any failed turn query ends the stream with onError.
                Observable.zip(upStreams, objects -> attachSchedules(user, objects)).subscribe(schedules -> onSchedulesAttached(user, emitter, schedules), emitter::onError);
            }

            private void onSchedulesAttached(User user, FlowableEmitter<User> emitter, Object[] schedules) {
                fetchMenuBooks(user, emitter);
            }

            private void fetchMenuBooks(User user, FlowableEmitter<User> emitter) {
                Restaurant restaurant = user.getRestaurant();
                ParseRelation menuBooksRelation = restaurant.getRelation("menuBook");
                ParseQuery<MenuBook> menuBooksQuery = menuBooksRelation.getQuery();
                // Menu books are sorted oldest first by createdAt, and saveMenuBooks walks this
                // same list by index when the restaurant is saved again.
                menuBooksQuery
                        .orderByAscending("createdAt")
                        .findInBackground(
                                (menuBooks, e) -> onMenuBooksFetched(restaurant, user, emitter, menuBooks, e)
                        );
            }

            private void onMenuBooksFetched(Restaurant restaurant, User user, FlowableEmitter<User> emitter, List<MenuBook> menuBooks, ParseException e) {
                if (e == null) {
                    // A successful query replaces the restaurant's menu book list; an empty result
                    // leaves it empty rather than null.
                    restaurant.setMenuBooks(menuBooks);
                    fetchGalleries(user, emitter);
                } else {
                    emitter.onError(e);
                }
            }

            private void fetchGalleries(User user, FlowableEmitter<User> emitter) {
                Restaurant restaurant = user.getRestaurant();
                ParseRelation galleryRelation = restaurant.getRelation("gallery");
                ParseQuery<Gallery> galleryQuery = galleryRelation.getQuery();
                galleryQuery
                        .orderByAscending("createdAt")
                        .findInBackground(
                                (galleries, e) -> onGalleriesFetched(restaurant, user, emitter, galleries, e)
                        );
            }

            private void onGalleriesFetched(Restaurant restaurant, User user, FlowableEmitter<User> emitter, List<Gallery> galleries, ParseException e) {
                if (e == null) {
                    restaurant.setGalleries(galleries);
                    fetchMenus(user, emitter);
                } else {
                    emitter.onError(e);
                }
            }

            private void fetchMenus(User user, FlowableEmitter<User> emitter) {
                Restaurant restaurant = user.getRestaurant();
                ParseRelation menuRelation = restaurant.getRelation("menu");
                ParseQuery<Menu> menuQuery = menuRelation.getQuery();
                // Every menu in the relation is loaded, with no order or filter; the menu for
                // today is picked separately by fetchDateMenu.
                menuQuery
                        .findInBackground((menus, e) -> onMenusFetched(restaurant, user, emitter, menus, e));
            }

            private void fetchDateMenu(User user, FlowableEmitter<User> emitter) {
                Restaurant restaurant = user.getRestaurant();
                ParseRelation menuRelation = restaurant.getRelation("menu");
                ParseQuery<ParseObject> menuQuery = menuRelation.getQuery();
                menuQuery
                        .whereContains("dates", DateUtils.currentDateString())
                        .getFirstInBackground((menu, e) -> onDateMenuFetched(restaurant, emitter, user, (Menu) menu, e));
            }

            private void onMenusFetched(Restaurant restaurant, User user, FlowableEmitter<User> emitter, List<Menu> menus, ParseException e) {
                if (e == null) {
                    restaurant.setMenus(menus);
                    fetchDateMenu(user, emitter);
                } else {
                    // A failed menu query still ends with onNext, so the user is delivered without
                    // menus or a current menu instead of as an error.
                    emitter.onNext(user);
                }
            }

            private static void onDateMenuFetched(Restaurant restaurant, FlowableEmitter<User> emitter, User user, Menu dateMenu, ParseException e) {
                // Any error, including no menu for today, leaves the restaurant's current menu as
                // it was and still emits the user. The stream emits one user and never calls
                // onComplete, so subscribers must act on onNext.
                if (e == null) {
                    restaurant.setMenu(dateMenu);
                }
                emitter.onNext(user);
            }

            // Rebuilds the schedule list from the zip result; these are the same objects that
            // onTurnsFetched already filled with their turns.
            private static Object[] attachSchedules(User user, Object[] schedules) {
                List<Schedule> all = new ArrayList<>();
                for (Object schedule : schedules) {
                    all.add((Schedule) schedule);
                }
                user.getRestaurant().setSchedules(all);
                return schedules;
            }

            private static void fetchTurns(Schedule schedule, ObservableEmitter<Schedule> subscriber) {
                // Loads every turn in the schedule's "turn" relation, with no order requested.
                ParseQuery<Turn> turnsQuery = schedule.<Turn>getRelation("turn").getQuery();
                turnsQuery.findInBackground((turns, e) -> onTurnsFetched(schedule, subscriber, turns, e));
            }

            private static void onTurnsFetched(Schedule schedule, ObservableEmitter<Schedule> subscriber, List<Turn> turns, ParseException e) {
                if (e == null) {
                    // The turns are stored on the schedule before it is emitted, so zip only
                    // receives schedules that are fully loaded.
                    schedule.setTurns(turns);
                    subscriber.onNext(schedule);
                } else {
                    subscriber.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
