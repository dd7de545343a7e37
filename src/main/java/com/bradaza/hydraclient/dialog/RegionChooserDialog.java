/*
 * Holds the two views a ButterKnife binding assigns directly, hence the package-private fields,
 * and declares the region listener Main2Activity implements.
 */
package com.bradaza.hydraclient.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.anchorfree.hydrasdk.api.data.Country;

/** The views RegionChooserDialog_ViewBinding binds, and the listener of a chosen region. */
public class RegionChooserDialog {

    RecyclerView regionsRecyclerView;
    ProgressBar regionsProgressBar;

    public interface RegionChooserListener {

        void onRegionSelected(Country country);
    }
}
