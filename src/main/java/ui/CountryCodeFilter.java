/*
 * Filters a country list with a lower-cased, locale-independent substring search over the
 * adapter's countries, then replaces the adapter's shown items with the matches.
 */
package ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

// Keeps the countries whose name contains the typed text, ignoring case.
public final class CountryCodeFilter extends Filter {
    public final CountryCodeAdapter adapter;

    public CountryCodeFilter(CountryCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes "", and every string contains "", so clearing the text shows
        // all countries again. Locale.ROOT keeps the lower-casing the same whatever the device
        // language.
        String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        ArrayList<Object> found = new ArrayList<>();
        for (Object country : adapter.countries) {
            // Matches anywhere in the name, so typing "in" keeps both India and Argentina.
            if (country.toString().toLowerCase(Locale.ROOT).contains(typed))
                found.add(country);
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Clearing first makes the matches replace the shown rows rather than add to them.
        adapter.clear();
        adapter.addAll((Collection) results.values);
    }
}
