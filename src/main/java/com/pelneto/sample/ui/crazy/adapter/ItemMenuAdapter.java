/*
 * Shows a list of menu entries, each with an icon and a title, and reports taps to an
 * ItemListener. The caller sets one phrase and one position on the whole adapter through setTopic
 * and setPosition. Every row's tap sends the tapped entry together with those shared values, so
 * they must be set before the menu is used.
 */
package com.pelneto.sample.ui.crazy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.R;
import com.pelneto.sample.model.EnglishPhrase;
import com.pelneto.sample.ui.favourite.adapter.Item;

import java.util.List;

public class ItemMenuAdapter extends RecyclerView.Adapter<ItemMenuAdapter.ViewHolder> {
    private List<Item> mItems;
    private ItemListener mListener;

    /**
     * This is adapter-wide, not a row index; in onBindViewHolder, the parameter of the same name
     * hides it.
     */
    private int position;
    private EnglishPhrase topic;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTopic(EnglishPhrase topic) {
        this.topic = topic;
    }

    public ItemMenuAdapter(List<Item> items, ItemListener MoreFeatureListener) {
        mItems = items;
        mListener = MoreFeatureListener;
    }

    public void setListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_phrase, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder keeps the entry so its click handler can report it.
        holder.setData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public ImageView imageView;
        public Item item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row, not a child view, receives taps.
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        public void setData(Item data) {
            item = data;
            imageView.setImageResource(data.getDrawableResource());
            textView.setText(data.getTitle());
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing; setListener can replace the listener or clear it
            // at any time.
            if (mListener != null) {
                mListener.onItemClick(item,topic,position);
            }

        }
    }

    public interface ItemListener {
        void onItemClick(Item item, EnglishPhrase topic,int position);
    }

}
