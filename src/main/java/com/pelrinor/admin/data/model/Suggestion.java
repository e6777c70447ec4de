/*
 * Read-only Parse "Suggestion" object whose getters replace missing values with defaults: an empty
 * string for email and text, and -1 for valoration.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Suggestion")
public class Suggestion extends ParseObject {

    public String getEmail() {
        String email = "";
        if (getString("email") != null)
            email = getString("email");
        return email;
    }

    public String getText() {
        String text = "";
        if (getString("text") != null)
            text = getString("text");
        return text;
    }

    public int getValoration() {
        int value = -1;
        if (getNumber("valoration") != null)
            value = getNumber("valoration").intValue();
        return value;
    }

}
