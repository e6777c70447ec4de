/*
 * A Parse object stored under the class name "Subscription", whose isActive reads the boolean
 * field "active".
 */
package com.pelrinor.admin.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Subscription")
public class Subscription extends ParseObject {

    public Subscription() {

    }

    public boolean isActive() {
        return this.getBoolean("active");
    }
}
