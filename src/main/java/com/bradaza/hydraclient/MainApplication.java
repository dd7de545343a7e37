/*
 * Application subclass that hands out the app's one private preferences file; activities and tests
 * reach it by casting getApplication().
 */
package com.bradaza.hydraclient;

import android.app.Application;
import android.content.SharedPreferences;

public class MainApplication extends Application {

    /** The app's own settings, such as the backend host and carrier id given at login. */
    public SharedPreferences getPrefs() {
        return getSharedPreferences("hydra_client", MODE_PRIVATE);
    }
}
