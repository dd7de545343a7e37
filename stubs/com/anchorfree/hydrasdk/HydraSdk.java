// Stand-in for the Hydra VPN SDK, which can't be had here: only the calls the app makes, written
// from its callers. It asks the backend host given at login for its country list over HTTP.
package com.anchorfree.hydrasdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class HydraSdk {

    private static volatile String host;
    private static volatile String carrierId;

    private HydraSdk() {
    }

    /** Points the SDK at a backend host and carrier id; later calls ask that backend. */
    public static void setBackend(String host, String carrierId) {
        HydraSdk.host = host;
        HydraSdk.carrierId = carrierId;
    }

    /**
     * Loads the countries from GET {host}/countries?carrier_id={carrierId}, a JSON list of
     * {"country": code}. Answers later on the main thread: the list, or a HydraException where the
     * backend can't be reached or answers anything else.
     */
    public static void b(final b_2<List<Country>> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String backend = host;
        final String carrier = carrierId;
        new Thread(() -> {
            try {
                List<Country> countries = loadCountries(backend, carrier);
                main.post(() -> callback.a(countries));
            } catch (Exception e) {
                HydraException error = new HydraException("Countries could not be loaded from " + backend, e);
                main.post(() -> callback.a(error));
            }
        }, "hydra-countries").start();
    }

    private static List<Country> loadCountries(String backend, String carrier) throws Exception {
        URL url = new URL(backend + "/countries?carrier_id=" + URLEncoder.encode(carrier, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; )
                    body.write(buffer, 0, n);
            }
            JSONArray list = new JSONArray(body.toString("UTF-8"));
            List<Country> countries = new ArrayList<>();
            for (int i = 0; i < list.length(); i++)
                countries.add(new Country(list.getJSONObject(i).getString("country")));
            return countries;
        } finally {
            connection.disconnect();
        }
    }
}
