/*
 * Adapts a country list for a filterable list or dropdown, inflating one row per item and showing
 * the item's toString in the country name view; filtering is delegated to a CountryCodeFilter
 * created with this adapter.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import util.AppBroadcastLogger;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

public final class CountryCodeAdapter extends ArrayAdapter {
    public final ArrayList countries;
    public final int rowLayout = R.layout.layout_row_country_code;
    public final CountryCodeFilter filter = new CountryCodeFilter(this);

    public CountryCodeAdapter(Context context, ArrayList countries) {
        // The superclass gets no items here, so getItem and getCount read ArrayAdapter's own
        // storage, not the countries field.
        super(context, R.layout.layout_row_country_code);
        this.countries = countries;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public final Filter getFilter() {
        return this.filter;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is passed and inflates a new one only otherwise.
        View inflate = view == null ? LayoutInflater.from(viewGroup.getContext()).inflate(this.rowLayout, viewGroup, false) : view;
        AppBroadcastLogger.checkNotNull(getItem(i));
        TextView countryName = (TextView) inflate.findViewById(R.id.text_country_name_row);
        countryName.setText(getItem(i).toString());
        return inflate;
    }
}
