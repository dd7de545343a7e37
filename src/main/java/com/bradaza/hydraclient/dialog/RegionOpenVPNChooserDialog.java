/*
 * Shows a caller-supplied list of OpenVpnRegion entries in a title-less dialog that reuses the
 * region chooser layout. A picked region goes to the context when it implements
 * RegionOpenVPNAdapter.OpenVpnRegionListener. showRegions stores the list, builds the views and
 * adapter in setupViews, then shows the dialog at 95% of screen width. Because the dialog is the
 * adapter's listener, each pick goes through onRegionSelected, which forwards it and dismisses.
 */
package com.bradaza.hydraclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.fastvpn.rudufg.R;
import com.bradaza.hydraclient.model.OpenVpnRegion;
import com.bradaza.hydraclient.adapter.RegionOpenVPNAdapter;
import com.bradaza.hydraclient.storage.DisplayUtils;

import java.util.List;

public class RegionOpenVPNChooserDialog extends Dialog implements RegionOpenVPNAdapter.OpenVpnRegionListener {
    private Context context;
    RegionOpenVPNAdapter.OpenVpnRegionListener listener;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    RegionOpenVPNAdapter adapter;
    private List<OpenVpnRegion> regions;

    public RegionOpenVPNChooserDialog(Context context) {
        super(context);
        this.context = context;
        if (this.context instanceof RegionOpenVPNAdapter.OpenVpnRegionListener)
            listener = (RegionOpenVPNAdapter.OpenVpnRegionListener) this.context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_region_chooser);
    }

    public void setupViews() {
        progressBar = findViewById(R.id.regions_progress);

        recyclerView = findViewById(R.id.regions_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter is built from regions, so setRegions must run before this.
        adapter = new RegionOpenVPNAdapter(regions, this);
        recyclerView.setAdapter(adapter);
        // Nothing loads here because the list is given, so the progress bar is hidden at once.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegionSelected(OpenVpnRegion openVpnRegion) {
        // Without a listener, a pick only closes the dialog.
        if (listener != null)
            listener.onRegionSelected(openVpnRegion);
        dismiss();
    }

    public void setRegions(List<OpenVpnRegion> regions) {
        this.regions = regions;
    }

    public void showRegions(List<OpenVpnRegion> regions) {
        // Stored before setupViews so the adapter receives this list.
        setRegions(regions);

        setupViews();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
        Window window = getWindow();
        // Casting context to Activity requires that the dialog was created with an Activity.
        window.setLayout((int) (0.95 * DisplayUtils.getScreenWidth((Activity) context)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
