package com.bradaza.hydraclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradaza.hydraclient.model.OpenVpnRegion;

import java.util.List;

/** Lists the OpenVPN regions by country name; a tap on a row hands its region to the listener. */
public class RegionOpenVPNAdapter extends RecyclerView.Adapter<RegionOpenVPNAdapter.ViewHolder> {

    private final List<OpenVpnRegion> regions;
    private final OpenVpnRegionListener listener;

    public RegionOpenVPNAdapter(List<OpenVpnRegion> regions, OpenVpnRegionListener listener) {
        this.regions = regions;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OpenVpnRegion region = regions.get(position);
        holder.name.setText(region.countryLong);
        holder.itemView.setOnClickListener(v -> listener.onRegionSelected(region));
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public interface OpenVpnRegionListener {

        void onRegionSelected(OpenVpnRegion openVpnRegion);
    }
}
