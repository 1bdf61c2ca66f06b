/*
 * Builds the screen once in onCreate: setContentView, through BaseActivity, binds the annotated
 * views, and only then is the list set up with the ten newest words, read from the database on the
 * main thread. Clicks from the bound tiles all arrive in one handler. That handler starts one of
 * three screens by view id, and every other id falls to the default branch.
 */
package com.pelneto.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.lesson.LessonActivity;
import com.pelneto.sample.ui.setting.SettingActivity;
import com.pelneto.sample.utils.CirclePhoto;

/**
 * An older main screen (nothing starts it in this build): the words added last, and links to the
 * vocabulary groups, the lessons and the settings. This build has no quote screen and no sign-in
 * service, so the layout keeps those parts hidden and their clicks do nothing.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.layoutLogin)
    RelativeLayout layoutLogin;
    @BindView(R.id.btnLoginFacebook)
    Button btnLogin;
    @BindView(R.id.tvName)
    TextView txtName;
    @BindView(R.id.imgAvatar)
    CirclePhoto imgAvatar;
    @BindView(R.id.txtSetting)
    TextView txtSetting;
    @BindView(R.id.txtDanhNgon)
    TextView txtDanhNgon;
    @BindView(R.id.rcDetail)
    RecyclerView rcDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the @BindView fields, because BaseActivity.setContentView is
        // where ButterKnife.bind assigns them; before this call rcDetail is null.
        setContentView(R.layout.activity_main);
        rcDetail.setLayoutManager(new LinearLayoutManager(this));
        RecentlyVocabularyAdapter adapter = new RecentlyVocabularyAdapter(getLayoutInflater());
        rcDetail.setAdapter(adapter);
        // getRecentVocabularies(10) gives at most ten words, highest id first, and an empty table
        // gives an empty list, not null; the adapter keeps this list and redraws.
        adapter.setDataSource(DatabaseHelper.getInstance().getRecentVocabularies(10));
    }

    /**
     * Butter Knife sends clicks from all seven ids here, but only the three ids tested in the
     * switch start another screen.
     */
    @OnClick({R.id.btnLoginFacebook, R.id.imgAvatar, R.id.layout_quote_learn, R.id.tv_quote_learn, R.id.layout_vocabulary,
            R.id.layout_lesson, R.id.layout_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_vocabulary:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case R.id.layout_lesson:
                Intent intent = new Intent(this, LessonActivity.class);
                // The lesson screen gets two extras: SHOW_ALL as the type of data and 1 as the
                // current page.
                intent.putExtra(MyConstant.TYPE_DATA, MyConstant.SHOW_ALL);
                intent.putExtra(MyConstant.CURRENT_PAGE, 1);
                startActivity(intent);
                break;
            case R.id.layout_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }
}
