/*
 * Hosts the location picker fragment and returns the location chosen there to the caller. The
 * incoming ARG_LOCATION extra, which may be absent, is handed to the fragment. When the fragment
 * saves a location it posts a LocationEvent, which onEvent stores while the activity is registered
 * with EventBus between onStart and onStop. The done button puts the latest stored location back
 * under ARG_LOCATION with RESULT_OK and finishes. Up navigation finishes without setting a result.
 */
package com.pelrinor.admin.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.admin.R;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationActivity extends BaseActivity {

    /**
     * Latest location known to the activity, first from the intent and then from each
     * LocationEvent; it may be null.
     */
    private Location location;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pb_location)
    ProgressBar mProgressBar;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_location;
    }

    @OnClick(R.id.fab_done)
    public void onClickDoneButton() {
        Intent intent = new Intent();
        intent.putExtra("ARG_LOCATION", location);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        location = getIntent().getParcelableExtra("ARG_LOCATION");
        // The progress bar is hidden once the picker fragment has been committed
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_location, LocationPickerFragment.newInstance(location))
                .runOnCommit(this::initViews)
                .commit();

    }

    @Subscribe
    public void onEvent(LocationEvent locationEvent) {
        location = locationEvent.getLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        finish();
        return super.onSupportNavigateUp();
    }
}
