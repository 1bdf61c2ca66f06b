/*
 * Feeds a list of categories to an adapter view, showing each category's name in the given row
 * layout for both the collapsed view and the drop-down list. The constructor keeps the list, the
 * layout id and an inflater, and both view callbacks share one row builder.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.model.CategoryVocabulary;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryVocabulary> {

    private List<CategoryVocabulary> objects;
    private Activity activity;
    public int res;
    private LayoutInflater inflater;

    public CategoryAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull List<CategoryVocabulary> objects) {
        super(context, resource, objects);
        this.activity = context;
        this.res = resource;
        this.objects = objects;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView,  ViewGroup parent) {

        View row;

        // convertView is ignored, so every call inflates a new row from res. The layout must
        // contain a TextView with id txt_name, or the cast-and-set line below fails.
        row = inflater.inflate(res, parent, false);
        ((TextView)row.findViewById(R.id.txt_name)).setText(objects.get(position).name + "");
        return row;
    }

}
