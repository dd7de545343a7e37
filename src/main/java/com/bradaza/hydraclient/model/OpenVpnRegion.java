/*
 * Immutable pair of a short and a long country name; RegionOpenVPNAdapter shows the long one and
 * Main2Activity titles with it.
 */
package com.bradaza.hydraclient.model;

/** A region of OpenVPN servers, by the country columns ServerDatabase stores. */
public class OpenVpnRegion {

    public final String countryShort;
    public final String countryLong;

    public OpenVpnRegion(String countryShort, String countryLong) {
        this.countryShort = countryShort;
        this.countryLong = countryLong;
    }
}
