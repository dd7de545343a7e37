/*
 * Drives the whole start path against a LoopbackBackend. The login dialog shows defaults, a login
 * with the backend's host stores both values, the chooser fills from the backend's two countries,
 * and tapping one titles the activity and closes the chooser. It relies on Main2Activity showing
 * LoginDialog in onCreate and on the chooser being the latest dialog after the click.
 */
package com.bradaza.hydraclient.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.hydraclient.LoopbackBackend;
import com.bradaza.hydraclient.MainApplication;
import com.bradaza.hydraclient.dialog.LoginDialog;
import com.fastvpn.rudufg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its host does: logs in against a loopback backend and picks a region. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void logsInAndPicksARegion() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend("[{\"country\":\"DE\"},{\"country\":\"US\"}]")) {
            Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
            // show() commits the dialog fragment asynchronously, so the looper must run before the
            // fragment can be found by tag.
            shadowOf(getMainLooper()).idle();
            DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginDialog.TAG);
            EditText host = login.getDialog().findViewById(R.id.host_et);
            EditText carrier = login.getDialog().findViewById(R.id.carrier_et);
            // With empty preferences the dialog prefills its defaults.
            assertEquals("https://backend.bradaza.com", host.getText().toString());
            assertEquals("YOUR_CARRIER_ID", carrier.getText().toString());

            host.setText(backend.host());
            carrier.setText("carrier-7");
            login.getDialog().findViewById(R.id.login_btn).performClick();

            SharedPreferences prefs = ((MainApplication) activity.getApplication()).getPrefs();
            // Readable at once because apply() updates the in-memory preferences before writing to
            // disk.
            assertEquals(backend.host(), prefs.getString("com.bradaza.afvclient.STORED_HOST_KEY", null));
            assertEquals("carrier-7", prefs.getString("com.bradaza.afvclient.CARRIER_ID_KEY", null));
            Dialog chooser = ShadowDialog.getLatestDialog();
            RecyclerView rows = chooser.findViewById(R.id.regions_recycler_view);
            // The countries arrive on a background thread, so the test waits until both rows are
            // laid out.
            LoopbackBackend.awaitMain(() -> rows.getChildCount() == 2);
            assertFalse(login.isAdded());
            // The carrier id is the only query parameter sent.
            assertEquals("carrier_id=carrier-7", backend.lastQuery);
            // Rows keep the backend's order: the first JSON entry is row 0.
            assertEquals("DE", ((TextView) rows.getChildAt(0)).getText().toString());

            // Row 1 is US, so the title becomes the code US and the chooser dismisses itself.
            rows.getChildAt(1).performClick();
            assertEquals("US", activity.getTitle().toString());
            assertFalse(chooser.isShowing());
        }
    }
}
