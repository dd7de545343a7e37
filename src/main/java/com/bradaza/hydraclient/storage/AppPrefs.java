package com.bradaza.hydraclient.storage;

import android.content.Context;
import android.content.SharedPreferences;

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
        // Membership is a substring test on the joined string, not a per-entry comparison. The
        // first entry gets no leading comma: "a", then "a,b".
        if (!appList.contains(packageName)) {
            if (!appList.isEmpty())
                appList += ",";
            appList += packageName;
            prefs.edit().putString("except_apps", appList).apply();
        }
    }

    public static void removeExceptApp(Context context, String packageName) {
        SharedPreferences prefs = prefs(context);
        String appList = prefs.getString("except_apps", "");
        // The three passes cover an entry in the middle or at the end, a first entry, and an only
        // entry, in that order. replaceAll treats the name as a regex, so its dots match any
        // character.
        appList = appList.replaceAll("," + packageName, "");
        appList = appList.replaceAll(packageName + ",", "");
        appList = appList.replaceAll(packageName, "");
        prefs.edit().putString("except_apps", appList).apply();
    }

    public static long getConnectCount(Context context) {
        return prefs(context).getLong("connected", 0);
    }

    public static void addWebAddress(Context context, String ip) {
        SharedPreferences prefs = prefs(context);
        String list = prefs.getString("web_address", "");
        // The match ignores case. New entries are prepended, so the string always ends with a
        // comma: "x," then "y,x,".
        if (!list.toUpperCase().contains(ip.toUpperCase()))
            prefs.edit().putString("web_address", ip + "," + list).apply();
    }

    public static void incrementConnectCount(Context context) {
        prefs(context).edit().putLong("connected", getConnectCount(context) + 1).apply();
    }

    public static void removeWebAddress(Context context, String ip) {
        SharedPreferences prefs = prefs(context);
        String list = prefs.getString("web_address", "");
        // Removal leaves the separating commas behind. getWebAddresses skips the empty pieces that
        // result.
        list = list.replace(ip, "");
        prefs(context).edit().putString("web_address", list).apply();
    }

    public static void setLastAdmobTime(Context context) {
        prefs(context).edit().putLong("last_time_admob", System.currentTimeMillis()).apply();
    }

    public static long getLastAdmobTime(Context context) {
        return prefs(context).getLong("last_time_admob", 0);
    }

    public static ArrayList<String> getExceptApps(Context context) {
        // An empty stored string gives a list with one "" element, because split returns [""].
        ArrayList<String> list = new ArrayList<>(Arrays.asList(prefs(context).getString("except_apps", "").split(",")));
        return list;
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
        ArrayList<String> l = new ArrayList<>(Arrays.asList(list.split(",")));
        ArrayList<String> returns = new ArrayList<>();
        for (String str : l) {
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
