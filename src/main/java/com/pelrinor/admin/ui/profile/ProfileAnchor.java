/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelrinor.admin.ui.profile;

class ProfileAnchor {
}
