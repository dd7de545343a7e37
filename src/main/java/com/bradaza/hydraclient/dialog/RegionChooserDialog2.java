/*
 * Shows Hydra SDK countries in a title-less dialog and passes the chosen one to the context when
 * it implements RegionChooserDialog.RegionChooserListener. showRegions is the entry point: it
 * stores any list it is given, builds the views and adapter in setupViews, then shows the dialog
 * at 95% of screen width. With a null or empty list, setupViews fetches countries from HydraSdk,
 * hiding the list behind a progress bar until the callback arrives. A fetched list is also cached
 * on Main2Activity when it has none. Picks and showRegions calls are ignored while Main2Activity
 * is paused.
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

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.fastvpn.rudufg.R;
import com.bradaza.hydraclient.activity.Main2Activity;
import com.bradaza.hydraclient.adapter.RegionListAdapter;
import com.bradaza.hydraclient.storage.DisplayUtils;

import java.util.List;

public class RegionChooserDialog2 extends Dialog implements RegionListAdapter.RegionSelectionListener {
    private Context context;
    private RegionChooserDialog.RegionChooserListener listener;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    private RegionListAdapter adapter;
    private List<Country> countries;

    public RegionChooserDialog2(Context context) {
        super(context);
        this.context = context;
        if (this.context instanceof RegionChooserDialog.RegionChooserListener)
            listener = (RegionChooserDialog.RegionChooserListener) this.context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_region_chooser);
    }

    private void loadRegions() {
        showLoading();
        // The callback has two a overloads, one taking the country list and one taking a
        // HydraException.
        HydraSdk.b(new b_2<List<Country>>() {
            @Override
            public void a(List<Country> countries) {
                showContent();
                // The adapter exists here because setupViews creates it before calling
                // loadRegions.
                adapter.setRegions(countries);

                // Caches only when Main2Activity's list is null or empty, so a list it already
                // holds is not replaced.
                if (context != null && context instanceof Main2Activity)
                    if (((Main2Activity) context).getCountries() == null || ((Main2Activity) context).getCountries().isEmpty())
                        ((Main2Activity) context).setCountries(countries);
            }

            @Override
            public void a(HydraException e) {
                showContent();
                // On failure the progress bar is hidden and the dialog closes without showing any
                // regions.
                RegionChooserDialog2.this.dismiss();
            }
        });
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout while loading, unlike GONE.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setupViews() {
        progressBar = findViewById(R.id.regions_progress);

        recyclerView = findViewById(R.id.regions_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter reports taps back to this dialog through onRegionSelected.
        adapter = new RegionListAdapter(this);
        recyclerView.setAdapter(adapter);
        // A null or empty list starts an SDK fetch; otherwise the given list is shown at once.
        if (countries == null || countries.isEmpty()) {
            loadRegions();
        } else {
            showContent();
            adapter.setRegions(countries);
        }
    }

    @Override
    public void onRegionSelected(Country country) {
        // Assumes the context is a Main2Activity; a tap while it is paused leaves the dialog open.
        if (((Main2Activity) context).paused)
            return;

        listener.onRegionSelected(country);
        dismiss();
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public void showRegions(List<Country> countries) {
        if (((Main2Activity) context).paused)
            return;

        // Set before setupViews, which decides from this list whether to fetch.
        setCountries(countries);

        setupViews();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
        Window window = getWindow();
        // The width is 95% of the screen width, e.g. 1080 gives (int)(0.95 * 1080) = 1026 pixels;
        // the height wraps the content.
        window.setLayout((int) (0.95 * DisplayUtils.getScreenWidth((Activity) context)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
