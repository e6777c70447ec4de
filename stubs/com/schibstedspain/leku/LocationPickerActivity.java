// Stand-in (no registry serves this library): see the class comment below.
package com.schibstedspain.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the location picker activity of the leku library, which no registry serves: only
 * the members the app calls. Instead of a map it shows the start position in three fields
 * (latitude, longitude, address) that the user may change, and returns RESULT_OK with the double
 * extras "latitude" and "longitude" and the String extra "location_address" on its button, and
 * also on back when the Builder asked for shouldReturnOkOnBackPressed.
 */
public class LocationPickerActivity extends Activity {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION_ADDRESS = "location_address";
    private static final String BACK_PRESSED_RETURN_OK = "back_pressed_return_ok";

    private EditText latitudeView;
    private EditText longitudeView;
    private EditText addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        int numberType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitudeView = addField(layout, "Latitud", numberType);
        longitudeView = addField(layout, "Longitud", numberType);
        addressView = addField(layout, "Dirección", InputType.TYPE_CLASS_TEXT);

        Button acceptButton = new Button(this);
        acceptButton.setText("Aceptar");
        acceptButton.setOnClickListener(view -> returnOk());
        layout.addView(acceptButton);

        setContentView(layout);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.hasExtra(LATITUDE)) {
                latitudeView.setText(String.valueOf(intent.getDoubleExtra(LATITUDE, 0.0d)));
            }
            if (intent.hasExtra(LONGITUDE)) {
                longitudeView.setText(String.valueOf(intent.getDoubleExtra(LONGITUDE, 0.0d)));
            }
        }
    }

    private EditText addField(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private static double parse(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    private void returnOk() {
        Intent data = new Intent();
        data.putExtra(LATITUDE, parse(latitudeView));
        data.putExtra(LONGITUDE, parse(longitudeView));
        data.putExtra(LOCATION_ADDRESS, addressView.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(BACK_PRESSED_RETURN_OK, false)) {
            returnOk();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the intent that starts the picker. The options the stand-in has no use for (API key,
     * search zone, hidden fields) are accepted and ignored.
     */
    public static class Builder {
        private Double latitude;
        private Double longitude;
        private boolean returnOkOnBackPressed;

        public Builder() {
        }

        public Builder withLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder withGeolocApiKey(String apiKey) {
            return this;
        }

        public Builder withSearchZone(String searchZone) {
            return this;
        }

        public Builder shouldReturnOkOnBackPressed() {
            this.returnOkOnBackPressed = true;
            return this;
        }

        public Builder withStreetHidden() {
            return this;
        }

        public Builder withCityHidden() {
            return this;
        }

        public Builder withZipCodeHidden() {
            return this;
        }

        public Builder withSatelliteViewHidden() {
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, LocationPickerActivity.class);
            if (latitude != null && longitude != null) {
                intent.putExtra(LATITUDE, latitude.doubleValue());
                intent.putExtra(LONGITUDE, longitude.doubleValue());
            }
            intent.putExtra(BACK_PRESSED_RETURN_OK, returnOkOnBackPressed);
            return intent;
        }
    }
}
