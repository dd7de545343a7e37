/*
 * Tests the AppPrefs helpers and ServerDatabase against Robolectric's application context, which
 * starts each test with empty preferences and an empty database. The list tests check that entries
 * are matched whole, not by substring or prefix. The server test walks through insert, lookup by
 * country, clearing by type and upgrade.
 */
package com.bradaza.hydraclient.storage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradaza.hydraclient.model.ServerInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppPrefs and ServerDatabase on the app's context. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void exceptAppsAreKeptPerEntry() {
        // Nothing stored yet gives an empty list, not null.
        assertEquals(asList(), AppPrefs.getExceptApps(context));
        AppPrefs.addExceptApp(context, "com.google.android.gms");
        // This entry is a prefix of the one before and is added twice; one copy is kept, and
        // removing the longer name later leaves it.
        AppPrefs.addExceptApp(context, "com.google.android.gm");
        AppPrefs.addExceptApp(context, "com.google.android.gm");
        AppPrefs.addExceptApp(context, "com.whatsapp");
        // Again an entry that the previous one prefixes; removing the shorter name leaves the
        // longer.
        AppPrefs.addExceptApp(context, "com.whatsapp.w4b");
        AppPrefs.removeExceptApp(context, "com.whatsapp");
        AppPrefs.removeExceptApp(context, "com.google.android.gms");
        // The surviving entries keep the order they were added in.
        assertEquals(asList("com.google.android.gm", "com.whatsapp.w4b"), AppPrefs.getExceptApps(context));
    }

    @Test
    public void webAddressesAreKeptPerEntryIgnoringCase() {
        AppPrefs.addWebAddress(context, "11.2.3.45");
        AppPrefs.addWebAddress(context, "1.2.3.4");
        AppPrefs.addWebAddress(context, "Vpn.Example");
        // A second spelling that differs only in case is dropped, and the first spelling is kept.
        AppPrefs.addWebAddress(context, "vpn.example");
        // Listed newest first, the reverse of the order they were added, and the entry that is a
        // substring of another stays separate.
        assertEquals(asList("Vpn.Example", "1.2.3.4", "11.2.3.45"), AppPrefs.getWebAddresses(context));
        AppPrefs.removeWebAddress(context, "1.2.3.4");
        // Removal uses the stored spelling.
        AppPrefs.removeWebAddress(context, "Vpn.Example");
        assertEquals(asList("11.2.3.45"), AppPrefs.getWebAddresses(context));
    }

    @Test
    public void flagsAndCounters() {
        // A fresh store has no rating decision recorded and its counts start from zero.
        assertFalse(AppPrefs.isRateDecided(context));
        AppPrefs.markRateDecided(context);
        assertTrue(AppPrefs.isRateDecided(context));
        AppPrefs.incrementConnectCount(context);
        AppPrefs.incrementConnectCount(context);
        assertEquals(2, AppPrefs.getConnectCount(context));
        AppPrefs.incrementOpenCount(context);
        assertEquals(1, AppPrefs.getOpenCount(context));
        long before = System.currentTimeMillis();
        AppPrefs.setLastAdmobTime(context);
        // The stored time is the clock at the moment of the call, so it falls between the two
        // readings.
        assertTrue(AppPrefs.getLastAdmobTime(context) >= before);
        assertTrue(AppPrefs.getLastAdmobTime(context) <= System.currentTimeMillis());
        // With nothing stored, the wait time reads 6.
        assertEquals(6, AppPrefs.getWaitTimeOpenVpn(context));
    }

    /**
     * Only five columns are given, so the insert must accept a server with the rest missing; the
     * config text names its host so the test can tell configs apart.
     */
    private static JSONObject server(String hostName, String ip, String countryShort, String countryLong) throws Exception {
        return new JSONObject().put("HostName", hostName).put("IP", ip).put("CountryShort", countryShort)
                .put("CountryLong", countryLong).put("OpenVPN_ConfigData_Base64", "config of " + hostName);
    }

    @Test
    public void serverStore() throws Exception {
        ServerDatabase database = new ServerDatabase(context);
        // An empty table gives null, not an exception.
        assertNull(database.randomServer());
        long japan = database.insertServer(server("jp1", "198.51.100.1", "JP", "Japan"), "normal");
        long states = database.insertServer(server("us1", "198.51.100.2", "US", "United States"), "premium");
        // Row ids are positive and rise with each insert.
        assertTrue(japan > 0 && states > japan);
        // A third server reusing the first one's IP is refused with -69 and not counted, even
        // though its country is new.
        assertEquals(-69, database.insertServer(server("de1", "198.51.100.1", "DE", "Germany"), "normal"));
        assertEquals(2, database.countServers());

        // The country code matches regardless of case.
        ServerInfo server = database.randomServerIn("jp");
        assertEquals(asList("jp1", "198.51.100.1", "Japan", "JP", "config of jp1"),
                asList(server.hostName, server.ip, server.countryLong, server.countryShort, server.configData));
        assertNull(database.randomServerIn("DE"));
        // Null and empty country both mean any country.
        assertNotNull(database.randomServerIn(null));
        assertNotNull(database.randomServerIn(""));
        assertTrue(database.hasCountry("us") && database.isCountryAvailable("jp"));
        // Germany was refused at insert, so neither check finds it.
        assertFalse(database.hasCountry("DE") || database.isCountryAvailable("de"));

        // Only servers inserted with type normal are removed.
        database.clearNormalServers();
        assertEquals(1, database.countServers());
        assertEquals("us1", database.randomServer().hostName);

        // Upgrading from version 1 to 2 leaves the table empty.
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertEquals(0, database.countServers());
    }
}
