/*
 * Tests Main2Activity's login and chooser wiring piece by piece: prefilling and defaults in
 * LoginDialog, a chooser closing on an unreachable backend, a loaded list being reused and taps
 * being ignored while paused, the OpenVPN chooser reporting a tap, and the ButterKnife binding of
 * RegionChooserDialog. Each test gets a new, resumed activity from the field initialisers. The
 * helpers always idle the main looper, so posted fragment transactions and dialog shows have run
 * before a test looks.
 */
package com.bradaza.hydraclient.dialog;

import static android.os.Looper.getMainLooper;
import static com.bradaza.hydraclient.LoopbackBackend.awaitMain;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.bradaza.hydraclient.LoopbackBackend;
import com.bradaza.hydraclient.MainApplication;
import com.bradaza.hydraclient.activity.Main2Activity;
import com.bradaza.hydraclient.model.OpenVpnRegion;
import com.fastvpn.rudufg.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Login and the region choosers as Main2Activity joins them. */
@RunWith(RobolectricTestRunner.class)
public class RegionChoosersTest {

    /**
     * setup() runs create, start and resume, so onCreate has already queued the login dialog.
     */
    private final ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
    private final Main2Activity activity = controller.get();

    /**
     * Idles first because the dialog fragment is added by a posted transaction.
     */
    private LoginDialog loginDialog() {
        shadowOf(getMainLooper()).idle();
        return (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag(LoginDialog.TAG);
    }

    /**
     * Fills the fields directly through LoginDialog's package-visible views, clicks login, and
     * returns the latest dialog, which after the click is the region chooser.
     */
    private Dialog logIn(String host, String carrierId) {
        LoginDialog login = loginDialog();
        login.hostUrlEditText.setText(host);
        login.carrierIdEditText.setText(carrierId);
        login.getDialog().findViewById(R.id.login_btn).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Assumes row views are TextViews, as RegionListAdapter's row layout gives.
     */
    private static String row(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }

    @Test
    public void loginPrefillsStoredValuesAndFallsBackToDefaults() {
        // Gives the activity a list up front, so the chooser this login opens has rows without
        // asking a backend.
        activity.setCountries(asList(new Country("DE")));
        logIn("http://127.0.0.1:9", "carrier-1");
        // A second dialog under the same tag reads the values the first login stored.
        LoginDialog.newInstance().show(activity.getSupportFragmentManager(), LoginDialog.TAG);
        LoginDialog again = loginDialog();
        assertEquals("http://127.0.0.1:9", again.hostUrlEditText.getText().toString());
        assertEquals("carrier-1", again.carrierIdEditText.getText().toString());

        // Empty fields store the defaults, the same ones AppStartTest sees prefilled.
        logIn("", "");
        SharedPreferences prefs = ((MainApplication) activity.getApplication()).getPrefs();
        assertEquals("https://backend.bradaza.com", prefs.getString("com.bradaza.afvclient.STORED_HOST_KEY", null));
        assertEquals("YOUR_CARRIER_ID", prefs.getString("com.bradaza.afvclient.CARRIER_ID_KEY", null));
    }

    @Test
    public void unreachableBackendClosesTheChooser() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a free loopback port nobody listens
        // on, so the connection is refused quickly.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Dialog chooser = logIn("http://127.0.0.1:" + port, "carrier-1");
        // The failed load closes the chooser and stores no countries.
        awaitMain(() -> !chooser.isShowing());
        assertNull(activity.getCountries());
    }

    @Test
    public void loadedListIsKeptAndTapsWhilePausedAreIgnored() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend("[{\"country\":\"FR\"},{\"country\":\"JP\"}]")) {
            RecyclerView loaded = logIn(backend.host(), "carrier-1").findViewById(R.id.regions_recycler_view);
            awaitMain(() -> loaded.getChildCount() == 2);

            // Calling onLoggedIn again opens a new chooser; the request count of 1 below shows it
            // reused the kept list.
            activity.onLoggedIn();
            shadowOf(getMainLooper()).idle();
            Dialog again = ShadowDialog.getLatestDialog();
            RecyclerView rows = again.findViewById(R.id.regions_recycler_view);
            assertEquals(asList("FR", "JP"), asList(row(rows, 0), row(rows, 1)));
            assertEquals(1, backend.requests.get());

            CharSequence title = activity.getTitle();
            // Pausing sets Main2Activity.paused before the tap.
            controller.pause();
            rows.getChildAt(1).performClick();
            // The chooser stays open and the title is unchanged, so the tap was dropped.
            assertTrue(again.isShowing());
            assertEquals(title, activity.getTitle());
        }
    }

    @Test
    public void openVpnChooserListsRegionsAndHandsOnTheTap() {
        // Built directly on the activity, which gets the tap as OpenVpnRegionListener.
        RegionOpenVPNChooserDialog chooser = new RegionOpenVPNChooserDialog(activity);
        chooser.showRegions(asList(new OpenVpnRegion("JP", "Japan"), new OpenVpnRegion("NL", "Netherlands")));
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = chooser.findViewById(R.id.regions_recycler_view);
        assertEquals(asList("Japan", "Netherlands"), asList(row(rows, 0), row(rows, 1)));

        rows.getChildAt(1).performClick();
        // The long name, not the short code, becomes the title.
        assertEquals("Netherlands", activity.getTitle().toString());
        assertFalse(chooser.isShowing());
    }

    @Test
    public void bindingSetsBothViewsAndNeedsEach() {
        // Inflated with no parent since only the view tree is needed for binding.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_region_chooser, null);
        RegionChooserDialog target = new RegionChooserDialog();
        Unbinder unbinder = ButterKnife.bind(target, view);
        assertSame(view.findViewById(R.id.regions_recycler_view), target.regionsRecyclerView);
        assertSame(view.findViewById(R.id.regions_progress), target.regionsProgressBar);
        unbinder.unbind();
        // unbind() sets the bound fields back to null.
        assertNull(target.regionsRecyclerView);

        // With the progress view gone, the required binding fails with IllegalStateException.
        view.removeView(view.findViewById(R.id.regions_progress));
        assertThrows(IllegalStateException.class, () -> ButterKnife.bind(new RegionChooserDialog(), view));
    }
}
