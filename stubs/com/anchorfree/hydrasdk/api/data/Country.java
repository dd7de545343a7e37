// Stand-in for the Hydra VPN SDK's country, which can't be had here: written from its callers.
package com.anchorfree.hydrasdk.api.data;

/** A country the backend offers VPN servers in, by its country code. */
public class Country {

    private final String country;

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
