package com.pelrinor.admin.data;

import b.b.c_2;

import com.pelrinor.admin.data.model.Gallery;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.MenuBook;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.User;
import com.parse.ParseUser;

import java.util.Date;

/**
 * Backend operations on the Parse models. Each returns a c_2 typed by its result; Void operations
 * carry no value.
 */
public interface RemoteService {

    c_2<Void> sync();

    c_2<Void> updatePassword(final ParseUser user, final String password);

    c_2<Void> saveGallery(final Gallery mGallery);

    c_2<Void> saveHoliday(final Holiday mHoliday);

    c_2<Void> saveMenuBook(final MenuBook mMenuBook);

    c_2<Restaurant> saveRestaurant(final Restaurant mRestaurant);

    c_2<Void> setRestaurantDate(final Restaurant mRestaurant, final Date date);

    c_2<Boolean> checkOwnership(final User mUser, final Restaurant mRestaurant);

    c_2<User> loginUser(final String user);

    c_2<Boolean> validateCredentials(final String email, final String password);

    c_2<Void> deleteRestaurant(final Restaurant mRestaurant);

    c_2<Void> deleteByIdentifier(final String identifier);

    c_2<Void> resetPassword(String email);

}
