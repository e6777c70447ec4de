/*
 * Stand-in for Firebase's data-collection-default change event (firebase-common), which no
 * registry serves here: published when the app's data-collection default changes.
 */
package com.google.firebase;

public class a_2 {

    /** The new data-collection default: true when collection is enabled. */
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
