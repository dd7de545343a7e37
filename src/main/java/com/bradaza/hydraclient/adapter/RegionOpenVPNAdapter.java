/*
 * Adapter for OpenVpnRegion rows that shows each region's long country name and hands the tapped
 * region to its listener, borrowing RegionListAdapter's ViewHolder for the row view.
 */
package com.bradaza.hydraclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradaza.hydraclient.model.OpenVpnRegion;

import java.util.List;

/** Lists the OpenVPN regions by country name; a tap on a row hands its region to the listener. */
public class RegionOpenVPNAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {

    /**
     * Fixed at construction with no setter and no notify call, so later changes to this list reach
     * the screen only when rows happen to rebind.
     */
    private final List<OpenVpnRegion> regions;
    private final OpenVpnRegionListener listener;

    public RegionOpenVPNAdapter(List<OpenVpnRegion> regions, OpenVpnRegionListener listener) {
        this.regions = regions;
        this.listener = listener;
    }

    @Override
    public RegionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionListAdapter.ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RegionListAdapter.ViewHolder holder, int position) {
        final OpenVpnRegion region = regions.get(position);
        holder.name.setText(region.countryLong);
        // Re-set on each bind so a recycled row reports the region now bound to it.
        holder.itemView.setOnClickListener(v -> listener.onRegionSelected(region));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public interface OpenVpnRegionListener {

        void onRegionSelected(OpenVpnRegion openVpnRegion);
    }
}
