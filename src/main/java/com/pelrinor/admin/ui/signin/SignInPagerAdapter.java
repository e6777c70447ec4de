/*
 * Supplies the four sign-up pages, created once per adapter from the given Establishment and
 * returned by index.
 */
package com.pelrinor.admin.ui.signin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.ui.account.AccountInformationFragment;
import com.pelrinor.admin.ui.business.BusinessInformationFragment;
import com.pelrinor.admin.ui.establishment.EstablishmentFragment;
import com.pelrinor.admin.ui.location.LocationPickerFragment;

class SignInPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed array, so getItem hands back the same instances each time; SignInFragment relies on
     * that when it validates the page returned for the current index.
     */
    private Fragment[] fragments;

    SignInPagerAdapter(FragmentManager fm, Establishment establishment) {
        super(fm);
        // Page order: account (0), business (1), establishment (2), location (3); the location
        // page starts empty rather than from the establishment's location.
        fragments = new Fragment[]{
                AccountInformationFragment.newInstance(establishment.getContact()),
                BusinessInformationFragment.newInstance(establishment.getAccountData()),
                EstablishmentFragment.newInstance(establishment.getRestaurant()),
                LocationPickerFragment.newInstance((Location) null)
        };
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
