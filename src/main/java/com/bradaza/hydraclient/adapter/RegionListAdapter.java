/*
 * RecyclerView adapter that shows one country code per row and reports a tapped row's Country to
 * the listener given at construction. The list is swapped whole through setRegions, which triggers
 * a full rebind, and the nested ViewHolder is also used by RegionOpenVPNAdapter in the same
 * package.
 */
package com.bradaza.hydraclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.List;

/** Lists the Hydra countries, a row each; a tap on a row hands its country to the listener. */
public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {

    private final RegionSelectionListener listener;
    /**
     * Starts empty so the adapter can be attached before any data arrives and reports zero rows.
     */
    private List<Country> regions = new ArrayList<>();

    public RegionListAdapter(RegionSelectionListener listener) {
        this.listener = listener;
    }

    public void setRegions(List<Country> regions) {
        // Keeps the caller's list by reference; a null list would make getItemCount throw.
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Country country = regions.get(position);
        holder.name.setText(country.getCountry());
        // The listener is set again on every bind, so a recycled row reports the country now bound
        // to it, not the one it first showed.
        holder.itemView.setOnClickListener(v -> listener.onRegionSelected(country));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    /** A row of android.R.layout.simple_list_item_1, the region's name; RegionOpenVPNAdapter uses it too. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            // The cast holds because the root view of simple_list_item_1 is a TextView.
            name = (TextView) itemView;
        }
    }

    public interface RegionSelectionListener {

        void onRegionSelected(Country country);
    }
}
