/*
 * Immutable record of one server, built in a single constructor call and read through public final
 * fields, as StorageTest does after ServerDatabase.randomServerIn.
 */
package com.bradaza.hydraclient.model;

/** One VPN server row of ServerDatabase, its fields named after the columns. */
public class ServerInfo {

    /**
     * Numeric-looking values such as score, ping and speed are kept as strings, so comparing them
     * compares text: "9" sorts after "10".
     */
    public final String hostName, ip, score, ping, speed, countryLong, countryShort, numVpnSessions,
            uptime, totalUsers, totalTraffic, logType, operator, message, configData;
    public final int quality;
    public final String city;
    public final int type;
    public final String regionName;
    public final double lat, lon;

    /**
     * Twenty-one positional arguments, most of them String, so two swapped arguments still
     * compile; the order must follow the field list.
     */
    public ServerInfo(String hostName, String ip, String score, String ping, String speed, String countryLong,
                      String countryShort, String numVpnSessions, String uptime, String totalUsers,
                      String totalTraffic, String logType, String operator, String message, String configData,
                      int quality, String city, int type, String regionName, double lat, double lon) {
        this.hostName = hostName;
        this.ip = ip;
        this.score = score;
        this.ping = ping;
        this.speed = speed;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.numVpnSessions = numVpnSessions;
        this.uptime = uptime;
        this.totalUsers = totalUsers;
        this.totalTraffic = totalTraffic;
        this.logType = logType;
        this.operator = operator;
        this.message = message;
        this.configData = configData;
        this.quality = quality;
        this.city = city;
        this.type = type;
        this.regionName = regionName;
        this.lat = lat;
        this.lon = lon;
    }
}
