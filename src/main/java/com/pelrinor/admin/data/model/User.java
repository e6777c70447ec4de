/*
 * Subclass of the Parse user class "_User" that links a user to one Restaurant under the
 * "restaurant" key.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseUser;

@ParseClassName("_User")
public class User extends ParseUser {

    /**
     * Returns null when no restaurant is set.
     */
    public Restaurant getRestaurant() {
        return (Restaurant) getParseObject("restaurant");
    }

    public void setRestaurant(Restaurant restaurant) {
        put("restaurant", restaurant);
    }

}
