/*
 * Base of the lesson list screens: subclasses supply the adapter, filter, loading tasks, page
 * storage, title and source type, and this class runs the screen around them. onCreate binds the
 * views, installs the adapter with an empty list, reads typeData and calls start, which picks the
 * new-lessons load, the saved list or paging. Loads report back through showPage or showList,
 * which hide the progress view and show the rows, an empty message or the error. page and hasNext
 * carry the paging state from one load to the next and drive the buttons.
 */
package com.pelneto.sample.ui.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.ui.lesson_detail.DetailLessonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson lists of the grammar, speaking and conversation screens, opened with "type_data":
 * 0 all from page 1, 3 from "current_page", 1 the "count_update" newest, 5 or 6 saved. Pages hold
 * 20 lessons; next and previous move while the service says there is a next page, and each page
 * reached is saved. The search box asks the service; typing narrows the rows shown. A row opens
 * the lesson in DetailLessonActivity.
 */
public abstract class LessonListActivity extends BaseActivity {

    /**
     * Read once from the intent; SHOW_ALL when the extra is absent.
     */
    protected int typeData;
    /**
     * The last page that loaded without error; 1 before any load.
     */
    protected int page = 1;
    /**
     * Whether the service reported a page after the current one; false until the first page loads.
     */
    private boolean hasNext;
    private RecyclerView rcLesson;
    private TextView txtTitle, txtMessage, txtPage;
    private View progress, layoutPage;
    private Button btnNext, btnPrevious;
    private EditText edtSearch;

    /** The list adapter: setDataOrigin and setDataSource both get the lessons. */
    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void setLessons(List<Lesson> lessons);

    protected abstract Filter getFilter();

    /** Runs the page task; its callback calls {@link #showPage}. */
    protected abstract void loadPage(int page);

    /** Runs the new-lessons task for the newest countUpdate lessons; its callback calls {@link #showList}. */
    protected abstract void loadNew(int countUpdate);

    /** Runs the search task; its callback calls {@link #showList}. */
    protected abstract void search(String query);

    protected abstract void savePage(int page);

    protected abstract int getTitleRes();

    /** MyConstant.FROM_LESSON, FROM_GRAMMAR or FROM_SPEAKING, sent to the detail screen. */
    protected abstract int getFromType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);
        rcLesson = (RecyclerView) findViewById(R.id.rc_lesson);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        txtPage = (TextView) findViewById(R.id.txt_page);
        progress = findViewById(R.id.progress_lesson);
        layoutPage = findViewById(R.id.layout_page);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnPrevious = (Button) findViewById(R.id.btn_previous);
        edtSearch = (EditText) findViewById(R.id.edt_search);

        rcLesson.setLayoutManager(new LinearLayoutManager(this));
        rcLesson.setAdapter(createAdapter());
        // An empty list is installed at once, so the adapter and filter have data before any load
        // returns.
        setLessons(new ArrayList<Lesson>());
        typeData = getIntent().getIntExtra(MyConstant.TYPE_DATA, MyConstant.SHOW_ALL);
        txtTitle.setText(getTitleRes());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons work from the current page; startPage disables them until showPage
                // enables them again, so taps cannot start overlapping loads.
                startPage(page + 1);
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPage(page - 1);
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String query = textView.getText().toString().trim();
                // Other editor actions and blank queries return false and are left to the default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isEmpty()) {
                    return false;
                }
                // Search results are not paged, so the page bar is hidden.
                layoutPage.setVisibility(View.GONE);
                showProgress();
                search(query);
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the rows already loaded, with no service call; emptying
                // the box filters with an empty string.
                getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs last, after every view and listener is ready for the load results.
        start();
    }

    /** Fills the screen for typeData; the saved list is read in onResume. */
    protected void start() {
        if (typeData == MyConstant.UPDATE) {
            layoutPage.setVisibility(View.GONE);
            txtTitle.setText(R.string.lesson_title_new);
            showProgress();
            // COUNT_UPDATE falls back to 0 when the extra is missing.
            loadNew(getIntent().getIntExtra(MyConstant.COUNT_UPDATE, 0));
        } else if (isSavedList()) {
            layoutPage.setVisibility(View.GONE);
            txtTitle.setText(R.string.lesson_title_saved);
        } else {
            // Only VIEW resumes from CURRENT_PAGE; values below 1 are raised to 1, so 0 opens page
            // 1.
            int first = typeData == MyConstant.VIEW ? getIntent().getIntExtra(MyConstant.CURRENT_PAGE, 1) : 1;
            startPage(Math.max(first, 1));
        }
    }

    protected boolean isSavedList() {
        return typeData == MyConstant.SAVE || typeData == MyConstant.FAVOURITE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, so a lesson saved or removed in the detail screen shows here.
        if (isSavedList()) {
            // Passes getFromType, the same type that openLesson sends to the detail screen.
            showList(DatabaseHelper.getInstance().getLessonFavourites(getFromType()), false);
        }
    }

    private void startPage(int page) {
        // Both buttons stay off while the page loads.
        btnNext.setEnabled(false);
        btnPrevious.setEnabled(false);
        showProgress();
        loadPage(page);
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        txtMessage.setVisibility(View.GONE);
    }

    /** A page arrived: on success it becomes the current, saved page. */
    protected void showPage(int newPage, List<Lesson> lessons, boolean error, boolean isNext) {
        // On error, page and hasNext keep their old values. A failed load of page 4 from page 3
        // therefore leaves page 3 current and next enabled again.
        if (!error) {
            page = newPage;
            hasNext = isNext;
            savePage(page);
            txtPage.setText(getString(R.string.lesson_page, page));
        }
        btnNext.setEnabled(hasNext);
        // Previous is enabled from page 2 on.
        btnPrevious.setEnabled(page > 1);
        showList(lessons, error);
    }

    /** Shows the lessons, or keeps the rows and tells of the error; a null list counts as empty. */
    protected void showList(List<Lesson> lessons, boolean error) {
        // Hidden first, so that every outcome ends the loading state.
        progress.setVisibility(View.GONE);
        if (error) {
            txtMessage.setText(R.string.lesson_load_error);
            txtMessage.setVisibility(View.VISIBLE);
            return;
        }
        if (lessons == null) {
            lessons = new ArrayList<>();
        }
        setLessons(lessons);
        // Scrolls to the top, so a new page starts at its first row.
        rcLesson.scrollToPosition(0);
        txtMessage.setText(R.string.lesson_empty);
        // The empty message is set every time but is shown only when there are no lessons.
        txtMessage.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void openLesson(Lesson lesson) {
        Intent intent = new Intent(this, DetailLessonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyConstant.TOPIC, lesson);
        // The lesson goes as a Parcelable under TOPIC, together with getFromType under
        // IS_FROM_TYPE.
        bundle.putInt(MyConstant.IS_FROM_TYPE, getFromType());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
