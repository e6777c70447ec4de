/*
 * Builds a new Parse User from an establishment's contact details, using the email as both email
 * and username, and passes the password through unchanged.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.Establishment;
import com.parse.ParseUser;

public class UserConverter {

    public static User toParseUser(Establishment establishment) {
        User user = ParseUser.create(User.class);
        user.setEmail(establishment.getContact().getEmail());
        user.setPassword(establishment.getContact().getPassword());
        user.setUsername(establishment.getContact().getEmail());

        return user;
    }
}
