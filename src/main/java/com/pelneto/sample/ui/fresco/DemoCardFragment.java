/*
 * Builds a card from four values that newInstance stores in the arguments bundle and onCreateView
 * reads back. The host becomes the listener in onAttach only if it implements OnActionListener,
 * and onDetach clears it, so a tap reports the card's id only while the card is attached to such a
 * host.
 */
package com.pelneto.sample.ui.fresco;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.sample.R;

/**
 * One card of the home pager: icon, title and description. A tap reports the card's id to the
 * host activity, which must implement OnActionListener (MainActivityPagerAdapter passes none).
 */
public class DemoCardFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreateView; renaming one side alone leaves a value
     * unset.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_DRAWABLE = "drawable_res";

    private OnActionListener listener;

    public interface OnActionListener {
        void onAction(int actionId);
    }

    /**
     * The values go into arguments rather than fields so they survive the system recreating the
     * fragment.
     */
    public static DemoCardFragment newInstance(int id, String title, String description, int drawableRes) {
        DemoCardFragment fragment = new DemoCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putInt(ARG_DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_card, container, false);
        // getArguments is null for a fragment created without newInstance, and the reads below
        // would then throw.
        final Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.img_card_icon)).setImageResource(args.getInt(ARG_DRAWABLE));
        ((TextView) view.findViewById(R.id.txt_card_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.txt_card_description)).setText(args.getString(ARG_DESCRIPTION));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time because the listener is null when the host does not
                // implement the interface, and again after detach.
                if (listener != null) {
                    listener.onAction(args.getInt(ARG_ID));
                }
            }
        });
        return view;
    }
}
