/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelrinor.admin.ui.profile;

public class ProfileMarker {

}
