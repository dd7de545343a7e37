package com.bradaza.hydraclient.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AppPrefs {

    /**
     * Flags and lists are kept in one private preferences file. The lists are stored as
     * comma-joined strings.
     */
    public static boolean isRateDecided(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("decided_rate", false);
    }

    public static void markRateDecided(Context context) {
        prefs(context).edit().putBoolean("decided_rate", true).apply();
    }

    public static void addExceptApp(Context context, String packageName) {
        SharedPreferences prefs = prefs(context);
        String appList = prefs.getString("except_apps", "");
        // Membership is tested per entry. The first entry gets no leading comma: "a", then "a,b".
        if (!Arrays.asList(appList.split(",")).contains(packageName)) {
            if (!appList.isEmpty())
                appList += ",";
            appList += packageName;
            prefs.edit().putString("except_apps", appList).apply();
        }
    }

    public static void removeExceptApp(Context context, String packageName) {
        SharedPreferences prefs = prefs(context);
        // Only the entry equal to the name goes; the others stay whole.
        ArrayList<String> apps = getExceptApps(context);
        apps.remove(packageName);
        String appList = TextUtils.join(",", apps);
        prefs.edit().putString("except_apps", appList).apply();
    }

    public static long getConnectCount(Context context) {
        return prefs(context).getLong("connected", 0);
    }

    public static void addWebAddress(Context context, String ip) {
        SharedPreferences prefs = prefs(context);
        String list = prefs.getString("web_address", "");
        // The match is per entry and ignores case. New entries are prepended, so the string always
        // ends with a comma: "x," then "y,x,".
        if (!("," + list.toUpperCase()).contains("," + ip.toUpperCase() + ","))
            prefs.edit().putString("web_address", ip + "," + list).apply();
    }

    public static void incrementConnectCount(Context context) {
        prefs(context).edit().putLong("connected", getConnectCount(context) + 1).apply();
    }

    public static void removeWebAddress(Context context, String ip) {
        SharedPreferences prefs = prefs(context);
        String list = prefs.getString("web_address", "");
        // Every entry ends with a comma, so only the entry equal to ip goes, with its comma.
        list = ("," + list).replace("," + ip + ",", ",").substring(1);
        prefs(context).edit().putString("web_address", list).apply();
    }

    public static void setLastAdmobTime(Context context) {
        prefs(context).edit().putLong("last_time_admob", System.currentTimeMillis()).apply();
    }

    public static long getLastAdmobTime(Context context) {
        return prefs(context).getLong("last_time_admob", 0);
    }

    public static ArrayList<String> getExceptApps(Context context) {
        // An empty stored string gives an empty list, not one "" element as split would.
        String apps = prefs(context).getString("except_apps", "");
        return apps.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(apps.split(",")));
    }

    public static int getOpenCount(Context context) {
        return prefs(context).getInt("open_count", 0);
    }

    public static void incrementOpenCount(Context context) {
        // Uses commit, so this write completes before returning, unlike the apply calls elsewhere.
        prefs(context).edit().putInt("open_count", getOpenCount(context) + 1).commit();
    }

    public static ArrayList<String> getWebAddresses(Context context) {
        SharedPreferences prefs = prefs(context);
        String list = prefs.getString("web_address", "");
        ArrayList<String> returns = new ArrayList<>();
        for (String str : list.split(",")) {
            if (str != null && !str.isEmpty())
                returns.add(str);
        }
        return returns;
    }

    public static int getWaitTimeOpenVpn(Context context) {
        // Returns 6 until a value has been stored.
        return prefs(context).getInt("wait_time_open_vpn", 6);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MAXVPNPRO_PREF", Context.MODE_PRIVATE);
    }
}
