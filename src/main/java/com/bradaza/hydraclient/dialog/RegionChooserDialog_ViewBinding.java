/*
 * Looks up the recycler view and progress bar of a RegionChooserDialog in a source view, sets them
 * on the dialog's fields, and clears them again in unbind.
 */
package com.bradaza.hydraclient.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fastvpn.rudufg.R;

public class RegionChooserDialog_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can reach the fields it filled.
     */
    private RegionChooserDialog target;

    public RegionChooserDialog_ViewBinding(RegionChooserDialog target, View source) {
        this.target = target;


        // The quoted field name labels the error ButterKnife raises when the id is missing or the
        // view has another type.
        target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view,
                "field 'regionsRecyclerView'", RecyclerView.class);

        target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress,
                "field 'regionsProgressBar'", ProgressBar.class);
    }

    /** Clears the two views it set, so the target no longer holds them. */
    @Override
    public void unbind() {
        target.regionsRecyclerView = null;
        target.regionsProgressBar = null;
        target = null;
    }

}
