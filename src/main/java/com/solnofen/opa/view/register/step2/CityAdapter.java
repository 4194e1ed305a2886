package com.solnofen.opa.view.register.step2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.model.City;

/**
 * Spinner rows showing each city's name, in the closed spinner and in its drop-down.
 */
public class CityAdapter extends ArrayAdapter<City> {

    public CityAdapter(Context context, Cities cities) {
        super(context, 0, cities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layoutView = convertView == null
                ? LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view_spinner, parent, false)
                : convertView;

        TextView textView = (TextView) layoutView.findViewById(R.id.label);
        textView.setText(getItem(position).getName());

        return layoutView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Returns the index of the first row with the given id, or -1 when none matches.
     */
    public int getPositionById(String cityId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getCityId().equals(cityId)) {
                return i;
            }
        }
        return -1;
    }
}
