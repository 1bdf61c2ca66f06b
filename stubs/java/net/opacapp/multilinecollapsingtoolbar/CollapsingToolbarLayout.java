// Stand-in for opacapp's net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout, a fork of
// the design library's CollapsingToolbarLayout (a FrameLayout) that wraps long titles: this one is
// the design library's own, so the title shows on one line.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends android.support.design.widget.CollapsingToolbarLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
