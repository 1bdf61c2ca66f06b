/*
 * Builds a title-less dialog that lists every group read from DatabaseHelper, shown through
 * CategoryAdapter. A tap reports the chosen group and then dismisses the dialog.
 */
package com.pelneto.sample.ui.add_word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.ui.crazy.adapter.CategoryAdapter;

import java.util.List;

/**
 * Lists the word groups; tapping one hands it and its position in the list to the listener.
 */
public class GroupDialog extends Dialog {

    public interface DialogMessageListener {
        void returnCategory(CategoryVocabulary category, int position);
    }

    public GroupDialog(Context context, final DialogMessageListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_group);
        // Read once, when the dialog is built. The same list backs both the adapter and the click
        // lookup, so position indexes it directly.
        final List<CategoryVocabulary> categories = DatabaseHelper.getInstance().getCategories();
        ListView listGroup = (ListView) findViewById(R.id.list_group);
        // The context is cast to Activity, so the dialog must be built with an Activity. Any other
        // context throws ClassCastException here.
        listGroup.setAdapter(new CategoryAdapter((Activity) context, R.layout.item_group, categories));
        listGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.returnCategory(categories.get(position), position);
                dismiss();
            }
        });
    }
}
