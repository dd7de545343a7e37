/*
 * Runs the app's login-then-choose flow. On a fresh start it shows LoginDialog, whose login
 * callback saves the host and carrier id to the app preferences and points HydraSdk at them, and
 * whose onLoggedIn callback opens RegionChooserDialog2 with whatever country list the activity
 * holds. Either region listener overload ends by setting the activity title. The paused flag and
 * the countries list are state kept on the activity, so a chooser can read them and a later
 * chooser can reuse a loaded list.
 */
package com.bradaza.hydraclient.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.bradaza.hydraclient.MainApplication;
import com.bradaza.hydraclient.adapter.RegionOpenVPNAdapter;
import com.bradaza.hydraclient.dialog.LoginDialog;
import com.bradaza.hydraclient.dialog.RegionChooserDialog;
import com.bradaza.hydraclient.dialog.RegionChooserDialog2;
import com.bradaza.hydraclient.model.OpenVpnRegion;

import java.util.List;

/**
 * The app's start: asks for the backend with LoginDialog, then lets the user choose a region and
 * shows the chosen one as its title.
 */
public class Main2Activity extends FragmentActivity implements LoginDialog.LoginListener,
        RegionChooserDialog.RegionChooserListener, RegionOpenVPNAdapter.OpenVpnRegionListener {

    /**
     * Cleared in onResume and set in onPause; RegionChoosersTest expects a row tapped while it is
     * true to leave the chooser open and the title unchanged.
     */
    public boolean paused;
    /**
     * Null until setCountries is called; the tests expect it to stay null when the backend can't
     * be reached and, once filled, to let a second onLoggedIn show the list without a new request.
     */
    private List<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the dialog
        // fragment from saved state, so showing it again would stack a second login dialog.
        if (savedInstanceState == null)
            LoginDialog.newInstance().show(getSupportFragmentManager(), LoginDialog.TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void login(String host, String carrierId) {
        ((MainApplication) getApplication()).getPrefs().edit()
                .putString("com.bradaza.afvclient.STORED_HOST_KEY", host)
                .putString("com.bradaza.afvclient.CARRIER_ID_KEY", carrierId)
                .apply();
        // The preferences are written before the SDK is pointed at the backend; apply() updates
        // them in memory at once and writes to disk later, so a LoginDialog reopened right after
        // reads the new values.
        HydraSdk.setBackend(host, carrierId);
    }

    @Override
    public void onLoggedIn() {
        // Passes the held list as it is, so on the first login this is null.
        new RegionChooserDialog2(this).showRegions(getCountries());
    }

    @Override
    public void onRegionSelected(Country country) {
        // Titles the activity with the Hydra country code; in AppStartTest a tap on the US row
        // gives the title US.
        setTitle(country.getCountry());
    }

    @Override
    public void onRegionSelected(OpenVpnRegion openVpnRegion) {
        // The OpenVPN overload titles with the long country name rather than the code.
        setTitle(openVpnRegion.countryLong);
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }
}
