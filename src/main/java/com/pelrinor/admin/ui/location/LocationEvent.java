/*
 * Carries the location saved in the picker fragment to LocationActivity over the EventBus.
 */
package com.pelrinor.admin.ui.location;

import com.pelrinor.admin.model.Location;

public class LocationEvent {

    private Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
