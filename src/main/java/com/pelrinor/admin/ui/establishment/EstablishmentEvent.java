/*
 * Carries the restaurant being edited in the establishment form to event bus subscribers after
 * each field change.
 */
package com.pelrinor.admin.ui.establishment;

import com.pelrinor.admin.model.Restaurant;

public class EstablishmentEvent {

    private Restaurant establishment;

    public EstablishmentEvent(Restaurant establishment) {
        this.establishment = establishment;
    }

    public Restaurant getEstablishment() {
        return establishment;
    }
}
