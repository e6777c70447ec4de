/*
 * Lets the user pick a place on a map screen and keeps the result in a Location object. The
 * location comes from the ARG_LOCATION argument, or is created with latitude and longitude -1 to
 * mark that nothing has been chosen yet. The button opens the picker activity for a result. When
 * the picker returns OK with a non-zero latitude, the coordinates and address are written into the
 * location, shown in the address view and posted as a LocationEvent for the hosting activity.
 */
package com.pelrinor.admin.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.parse.Parse;
import com.schibstedspain.leku.LocationPickerActivity;

import org.greenrobot.eventbus.EventBus;

public class LocationPickerFragment extends BasePresenterFragment {

    /**
     * Starting point for the map when the stored location has no coordinates yet.
     */
    double defaultLatitude = 40.4378698;
    double defaultLongitude = -3.8196207;
    TextView addressView;

    private Location location;

    public static LocationPickerFragment newInstance(Location location) {
        LocationPickerFragment locationPickerFragment = new LocationPickerFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_LOCATION", location);

        locationPickerFragment.setArguments(bundle);

        return locationPickerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public boolean isValid() {
        // Valid only once a latitude other than the -1 marker has been set.
        return location != null && location.getLatitude() != -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1337 is the request code the button uses when it starts the picker, so results of other
        // requests are ignored here.
        if (requestCode == 1337 && resultCode == Activity.RESULT_OK) {
            double latitude = data.getDoubleExtra("latitude", 0.0d);
            double longitude = data.getDoubleExtra("longitude", 0.0d);
            String address = data.getStringExtra("location_address");
            // A missing latitude extra reads as 0.0 and ends in the error toast instead of a save.
            if (latitude != 0.0d) {
                saveLocation(latitude, longitude, address);
            } else {
                Toast.makeText(getContext(), "Hubo un error", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ARG_LOCATION")) {
            location = bundle.getParcelable("ARG_LOCATION");
        }

        // Runs after the arguments are read, so location is never null by the time onViewCreated
        // reads its latitude.
        ensureLocation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addressView = view.findViewById(R.id.text_address);
        // Example: a fresh location has latitude -1, so the address view keeps its layout text; a
        // saved one shows its label.
        if (location.getLatitude() != -1) {
            addressView.setText(location.getLabel());
        }
        view.findViewById(R.id.button_choose_location)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a stored position the picker starts at the default coordinates
                        Intent locationPickerIntent = new LocationPickerActivity.Builder()
                                .withLocation(location.getLatitude() == -1 ? defaultLatitude : location.getLatitude(), location.getLongitude() == -1 ? defaultLongitude : location.getLongitude())
                                .withGeolocApiKey(getString(R.string.google_maps_key))
                                .withSearchZone("es_ES")
                                .shouldReturnOkOnBackPressed()
                                .withStreetHidden()
                                .withCityHidden()
                                .withZipCodeHidden()
                                .withSatelliteViewHidden()
                                .build(Parse.getApplicationContext());

                        startActivityForResult(locationPickerIntent, 1337);
                    }
                });
    }

    /**
     * Called only from onActivityResult and needs addressView, which onViewCreated sets. Posting
     * the event is how LocationActivity learns of the new location.
     */
    private void saveLocation(double latitude, double longitude, String address) {
        ensureLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLabel(address);
        addressView.setText(address);
        EventBus.getDefault().post(new LocationEvent(location));
    }

    // A latitude and longitude of -1 mark a location that has not been chosen yet
    private void ensureLocation() {
        if (location == null) {
            location = new Location();
            location.setLatitude(-1);
            location.setLongitude(-1);
        }
    }
}
