/*
 * Opens CrazyActivity with a parcelled category in its intent while StubServer serves that
 * category's sentences and translations. The test waits until all three rows are bound. It then
 * checks that a sentence already stored shows its meaning and a new one is stored without one,
 * that a title tap translates and stores the sentence, and that expand-all opens every row. It
 * also checks that rebinding a row clears an old meaning and that the edit icon passes the
 * sentence to NewWordActivity. The server is stopped in finally, so a failed assertion does not
 * leave it running for the next test.
 */
package com.pelneto.sample.crazy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.Wait;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryEnglishCrazy;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.crazy.CrazyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A category of the home screen's sheet opens its sentences (job 7). */
@RunWith(RobolectricTestRunner.class)
public class CrazyActivityTest {

    /**
     * Reads the text of the TextView with the given id inside one row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryShowsItsSentencesAndATapTranslatesAndStoresOne() throws Exception {
        StubServer server = StubServer.start();
        try {
            CategoryEnglishCrazy category = new CategoryEnglishCrazy();
            category.id = 1;
            category.name = "Greetings";
            Bundle b = new Bundle();
            b.putParcelable(MyConstant.CATEGORY_ENGLISH_CRAZY, category);
            // setup() runs create, start and resume, so loading the sentences begins here.
            CrazyActivity activity = Robolectric.buildActivity(CrazyActivity.class, new Intent().putExtras(b)).setup().get();
            final RecyclerView list = activity.findViewById(R.id.rcDetail);
            // Both conditions are needed: the adapter can report three items before the third row
            // is bound, and findViewHolderForAdapterPosition gives null until it is.
            Wait.until(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
            assertEquals("Greetings", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

            // the stored meaning of a known sentence shows; a new sentence is stored when first shown
            View known = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Rất vui được gặp bạn.", text(known, R.id.txtMean));
            View row = list.findViewHolderForAdapterPosition(2).itemView;
            assertEquals("Good morning, my friend.", text(row, R.id.txtTitle));
            // Sentence 4 was new: showing it stored a row, but with an empty meaning.
            assertEquals("", DatabaseHelper.getInstance().getCrazyByID(4).your_mean);

            // a title tap translates into the Settings language (Vietnamese by default) and stores it
            row.findViewById(R.id.layout_title).performClick();
            // The translation arrives asynchronously, so the test waits until the stored meaning
            // is no longer empty.
            Wait.until(() -> !DatabaseHelper.getInstance().getCrazyByID(4).your_mean.isEmpty());
            assertEquals("tốt buổi sáng, của tôi người bạn.", DatabaseHelper.getInstance().getCrazyByID(4).your_mean);
            assertEquals("tốt buổi sáng, của tôi người bạn.", text(row, R.id.txtMean));
            assertEquals(View.VISIBLE, row.findViewById(R.id.layout_body).getVisibility());

            // expand all opens every row
            activity.findViewById(R.id.cb_expand).performClick();
            Wait.until(() -> list.findViewHolderForAdapterPosition(1) != null
                    && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_body).getVisibility() == View.VISIBLE);
            // a row reused for a sentence without a meaning shows none
            RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
            // Binding position 1 into position 0's holder acts like a recycled row; the bind must
            // clear txtMean rather than keep position 0's meaning.
            list.getAdapter().onBindViewHolder(reused, 1);
            assertEquals("", text(reused.itemView, R.id.txtMean));

            // the edit icon makes a word of the sentence
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_edit).performClick();
            // getNextStartedActivity returns the intent Robolectric recorded from the edit tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewWordActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Good morning, my friend.", next.getStringExtra(MyConstant.WORD));
        } finally {
            server.stop();
        }
    }
}
