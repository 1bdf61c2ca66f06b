/*
 * Runs the app's main screen: a navigation drawer lists the units of one class, and picking a unit
 * opens a bottom dialog of grammar pages and unit parts. Choosing a part loads its lessons into
 * the main list and saves the part id in shared preferences, so that onCreate can reload the same
 * part on the next launch. mUnit is the current unit and is shared by the drawer, the grammar
 * dialog and the grammar button; it has to be set before showDialogGrammar runs, because that
 * method reads mUnit.unitLesson. The screen also shows a Google banner ad and interstitial ads,
 * shows a StartApp ad at random on activity results, offers a bottom dialog with lesson counts,
 * handles the storage permission answer and needs two back presses to leave.
 */
package com.pelneto.sample.ui.drawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.CountLessonTask;
import com.pelneto.sample.asyntask.GetGrammarLessonTask;
import com.pelneto.sample.asyntask.GetPartbyUnitTask;
import com.pelneto.sample.asyntask.GetUnitLessonTask;
import com.pelneto.sample.asyntask.GetUnitbyClassTask;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.LoadingDialog;
import com.pelneto.sample.model.Catelog;
import com.pelneto.sample.model.ClassUnit;
import com.pelneto.sample.model.GrammarLesson;
import com.pelneto.sample.model.Lesson;
import com.pelneto.sample.model.Unit;
import com.pelneto.sample.model.UnitLesson;
import com.pelneto.sample.ui.category.CategoryActivity;
import com.pelneto.sample.ui.file_download.FileDownloadActivity;
import com.pelneto.sample.ui.lesson.LessonActivity;
import com.pelneto.sample.ui.lesson.SearchLessonActivity;
import com.pelneto.sample.ui.lesson_detail.DetailLessonActivity;
import com.pelneto.sample.ui.setting.SettingActivity;
import com.pelneto.sample.ui.vocabulary.VocabularyActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * DrawerAdapter calls back into onItemClick through the DrawerListener interface when a drawer row
 * is tapped.
 */
public class MainDrawerActivity extends BaseActivity implements DrawerAdapter.DrawerListener {

    /**
     * Drawer list of ClassUnit rows, filled by drawerAdapter once GetUnitbyClassTask finishes.
     */
    @BindView(R.id.rc_drawer)
    RecyclerView rc_level_lesson;
    @BindView(R.id.toolbar_layout)
    Toolbar toolbar;
    @BindView(R.id.layout_navigator)
    LinearLayout layout_navigator;
    @BindView(R.id.layout_drawer)
    DrawerLayout layout_drawer;
    ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerAdapter drawerAdapter;

    @BindView(R.id.txt_unitLesson)
    TextView tvUnitLesson;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_grammar)
    ImageView imgGrammar;
    @BindView(R.id.btn_class)
    Button btnClass;
    @BindView(R.id.btn_show_lesson)
    Button btnShowLesson;
    /**
     * Stays null until onCreate restores a saved part or the user picks a drawer row. The grammar
     * button and showDialogGrammar dereference it, so both need one of those two paths to have run
     * first.
     */
    private Unit mUnit;
    /**
     * The stop-and-release steps after each lesson load reach this adapter's mediaPlayer directly.
     */
    public TopicRecyclerAdapter2 recyclerAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Holds only the grammar dialog, so that picking a part inside it can dismiss it. The
     * lesson-count dialog is not kept anywhere.
     */
    private BottomDialog bottomDialog;
    /**
     * showLessonDialog rebinds these views to a freshly inflated layout each time it runs, and the
     * CountLessonTask callback writes to whichever views were bound last.
     */
    private TextView txtCountLesson;
    private TextView txtCountPageLesson;
    private TextView txtCountUpdateLesson;
    private TextView txtCountSearchLesson;
    private TextView txtCountFavouriteLesson;
    private TextView txtCountSaveLesson;
    /**
     * Fresh lesson count minus the total stored before it, for example 95 - 80 = 15. It is passed
     * to LessonActivity as count_update and stays 0 until the first count finishes.
     */
    private  int countUpdate=0;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.ad_view)
    AdView mAdView;

    private InterstitialAd mInterstitialAd;
    private ArrayList<Catelog> lessons;
    /**
     * Set by the first back press, which only shows a toast. onResume and showDialogGrammar reset
     * it, so leaving always takes two presses in a row.
     */
    private boolean isBackPressed=false;
    @BindView(R.id.tvName) TextView tvName;
    /**
     * setupRecycleView and initRecyclerView create drawerAdapter and recyclerAdapter before any
     * task is started, because the task callbacks write into those adapters.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        setupRecycleView();
        // Ties the toolbar's menu icon to the drawer. Locking the drawer closed stops swipe
        // gestures, so it opens only through openDrawer, which the img_menu and btn_show_lesson
        // clicks call.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, layout_drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        layout_drawer.setDrawerListener(actionBarDrawerToggle);
        layout_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Selecting the view lets a marquee-ellipsized title scroll, if the layout gives the view
        // that ellipsizing.
        tvUnitLesson.setSelected(true);
        loadingDialog = new LoadingDialog(this);
        initRecyclerView();
        // The interstitial is requested here so that it may already be loaded when onResume calls
        // showInterstitial.
        MobileAds.initialize(this,
                getResources().getString(R.string.id_admod));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest requestInterstitialAd = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(requestInterstitialAd);
        // Closing the ad starts no reload here; the next request comes from showInterstitial on a
        // later resume, once the ad is neither loaded nor loading.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }
        });
        com.pelneto.sample.model.Class defaultClass;
        // Each test compares two fixed string literals, so the outcome is fixed in the source;
        // with the literals shown none of them match, and defaultClass ends as null.
        if ("english_grammar".equals("sach_giai")) {
            defaultClass = new com.pelneto.sample.model.Class("l6", "Lớp 6");
        }else  if ("english_grammar".equals("sach_giai_7")) {
            defaultClass = new com.pelneto.sample.model.Class("l7", "Lớp 7");
        }else  if ("english_grammar".equals("sach_giai_8")) {
            defaultClass = new com.pelneto.sample.model.Class("l8", "Lớp 8");
        }else  if ("english_grammar".equals("sach_giai_9")) {
            defaultClass = new com.pelneto.sample.model.Class("l9", "Lớp 9");
        }else  if ("english_grammar".equals("sach_giai_10")) {
            defaultClass = new com.pelneto.sample.model.Class("l10", "Lớp 10");
        }else  if ("english_grammar".equals("sach_giai_7")) {
            defaultClass = new com.pelneto.sample.model.Class("l11", "Lớp 11");
        }else  if ("english_grammar".equals("sach_giai_12")) {
            defaultClass = new com.pelneto.sample.model.Class("l12", "Lớp 12");
        }else {
            defaultClass = null;
        }
        // Builds without a class of their own leave the class button and the drawer empty.
        if (defaultClass != null) {
            btnClass.setText(defaultClass.name);
            btnClass.setTag(defaultClass.id);
            getUnitbyClass(defaultClass.id);
        }
        // load image background
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        Picasso.with(this).load(uri).placeholder(R.color.white).error(R.color.black_overlay).resize(200, 350).centerCrop().transform(new BlurTransformation(this)).into(imgView);
        // A REQUEST_EXTERNAL_STORAGE answer that comes back is handled in
        // onRequestPermissionsResult.
        CommonUtil.verifyStoragePermissions(this);
        // An empty saved id skips the restore, and the screen waits for a drawer pick.
        String unitPartID = SharePreUtils.getClassUnitLessonPart(this);
        if (!TextUtils.isEmpty(unitPartID)) {
            String unitLessonID;
            int lengthUnit = 0;
            // Both branches drop only the last character, so a 6-character part id gives a
            // 5-character unit id. A 1-character id gives an empty unit id.
            if ("english_grammar".equals("sach_giai_12")) {
                lengthUnit = unitPartID.length() - 1;
            }else {
                lengthUnit = unitPartID.length() - 1;
            }
            unitLessonID = unitPartID.substring(0, lengthUnit);
            // The rebuilt Unit carries only unitLesson, which is enough for the grammar dialog and
            // the vocabulary screen to work on the restored unit.
            mUnit= new Unit();
            mUnit.unitLesson=unitLessonID;
            // The title shown comes from a database lookup by the full part id, not by the
            // shortened unit id.
            tvUnitLesson.setText(DatabaseHelper.getInstance().getUnitPagebyUnitLessonID(unitPartID));
            new GetUnitLessonTask(new GetUnitLessonTask.GetUnitTaskLessonListenner() {
                @Override
                public void onPostExecute(List<UnitLesson> unitLessons) {
                    // A non-empty result hides the show-lesson button; this activity has no code
                    // that shows it again.
                    if(unitLessons.size()>0){
                        btnShowLesson.setVisibility(View.GONE);
                    }
                    recyclerAdapter.setDataSource(unitLessons);
                    recyclerView.scrollToPosition(0);
                    imgGrammar.setVisibility(View.VISIBLE);
                    // With exactly one lesson, the click is posted so that it runs after layout
                    // has attached the first child; before layout, getChildAt(0) would return
                    // null. The click then opens that lesson without user input.
                    if (unitLessons.size() == 1) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getChildAt(0).performClick();
                            }
                        });
                    }
                    // Only a player that is playing is stopped, released and cleared; a player
                    // that exists but is paused keeps its reference.
                    if (recyclerAdapter.mediaPlayer != null && recyclerAdapter.mediaPlayer.isPlaying()) {
                        recyclerAdapter.mediaPlayer.stop();
                        recyclerAdapter.mediaPlayer.release();
                        recyclerAdapter.mediaPlayer = null;
                    }

                }
            }).execute(unitPartID);
        }
    }
    /**
     * Loads the units for classId off the main thread and replaces the drawer's rows with the
     * result.
     */
    private void getUnitbyClass(String classId){
        new GetUnitbyClassTask(new GetUnitbyClassTask.GetClassUnitListenner() {
            @Override
            public void onPostExecute(List<ClassUnit> units) {
                drawerAdapter.setDataSource(units);
            }
        }).execute(classId);
    }

    /**
     * A one-column vertical grid lays rows out like a plain list. Nested scrolling is off so that
     * the list does not pass its scroll to a parent.
     */
    private void setupRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        rc_level_lesson.setLayoutManager(gridLayoutManager);
        drawerAdapter = new DrawerAdapter(this, getLayoutInflater(),this);
        rc_level_lesson.setAdapter(drawerAdapter);
        rc_level_lesson.setNestedScrollingEnabled(false);
    }
    /**
     * Syncing after the state restore makes the menu icon match whether the drawer is open or
     * closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }
    /**
     * Builds mUnit from the tapped unit's id alone, closes the drawer, then opens the grammar
     * dialog 500 ms later, after the drawer has had time to close. The runnable reads mUnit when
     * it runs, not when it is posted. The unit id is stored with saveClassUnitID, which is a
     * different call from the part id that onCreate reads back.
     */
    @Override
    public void onItemClick(ClassUnit classUnit, int position) {
        mUnit=new Unit();
        mUnit.unitLesson=classUnit.unitID;
        layout_drawer.closeDrawers();
        imgGrammar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialogGrammar(mUnit.unitLesson);
            }
        }, 500);
        SharePreUtils.saveClassUnitID(this,classUnit.unitID);
    }

    /**
     * The banner is paused before super.onPause while the activity is still in the foreground.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // Every resume shows a loaded interstitial, or else requests one, and resets the back flag
        // so that one earlier back press no longer counts.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        isBackPressed =false;
        showInterstitial();
    }

    /**
     * nextInt(2) returns 0 or 1, so the StartApp ad is shown on about half of the calls.
     */
    private void showInterstitialAdStartApp() {
        Random rand = new Random();
        int ramdon = rand.nextInt(2);
        if (ramdon == 1) {
            StartAppAd.showAd(this);
        }
    }
    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Request and result codes are ignored; each return from an activity started for a result may
     * show a StartApp ad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showInterstitialAdStartApp();
    }
    /**
     * A loaded ad is shown at once. Otherwise a new request is made only when none is in progress,
     * so repeated resumes do not stack loads.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
        } else {
            if (mInterstitialAd.isLoading()) {
            } else if (mInterstitialAd.isLoaded()) {
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Clicking a lesson title in the adapter reports its position, and the list scrolls to it.
     */
    private void initRecyclerView() {
        recyclerAdapter = new TopicRecyclerAdapter2(this, getLayoutInflater(), new TopicRecyclerAdapter2.ItemListenner() {
            @Override
            public void titleItem(int position) {
               recyclerView.scrollToPosition(position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
    }
    /**
     * ButterKnife routes all six views here, and img_menu and btn_show_lesson share the
     * drawer-opening branch.
     */
    @OnClick(value = {R.id.img_menu, R.id.img_setting,R.id.btn_show_lesson ,R.id.img_grammar, R.id.layout_conversation, R.id.layout_learn_vocabulary})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_grammar:
                // mUnit is null until a unit is restored or picked, and this branch reads its
                // field directly.
                showDialogGrammar(mUnit.unitLesson);
                break;
            case R.id.img_menu:
            case R.id.btn_show_lesson:
                layout_drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_conversation:
                showLessonDialog();
                break;
            case R.id.layout_learn_vocabulary:
                Intent intentVocabulary = new Intent(this, CategoryActivity.class);
                startActivity(intentVocabulary);
                break;
            default:
                break;
        }

    }
    /**
     * Shows counts at once from the stored total, then CountLessonTask replaces them with a fresh
     * count. The page label divides by 20 using integer division: current page 3 and a total of 95
     * give "3/4".
     */
    private void showLessonDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.bottom_lesson_dialog_layout, null);
        LinearLayout layoutShowAll=(LinearLayout)dialogView.findViewById(R.id.layout_show_all);
        LinearLayout layoutNew=(LinearLayout)dialogView.findViewById(R.id.layout_new);
        LinearLayout layoutView=(LinearLayout)dialogView.findViewById(R.id.layout_view);
        LinearLayout layoutFileDownload=(LinearLayout)dialogView.findViewById(R.id.layout_file_download);
        LinearLayout layoutSaveImage=(LinearLayout)dialogView.findViewById(R.id.layout_save_image);
        LinearLayout layoutSearch=(LinearLayout)dialogView.findViewById(R.id.layout_search);
        txtCountLesson=(TextView)dialogView.findViewById(R.id.txt_count_topic);
        txtCountPageLesson=(TextView)dialogView.findViewById(R.id.txt_count_page);
        txtCountUpdateLesson=(TextView)dialogView.findViewById(R.id.txt_count_new);
        txtCountFavouriteLesson=(TextView)dialogView.findViewById(R.id.txt_count_favourite);
        txtCountSaveLesson=(TextView)dialogView.findViewById(R.id.txt_count_save);
        txtCountSearchLesson=(TextView)dialogView.findViewById(R.id.txt_count_search);

        int maxTotalOld=SharePreUtils.getTotalLesson(MainDrawerActivity.this);
        txtCountLesson.setText(""+maxTotalOld);
        txtCountSearchLesson.setText(""+maxTotalOld);
        txtCountPageLesson.setText(""+ SharePreUtils.getCurrentPageLesson(MainDrawerActivity.this)+"/"+maxTotalOld/20);
        new BottomDialog.Builder(this).setCustomView(dialogView  ).show();
        new CountLessonTask(new CountLessonTask.CallBackTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void value(int i) {
                txtCountLesson.setText(""+i);
                txtCountSearchLesson.setText(""+i);
                txtCountPageLesson.setText(""+ SharePreUtils.getCurrentPageLesson(MainDrawerActivity.this)+"/"+i/20);
                // getTotalLesson still returns the old total here, because saveTotalLesson runs
                // only at the end of this callback. That order makes the difference hold only the
                // lessons added since the last count, and the next opening shows 0 unless more
                // were added.
                countUpdate=i-SharePreUtils.getTotalLesson(MainDrawerActivity.this);
                txtCountUpdateLesson.setText(""+countUpdate);
                File file=new File(MyConstant.FOlDER_PATH+"/"+MyConstant.FOLDER_LESSON);
                // listFiles returns null for a path it cannot read as a directory, hence the
                // second check. txtCountFavouriteLesson shows the number of files in the lesson
                // folder, while txtCountSaveLesson shows the database's favourite count.
                if(file.exists() && file.listFiles() != null){
                    txtCountFavouriteLesson.setText(""+file.listFiles().length);
                }
                txtCountSaveLesson.setText(""+DatabaseHelper.getInstance().getCountLessonFavourite());
                SharePreUtils.saveTotalLesson(MainDrawerActivity.this,i);
            }
        }).execute();
    // Show-all always starts at page 1; the view and saved-image entries open at the stored
    // current page.
    layoutShowAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(MainDrawerActivity.this,LessonActivity.class);
            intent.putExtra("type_data",MyConstant.SHOW_ALL);
            intent.putExtra("current_page",1);
            startActivity(intent);
        }
    });
        layoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label holds digits written by this method, and parsing it stores the count
                // on screen as the new total before the updates list opens.
                SharePreUtils.saveTotalLesson(MainDrawerActivity.this,Integer.parseInt(txtCountLesson.getText().toString()));
                Intent intent=new Intent(MainDrawerActivity.this,LessonActivity.class);
                intent.putExtra("type_data",MyConstant.UPDATE);
                intent.putExtra("count_update",countUpdate);
                startActivity(intent);
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainDrawerActivity.this,LessonActivity.class);
                intent.putExtra("type_data",MyConstant.VIEW);
                intent.putExtra("current_page",SharePreUtils.getCurrentPageLesson(MainDrawerActivity.this));
                startActivity(intent);
            }
        });
        layoutFileDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainDrawerActivity.this, FileDownloadActivity.class);
                startActivity(intent);
            }
        });
        layoutSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainDrawerActivity.this,LessonActivity.class);
                intent.putExtra("type_data",MyConstant.FAVOURITE);
                intent.putExtra("current_page",SharePreUtils.getCurrentPageLesson(MainDrawerActivity.this));
                startActivity(intent);
            }
        });
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainDrawerActivity.this,SearchLessonActivity.class);
                intent.putExtra("type_data",MyConstant.SEARCH);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Non-empty results lead to a check of the read permission. A blocked or never-asked
        // status opens the app settings, and a denied status shows the explanation dialog. An
        // empty result array leads to creating the app folder.
        if (requestCode == MyConstant.REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0) {
                int permissonStorageStatus = CommonUtil.getPermissionStatus(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissonStorageStatus == MyConstant.BLOCKED_OR_NEVER_ASKED) {
                    CommonUtil.openSettingPermission(this);
                } else if (permissonStorageStatus == MyConstant.DENIED) {
                    showDialogMessage();
                }
            } else {
                File file = new File(MyConstant.FOlDER_PATH);
                if (!file.exists()) {
                    // mkdir creates only the last path segment, so its parent directory has to
                    // exist already.
                    file.mkdir();
                }
            }
        }
    }
    /**
     * Explains why the storage permission is needed. Cancel dismisses the dialog and finishes the
     * activity, and OK requests the permission again and dismisses the dialog.
     */
    private void showDialogMessage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.bottomdialog_message_layout, null);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnOK);
        TextView txtMsg=(TextView)dialogView.findViewById(R.id.txt_msg);
        txtMsg.setText(getString(R.string.str_request_permission_msg));
        btnOK.setText(getString(R.string.str_request_permission));
        final BottomDialog pageDialog = new BottomDialog.Builder(this).setCustomView(dialogView).show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing() && !isFinishing()) {
                    pageDialog.dismiss();
                    finish();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.verifyStoragePermissions(MainDrawerActivity.this);
                if (!isFinishing() && pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });
    }
    /**
     * Builds and shows the grammar dialog first, then fills its two lists from background tasks:
     * grammar pages keyed by idLesson, and unit parts keyed by mUnit.unitLesson.
     */
    private void showDialogGrammar(final String idLesson) {
        isBackPressed =false;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.bottomdialog_grammar_lesson_layout, null);
        final RecyclerView rcPage = (RecyclerView) dialogView.findViewById(R.id.rcPage);
        final RecyclerView rcLesson = (RecyclerView) dialogView.findViewById(R.id.rcLesson);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        final TextView txtVocabulary = (TextView) dialogView.findViewById(R.id.txt_vocabulary);
        final TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_title);
        // These conditions also compare fixed literals; with the values shown they are false, so
        // the page title and the page list stay visible.
        if (("english_grammar".equals("sach_giai_12")||"english_grammar".equals("sach_giai_9"))) {
            txtTitle.setVisibility(View.GONE);
            rcPage.setVisibility(View.GONE);
        }

        // The title is "Bài " followed by the unit id after its first three characters, or after
        // four in the other branch, so "abc12" gives "Bài 12". A unit id shorter than the cut
        // makes substring throw.
        if ("english_grammar".equals("sach_giai_12")||"english_grammar".equals("sach_giai_12")||"english_grammar".equals("sach_giai_12")) {
            tvTitle.setText("Bài "+mUnit.unitLesson.substring(4));
        }else {
            tvTitle.setText("Bài "+mUnit.unitLesson.substring(3));
        }
        LinearLayout layoutFunction = (LinearLayout) dialogView.findViewById(R.id.layout_function);
        LinearLayout layoutEmail = (LinearLayout) dialogView.findViewById(R.id.layout_email);
        LinearLayout layoutRating = (LinearLayout) dialogView.findViewById(R.id.layout_rating);

        layoutFunction.setVisibility(View.VISIBLE);
        layoutEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The email call receives the app name joined to the lesson id with an underscore.
                CommonUtil.sendEmail(MainDrawerActivity.this,getString(R.string.app_name) + "_" + idLesson,200);
            }
        });
        layoutRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.onRating(MainDrawerActivity.this);
            }
        });
        txtVocabulary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainDrawerActivity.this, VocabularyActivity.class);
                // Passes mUnit as it is at click time, not the idLesson given to this method.
                intent.putExtra("UnitID", mUnit.unitLesson);
                startActivity(intent);
            }
        });
        rcPage.setLayoutManager(new GridLayoutManager(this, 1));
        final GrammarAdapter pageAdapter = new GrammarAdapter(this, getLayoutInflater(), new GrammarAdapter.GrammarAdapterListenner() {
            @Override
            public void onItemClick(int i, GrammarLesson grammarLesson) {
                // Wraps the grammar page in a Lesson so that DetailLessonActivity can take it as a
                // Parcelable. The author is empty and the sound is "N/A", and FROM_SACH_GIAI tells
                // the detail screen where the lesson came from.
                final Lesson topic= new Lesson();
                topic.id=grammarLesson.id;
                topic.name=grammarLesson.title;
                topic.author="";
                topic.content=grammarLesson.content;
                topic.sound="N/A";
                Intent intent = new Intent(MainDrawerActivity.this, DetailLessonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(MyConstant.TOPIC, topic);
                bundle.putInt(MyConstant.IS_FROM_TYPE, MyConstant.FROM_SACH_GIAI);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rcPage.setAdapter(pageAdapter);
        rcLesson.setLayoutManager(new GridLayoutManager(this, 1));
        final UnitAdapter unitAdapter = new UnitAdapter(this, getLayoutInflater(), new UnitAdapter.GrammarAdapterListenner() {
            @Override
            public void onItemClick(int i, final Unit unit) {
                // Saves the position and the part id, which onCreate reads back on the next
                // launch. It then replaces mUnit with the whole picked Unit, so a later grammar
                // dialog reads this part's unitLesson.
                SharePreUtils.saveUnitPartPosition(MainDrawerActivity.this, i);
                SharePreUtils.saveClassUnitLessonPart(MainDrawerActivity.this, unit.id);
                mUnit = unit;
                tvUnitLesson.setText(mUnit.title);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                new GetUnitLessonTask(new GetUnitLessonTask.GetUnitTaskLessonListenner() {
                    @Override
                    public void onPostExecute(List<UnitLesson> unitLessons) {
                        if(unitLessons.size()>0){
                            btnShowLesson.setVisibility(View.GONE);
                        }
                        recyclerAdapter.setDataSource(unitLessons);
                        recyclerView.scrollToPosition(0);
                        if (unitLessons.size() == 1) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getChildAt(0).performClick();
                                }
                            });
                        }
                        if (recyclerAdapter.mediaPlayer != null && recyclerAdapter.mediaPlayer.isPlaying()) {
                            recyclerAdapter.mediaPlayer.stop();
                            recyclerAdapter.mediaPlayer.release();
                            recyclerAdapter.mediaPlayer = null;
                        }

                    }
                }).execute(unit.id);
            }
        });
        rcLesson.setAdapter(unitAdapter);
        // The dialog is shown before either task returns, so its lists start empty and fill in as
        // results arrive. Keeping it in bottomDialog lets a part pick dismiss it.
        bottomDialog = new BottomDialog.Builder(this).setTitle(getString(R.string.str_choose_page)).setCustomView(dialogView).show();
        new GetGrammarLessonTask(new GetGrammarLessonTask.GetGrammarLessonListenner() {
            @Override
            public void onPostExecute(List<GrammarLesson> grammarLessons) {
                pageAdapter.setDataSource(grammarLessons);

            }
        }).execute(idLesson);
        new GetPartbyUnitTask(new GetPartbyUnitTask.GetUnitTaskListenner() {
            @Override
            public void onPostExecute(List<Unit> units) {
                unitAdapter.setDataSource(units);

            }
        }).execute(mUnit.unitLesson);
    }
    /**
     * A back press with the drawer open only closes the drawer. The first back press otherwise
     * shows a long toast and is consumed. A second press in a row reaches super, which handles
     * back as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(layout_drawer.isDrawerOpen(Gravity.LEFT)){
                layout_drawer.closeDrawers();
                return false;
            }else if (!isBackPressed) {
                isBackPressed = true;
                Toast.makeText(this, "Back lần nữa để đóng ứng dụng", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
