/*
 * Declares the asynchronous backend operations the admin app performs on users, restaurants,
 * menus, galleries, holidays and menu books. Because RxJava 2 forbids null items, a Flowable<Void>
 * can only complete or fail.
 */
package com.pelrinor.admin.data;

import io.reactivex.Flowable;

import com.pelrinor.admin.data.model.Gallery;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.MenuBook;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.User;
import com.parse.ParseUser;

import java.util.Date;

/**
 * Backend operations on the Parse models. Each returns a Flowable typed by its result; Void operations
 * carry no value.
 */
public interface RemoteService {

    Flowable<Void> signOut();

    Flowable<Void> updatePassword(final ParseUser user, final String password);

    Flowable<Void> deleteGallery(final Gallery mGallery);

    Flowable<Void> deleteHoliday(final Holiday mHoliday);

    Flowable<Void> deleteMenuBook(final MenuBook mMenuBook);

    Flowable<Restaurant> addMenu(final Restaurant mRestaurant);

    Flowable<Void> removeMenuDate(final Restaurant mRestaurant, final Date date);

    Flowable<Boolean> signUp(final User mUser, final Restaurant mRestaurant);

    Flowable<User> fetchUser(final String userId);

    Flowable<Boolean> validateCredentials(final String email, final String password);

    Flowable<Void> saveRestaurant(final Restaurant mRestaurant);

    Flowable<Void> requestPasswordReset(final String email);

    /**
     * Has no value to emit, so availability can only be reported through normal completion or an
     * error.
     */
    Flowable<Void> checkEmailAvailable(String email);

}
