package com.solnofen.opa.view.register.step2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.model.Province;

/**
 * Spinner rows showing each province's name, in the closed spinner and in its drop-down.
 */
public class ProvinceAdapter extends ArrayAdapter<Province> {

    public ProvinceAdapter(Context context, ProvinceList provinces) {
        super(context, 0, provinces);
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
    public int getPositionById(String provinceId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getProvinceId().equals(provinceId)) {
                return i;
            }
        }
        return -1;
    }
}
