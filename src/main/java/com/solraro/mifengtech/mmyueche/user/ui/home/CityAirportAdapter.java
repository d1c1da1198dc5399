/*
 * Shows cities, each followed by its airports, as one flat RecyclerView sequence with a header row
 * per city and a row per entry in its transport_list. No row index is stored: every position
 * lookup walks filteredCityList from the start, adding one for the header plus the airport count.
 * getItemCount, getItemViewType and the position getters must therefore agree on that arithmetic.
 * filter rebuilds filteredCityList from originalCityList, and taps on an airport name are passed
 * to an optional listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;

import java.util.ArrayList;
import java.util.List;

public class CityAirportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_CITY = 0;
    private static final int VIEW_TYPE_AIRPORT = 1;

    /**
     * Kept apart from filteredCityList so that filter can always restart from the full data; both
     * are the adapter's own ArrayLists.
     */
    private List<CityAirportResult> originalCityList;
    private List<CityAirportResult> filteredCityList;
    private OnAirportItemClickListener listener;

    public interface OnAirportItemClickListener {
        void onAirportClick(AirportItem airport);
    }

    /**
     * Copies the given list into each field, so later changes to the caller's list do not show
     * here until setData is called.
     */
    public CityAirportAdapter(List<CityAirportResult> cityList) {
        this.originalCityList = new ArrayList<>(cityList);
        this.filteredCityList = new ArrayList<>(cityList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_CITY) {
            View view = inflater.inflate(R.layout.item_city_header, parent, false);
            return new CityViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_airport, parent, false);
            return new AirportViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_CITY) {
            CityViewHolder cityHolder = (CityViewHolder) holder;
            CityAirportResult city = getCityForPosition(position);
            cityHolder.cityName.setText(city.area_name);
        } else {
            AirportViewHolder airportHolder = (AirportViewHolder) holder;
            AirportItem airport = getAirportForPosition(position);
            airportHolder.airportName.setText(airport.transport_hub_name);
            // The listener field is read at tap time, so setting it after binding still works. The
            // captured airport is the one bound to this row and is replaced when the row is
            // rebound.
            airportHolder.airportName.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAirportClick(airport);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isCityPosition(position) ? VIEW_TYPE_CITY : VIEW_TYPE_AIRPORT;
    }

    @Override
    public int getItemCount() {
        // Example: cities with 2, 0 and 1 airports give 3 + 1 + 2 = 6 rows. The positions are 0
        // header, 1-2 airports, 3 header, 4 header, 5 airport. A null transport_list counts as
        // zero airports.
        int count = 0;
        for (CityAirportResult city : filteredCityList) {
            count += 1 + (city.transport_list == null ? 0 : city.transport_list.size());
        }
        return count;
    }

    public void filter(String query) {
        filteredCityList.clear();
        if (TextUtils.isEmpty(query)) {
            filteredCityList.addAll(originalCityList);
        } else {
            // Matching is a case-insensitive substring test, applied to both city and airport
            // names.
            query = query.toLowerCase();
            for (CityAirportResult city : originalCityList) {
                boolean cityMatches = city.area_name.toLowerCase().contains(query);
                List<AirportItem> matchedAirports = new ArrayList<>();

                for (AirportItem airport : city.transport_list == null ? new ArrayList<AirportItem>() : city.transport_list) {
                    if (airport.transport_hub_name.toLowerCase().contains(query)) {
                        matchedAirports.add(airport);
                    }
                }

                if (cityMatches || !matchedAirports.isEmpty()) {
                    // A matching city keeps all its airports by sharing its original list object.
                    // Otherwise only the matched airports are kept, and a city with neither kind
                    // of match is dropped. New CityAirportResult objects keep the originals
                    // unchanged.
                    if (cityMatches) {
                        matchedAirports = city.transport_list;
                    }
                    CityAirportResult filteredCity = new CityAirportResult();
                    filteredCity.area_name = city.area_name;
                    filteredCity.area_code = city.area_code;
                    filteredCity.transport_list = matchedAirports;
                    filteredCityList.add(filteredCity);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True only when position equals a header offset; positions past the end return false.
     */
    public boolean isCityPosition(int position) {
        int currentPosition = 0;
        for (CityAirportResult city : filteredCityList) {
            if (currentPosition == position) return true;
            currentPosition += 1 + (city.transport_list == null ? 0 : city.transport_list.size());
        }
        return false;
    }

    private CityAirportResult getCityForPosition(int position) {
        int currentPosition = 0;
        for (CityAirportResult city : filteredCityList) {
            if (currentPosition == position) return city;
            currentPosition += 1 + (city.transport_list == null ? 0 : city.transport_list.size());
        }
        return null;
    }

    private AirportItem getAirportForPosition(int position) {
        int currentPosition = 0;
        for (CityAirportResult city : filteredCityList) {
            int cityTotalItems = 1 + (city.transport_list == null ? 0 : city.transport_list.size());
            // The position must lie after this city's header and within its rows. With the example
            // above, position 5 falls in the third city (starting at 4), giving list index 5 - 4 -
            // 1 = 0.
            if (position > currentPosition && position <= currentPosition + cityTotalItems - 1) {
                return city.transport_list.get(position - currentPosition - 1);
            }
            currentPosition += cityTotalItems;
        }
        return null;
    }

    /**
     * Uses an exact, case-sensitive match within the filtered list, and returns -1 when the city
     * is absent, for example after filter has removed it.
     */
    public int getPositionForCity(String cityName) {
        int position = 0;
        for (CityAirportResult city : filteredCityList) {
            if (city.area_name.equals(cityName)) return position;
            position += 1 + (city.transport_list == null ? 0 : city.transport_list.size());
        }
        return -1;
    }

    public void setOnAirportItemClickListener(OnAirportItemClickListener listener) {
        this.listener = listener;
    }

    public String getCityNameForPosition(int position) {
        int currentPosition = 0;
        for (CityAirportResult city : filteredCityList) {
            int cityTotalItems = city.transport_list == null ? 0 : city.transport_list.size();
            // The range runs from the header through header plus airport count, so header and
            // airport rows both map to their city. With the earlier data, position 2 lies in 0..2
            // and returns the first city.
            if (position >= currentPosition && position <= currentPosition + cityTotalItems) {
                return city.area_name;
            }
            currentPosition += cityTotalItems + 1;
        }
        return null;
    }

    public void clear() {
        originalCityList.clear();
        filteredCityList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the data into both lists, which discards any active filter.
     */
    public void setData(List<CityAirportResult> data) {
        originalCityList.clear();
        originalCityList.addAll(data);
        filteredCityList.clear();
        filteredCityList.addAll(data);
        notifyDataSetChanged();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.city_name);
        }
    }

    static class AirportViewHolder extends RecyclerView.ViewHolder {
        TextView airportName;

        public AirportViewHolder(View itemView) {
            super(itemView);
            airportName = itemView.findViewById(R.id.airport_name);
        }
    }
}
