/*
 * Shows a form for adding a vocabulary word or phrase, or editing an existing one, and writes the
 * result to the local database. work() reads the fragment arguments to choose edit mode (a
 * Vocabulary is prefilled into the fields) or add mode (a category and an optional word are
 * prefilled), and makes the word field auto-fill on Enter or Next. GenerateImageTask looks up
 * images and GenerateInfoVocabulary looks up details. Their callbacks write into the shared
 * imageLink field and the text fields. saveOrUpdateWord checks the form, picks the Phrase or
 * MyWord table from isPhrase, inserts or updates, rebuilds vocabulary and passes it to the
 * listener. setListener has to be called before the user can cancel or save, because those paths
 * call the listener directly.
 */
package com.pelneto.sample.ui.add_word;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelneto.sample.Application;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.GenerateImageTask;
import com.pelneto.sample.asyntask.GenerateInfoVocabulary;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.InformCategoryDialog;
import com.pelneto.sample.dialog.LoadingDialog;
import com.pelneto.sample.dialog.SpellDialog;
import com.pelneto.sample.model.CategoryVocabulary;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Fragment behind the add/edit word screen; its layout comes from getLayoutId and its views are
 * bound through the BindView fields.
 */
public class AddWordFragment extends BaseFragment {
    public static int REQUEST_CODE = 73;
    public static int RESULT_CODE = 37;

    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.cb_learn_word)
    CheckBox cbLearnWord;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.et_new_word)
    EditText etNewWord;
    @BindView(R.id.layout_learn)
    LinearLayout layoutLearn;
    @BindView(R.id.layout_new_word)
    LinearLayout layoutNewWord;
    @BindView(R.id.et_mean_example)
    EditText etMeanExample;
    @BindView(R.id.sp_category)
    Spinner spCategory;
    @BindView(R.id.et_spell)
    EditText etSpell;
    @BindView(R.id.img_generate)
    ImageView imgGenerate;
    @BindView(R.id.et_your_mean)
    EditText etYourMean;

    @BindView(R.id.et_example)
    EditText etExample;
    @BindView(R.id.et_mean)
    EditText etMean;
    @BindView(R.id.txt_update)
    TextView txtUpdate;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_group_name)
    TextView txtGroupName;
    @BindView(R.id.sp_group_name)
    Spinner spGroupName;

    /**
     * Receives onFinish after cancel or a successful save, and returnDataWebview after an
     * auto-fill lookup returns a vocabulary.
     */
    private AddWordFragmentListener listener;
    /**
     * The word being edited, taken from the arguments; null in add mode until the first successful
     * save, then replaced by the saved object.
     */
    private Vocabulary vocabulary;
    /**
     * Current image source for the word; save refuses null or empty. It can hold a full link, a
     * device path, or a value that the edit-mode display prefixes with LINK_VIEW.
     */
    private String imageLink = "";
    /**
     * Read from the arguments; when true, rows go to the Phrase table and most fields are locked
     * while editing.
     */
    private boolean isPhrase;
    private LoadingDialog dialogLoading;
    private List<CategoryVocabulary> categories;
    private CategoryVocabulary category = null;
    /**
     * Fallback image value used when an image lookup returns an empty string; work() only assigns
     * it in the add branch, from the "vocabulary_from_quote" argument.
     */
    private String idFromQuote = null;
    /**
     * Set when the "vocabulary_from_sach_giai" key was consulted. While it is true, non-phrase
     * saves always insert a new row instead of updating.
     */
    private boolean isFromSachGiai = false;

    public void setListener(AddWordFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void work() {
        super.work();
        // Blurred background: the asset is resized to 200x350, center-cropped and blurred, with
        // white shown while loading and the overlay color shown on error.
        Uri uri = Uri.fromFile(new File("//android_asset/raw/ic_back.png"));
        Picasso.with(getActivity()).load(uri)
                .placeholder(R.color.white)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(getActivity()))
                .into(imgView);
        // Created before any lookup starts, because every image callback hides this dialog.
        this.dialogLoading = new LoadingDialog(getActivity());
        // Must run before the setSelection calls below, since a spinner without an adapter has no
        // positions to select.
        setupCategory();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Edit mode is normally fed through the TOPIC key; the second key below is only tried
            // when this one yields nothing.
            vocabulary = bundle.getParcelable(MyConstant.TOPIC);

            //Lấy biến vocabulary để sửa từ cụm vào database
            if (vocabulary == null) {
                vocabulary = bundle.getParcelable("vocabulary_from_sach_giai");
                isFromSachGiai = true;
            }
            isPhrase = bundle.getBoolean(MyConstant.PHRASE);
            //Nếu khác null thì sửa
            if (vocabulary != null) {
                etNewWord.setText(vocabulary.name);
                spCategory.setSelection(vocabulary.group);

                etSpell.setText(vocabulary.spell);
                etMean.setText(vocabulary.mean);
                etYourMean.setText(vocabulary.your_mean);
                etExample.setText(vocabulary.example1);
                etMeanExample.setText(vocabulary.mean_exmaple1);

                if (!isPhrase) {
                    // The checkbox stores the inverse of favourite: a checked box means favourite
                    // is false, and save writes it back as !isChecked.
                    cbLearnWord.setChecked(!vocabulary.favourite);
                } else {
                    // Phrase edits lock the name, meaning, category spinner, learn checkbox and
                    // generate button, and grey their backgrounds so only spelling, examples and
                    // personal meaning stay editable.
                    cbLearnWord.setChecked(false);
                    cbLearnWord.setEnabled(false);
                    imgGenerate.setEnabled(false);
                    spCategory.setEnabled(false);
                    layoutLearn.setBackgroundColor(getResources().getColor(R.color.color_circle_border_avatar));
                    etNewWord.setEnabled(false);
                    etMean.setEnabled(false);
                    spCategory.setBackgroundColor(getResources().getColor(R.color.color_circle_border_avatar));
                    layoutNewWord.setBackgroundColor(getResources().getColor(R.color.color_circle_border_avatar));
                    etNewWord.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    etMean.setBackgroundColor(getResources().getColor(R.color.color_circle_border_avatar));
                }

                // The group label is looked up from vocabulary.group, except for the sach giai
                // source, which uses the default category. The tag holds the category id, which
                // save later parses as an int.
                CategoryVocabulary categoryVocabulary = DatabaseHelper.getInstance().getCategory(vocabulary.group);
                if (isFromSachGiai) {
                    categoryVocabulary = DatabaseHelper.getInstance().getCategory(getActivity());
                }
                if (categoryVocabulary != null) {
                    txtGroupName.setText(categoryVocabulary.name);
                    txtGroupName.setTag(categoryVocabulary.id);
                } else {
                    txtGroupName.setText(R.string.edit_group_name);
                    // A null tag blocks a non-phrase save with group_name_error until a group is
                    // picked.
                    txtGroupName.setTag(null);
                }

                // An existing image that contains "http" or the device storage path is loaded as
                // is; any other value is treated as relative to LINK_VIEW. imageLink keeps the raw
                // value, so save writes it back unchanged.
                if (vocabulary.image != null && !vocabulary.image.isEmpty()) {
                    //Link online hoặc ảnh trong máy
                    if (vocabulary.image.contains("http") || vocabulary.image.contains("/storage/emulated/0/")) {
                        Glide.with(this).load(vocabulary.image).into(imageView);
                    } else {
                        Glide.with(this).load(MyConstant.LINK_VIEW + vocabulary.image).into(imageView);
                    }
                    imageLink = vocabulary.image;
                }else{
                    //Tự động tìm ảnh cho từ
                   if(dialogLoading!=null&&getActivity()!=null&&!getActivity().isFinishing()) {
                       dialogLoading.show();
                   }
                    new GenerateImageTask(getActivity(), idFromQuote, new GenerateImageTask.GenerateImageTaskListener() {
                        @Override
                        public void result(String result) {
                            if(dialogLoading!=null&&getActivity()!=null&&!getActivity().isFinishing()) {
                                dialogLoading.hide();
                            }
                            // Any exception thrown while handling the result, for example calling
                            // isEmpty on a null result, is swallowed, leaving the image and
                            // imageLink as they were.
                            try {
                                if (!result.isEmpty()) {
                                    Glide.with(AddWordFragment.this).load(result).into(imageView);
                                    imageLink = result;
                                } else {
                                    // In edit mode work() has not assigned idFromQuote, so an
                                    // empty result here leaves the word without an image.
                                    if(idFromQuote!=null) {
                                        Glide.with(AddWordFragment.this).load(MyConstant.LINK_VIEW+idFromQuote).asBitmap().into(imageView);
                                        imageLink=idFromQuote;
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    }).execute(new String[]{vocabulary.name});
                }
                // The button label matches what save will do for words: update a normal edit, but
                // insert when the word came through the sach giai key.
                if(!isFromSachGiai) {
                    txtUpdate.setText(R.string.update_new);
                }else{
                    txtUpdate.setText(R.string.add_new);
                }
                // The last setSelection wins, so the category index overrides the group-based
                // selection made when the fields were filled.
                spCategory.setSelection(vocabulary.category);
                etNewWord.setSelection(etNewWord.length());
            }
            //Còn lại thd Thêm
            else {
                // Add mode: the first category passed in is preselected; with no list or an empty
                // list, the database default category is used instead.
                categories = getArguments().getParcelableArrayList(MyConstant.CATEGORY);
                if (categories != null && categories.size() > 0) {
                    category = categories.get(0);
                } else {
                    category = DatabaseHelper.getInstance().getCategory(getActivity());
                }

                //Từ được truyền vào để thêm
                String wordWebview = getArguments().getString(MyConstant.WORD);
                // A word passed in is put into the field with the cursor at its end. performClick
                // then runs the img_generate case of onClick, so an image and details are fetched
                // right away.
                if(wordWebview!=null&&!wordWebview.isEmpty()){
                    etNewWord.setText(wordWebview);
                    etNewWord.setSelection(wordWebview.length());
                    //idFromQuote dùng để hiển thị ảnh thay thế nếu không tìm được ảnh cho từ này
                    idFromQuote = getArguments().getString("vocabulary_from_quote");
                    //Sẽ chạy hết các hàm trong sự kiên clik của ảnh
                    imgGenerate.performClick();
                }

                txtGroupName.setText(category.name);
                txtGroupName.setTag(category.id);
                txtUpdate.setText(R.string.add_new);
            }
        }
        // Enter (from a hardware key event) or the IME Next action triggers the auto-fill, but
        // only when a word is typed and both spelling and meaning are still empty, so manual
        // entries are not overwritten.
        etNewWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    if (!etNewWord.getText().toString().isEmpty() && etSpell.getText().toString().isEmpty() &&
                            etMean.getText().toString().isEmpty()) {
                        dialogLoading.show();
                        new GenerateImageTask(getActivity(), idFromQuote, new GenerateImageTask.GenerateImageTaskListener() {
                            @Override
                            public void result(String result) {
                                if(dialogLoading!=null&&getActivity()!=null&&!getActivity().isFinishing()) {
                                    dialogLoading.hide();
                                }
                                try {
                                    if (!result.isEmpty()) {
                                        Glide.with(AddWordFragment.this).load(result).into(imageView);
                                        imageLink = result;
                                    } else {
                                        if(idFromQuote!=null) {
                                            Glide.with(AddWordFragment.this).load(MyConstant.LINK_VIEW+idFromQuote).asBitmap().into(imageView);
                                            imageLink=idFromQuote;
                                        }
                                    }

                                    // Once the image step is done, details are fetched for the
                                    // current text of the word field; if that field is no longer
                                    // bound, an error toast is shown instead.
                                    if (etNewWord != null) {
                                        new GenerateInfoVocabulary(new GenerateInfoVocabulary.GenerateInfoVocabularyListner() {
                                            @Override
                                            public void result(Vocabulary vocabulary) {
                                                // Fields are filled only when the lookup returned a
                                                // vocabulary and every target view and the listener
                                                // are present; the keyboard is hidden in either
                                                // case.
                                                if (vocabulary != null && etSpell != null && etMean != null
                                                        && etExample != null && listener != null && etMeanExample != null && etYourMean != null) {
                                                    etSpell.setText(vocabulary.spell);
                                                    etMean.setText(vocabulary.mean);
                                                    etExample.setText(vocabulary.example1);
                                                    etMeanExample.setText(vocabulary.mean_exmaple1);
                                                    etYourMean.setText(vocabulary.your_mean);

                                                    listener.returnDataWebview(vocabulary.name);
                                                }
                                                UIUtils.hideSoftKeyboard(getActivity());
                                            }
                                        }).execute(etNewWord.getText().toString());
                                    } else {
                                        Toast.makeText(getActivity(), R.string.str_category_error_meg, Toast.LENGTH_LONG).show();
                                        Log.e("Mai LOI", "AddWordFragment - onPostExecute");
                                    }
                                }catch (Exception e){

                                }
                            }
                        }).execute(etNewWord.getText().toString());
                    }
                }
                // Returning false leaves the event unconsumed, so the default IME behavior, such
                // as moving focus on Next, still happens.
                return false;
            }
        });
    }

    /**
     * Fills the category spinner from the array_category string array. The selected position is
     * what save stores in the category column.
     */
    private void setupCategory() {
        String[] categoryTmp = getResources().getStringArray(R.array.array_category);
        SpninerAdapter dataAdapter = new SpninerAdapter(getActivity(), R.layout.item_spinner, categoryTmp);
        spCategory.setAdapter(dataAdapter);
    }

    /**
     * Single click handler for the listed views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.layout_add_new, R.id.layout_cancel, 2131361938, R.id.imageView, R.id.img_spell, R.id.txt_group_name, R.id.img_generate, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_cancel:
                // Cancel reports false with the current vocabulary, which is null in add mode
                // before any save.
                listener.onFinish(false, vocabulary);
                break;
            case R.id.txt_group_name:
                // Picking a group updates the label and its id tag, and stores the chosen position
                // in shared preferences.
                GroupDialog groupDialog = new GroupDialog(getActivity(), new GroupDialog.DialogMessageListener() {
                    @Override
                    public void returnCategory(CategoryVocabulary category, int position) {
                        txtGroupName.setText(category.name);
                        txtGroupName.setTag(category.id);
                        SharePreUtils.savePositionCategory(getActivity(), position);
                    }
                });
                groupDialog.show();
                break;
            case R.id.tv_check:
                // Tapping the label toggles the checkbox, giving it a larger touch target.
                cbLearnWord.setChecked(!cbLearnWord.isChecked());
                break;
            case R.id.layout_add_new:
                // Field text is passed untrimmed, so a word of only spaces passes the empty check
                // in saveOrUpdateWord.
                saveOrUpdateWord(etNewWord.getText().toString(), etSpell.getText().toString(), etMean.getText().toString(),
                        etYourMean.getText().toString(), etExample.getText().toString(), etMeanExample.getText().toString());
                break;
            case R.id.img_spell:
                // The spelling dialog starts from the current word; the returned spelling replaces
                // the field and the cursor moves to its end.
                SpellDialog spellDialog = new SpellDialog(getActivity(), etNewWord.getText().toString(), new SpellDialog.DialogMessageListener() {
                    @Override
                    public void returnSpelling(String spell) {
                        etSpell.setText(spell);
                        etSpell.setSelection(etSpell.getText().length());
                    }
                });
                spellDialog.show();
                break;
            case R.id.imageView:
                //Chọn ảnh
                if(!etNewWord.getText().toString().isEmpty()) {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra(MyConstant.WORD,etNewWord.getText().toString());
                    startActivityForResult(intent,123);
                }
                break;
            case R.id.img_generate:
                // Same image-then-details flow as the editor action, but without requiring empty
                // spelling and meaning, so a successful lookup overwrites fields the user already
                // filled.
                if (!etNewWord.getText().toString().isEmpty()) {
                    if(getActivity()!=null&&!getActivity().isFinishing()) {
                        dialogLoading.show();
                    }
                    new GenerateImageTask(getActivity(), idFromQuote, new GenerateImageTask.GenerateImageTaskListener() {
                        @Override
                        public void result(String result) {
                            if(dialogLoading!=null&&getActivity()!=null&&!getActivity().isFinishing()) {
                                dialogLoading.hide();
                            }
                            try {
                                if (!result.isEmpty()) {
                                    Glide.with(AddWordFragment.this).load(result).into(imageView);
                                    imageLink = result;
                                } else {
                                    if(idFromQuote!=null) {
                                        Glide.with(AddWordFragment.this).load(MyConstant.LINK_VIEW+idFromQuote).asBitmap().into(imageView);
                                        imageLink=idFromQuote;
                                    }
                                }

                                if (etNewWord != null) {
                                    new GenerateInfoVocabulary(new GenerateInfoVocabulary.GenerateInfoVocabularyListner() {
                                        @Override
                                        public void result(Vocabulary vocabulary) {
                                                if (vocabulary != null && etSpell != null && etMean != null
                                                        && etExample != null && listener != null && etYourMean != null && etMeanExample != null) {
                                                    etSpell.setText(vocabulary.spell);
                                                    etMean.setText(vocabulary.mean);
                                                    etExample.setText(vocabulary.example1);
                                                    etYourMean.setText(vocabulary.your_mean);
                                                    etMeanExample.setText(vocabulary.mean_exmaple1);

                                                    // Unlike the editor-action path, the name is trimmed
                                                    // before being passed to the listener.
                                                    listener.returnDataWebview(vocabulary.name.trim());
                                                }

                                            UIUtils.hideSoftKeyboard(getActivity());
                                        }
                                    }).execute(etNewWord.getText().toString());
                                } else {
                                    Toast.makeText(getActivity(), R.string.str_category_error_meg, Toast.LENGTH_LONG).show();
                                    Log.e("Mai LOI", "AddWordFragment - onPostExecute");
                                }
                            }catch (Exception e){

                            }
                        }
                    }).execute(etNewWord.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Nhận ảnh đã chọn cho từ
        if(requestCode==123&& data!=null){
            if(resultCode==MyConstant.RESULT_CODE_FROM_DEVICE){
                imageLink = data.getStringExtra(MyConstant.LINK);
            }else if(resultCode==ImageActivity.RESULT_CODE){
                imageLink = data.getStringExtra(MyConstant.LINK);
            }
            // A missing LINK extra leaves imageLink null; nothing is loaded, and save will then
            // stop with image_error.
            if(imageLink!=null&&!imageLink.isEmpty()) {
                Glide.with(AddWordFragment.this).load(imageLink).into(imageView);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. For example, word
     * "apple" with an empty personal meaning shows meaning_error and writes nothing. A group is
     * required only for words, not phrases.
     */
    private void saveOrUpdateWord(String newWord, String spell, String meanVi, String yourMean, String exampleEn, String exampleVi) {
        if (newWord.isEmpty()) {
            CommonUtil.showToast(getActivity(), getString(R.string.new_word_error));
            return;
        }
        if (yourMean.isEmpty()) {
            CommonUtil.showToast(getActivity(), getString(R.string.meaning_error));
            return;
        }
        if (imageLink == null || imageLink.isEmpty()) {
            CommonUtil.showToast(getActivity(), getString(R.string.image_error));
            return;
        }
        if (txtGroupName.getTag() == null && !isPhrase) {
            CommonUtil.showToast(getActivity(), getString(R.string.group_name_error));
            return;
        }

        // The two tables use different column names: Phrase stores examples as example/translate
        // and has no favourite or groupID columns, while MyWord uses example1/mean_example1.
        ContentValues values = new ContentValues();
        long id = 0;
        String tableName = "";
        if (isPhrase) {
            tableName = "Phrase";
            values.put("name", newWord);
            values.put("spell", spell);
            values.put("mean", meanVi);
            values.put("example", exampleEn);
            values.put("translate", exampleVi);
            values.put("category", spCategory.getSelectedItemPosition());
            values.put("image", imageLink);
            values.put("your_mean", yourMean);
        } else {
            tableName = "MyWord";
            values.put("name", newWord);
            values.put("spell", spell);
            values.put("mean", meanVi);
            values.put("example1", exampleEn);
            values.put("mean_example1", exampleVi);
            values.put("category", spCategory.getSelectedItemPosition());
            values.put("image", imageLink);
            values.put("favourite", !cbLearnWord.isChecked());
            // The group id is stored as the string form of the label's tag, which the checks above
            // guarantee is non-null for words.
            values.put("groupID", txtGroupName.getTag().toString());
            values.put("your_mean", yourMean);
        }

        //add or update
        if (!isPhrase) {
            //kiểm tra nếu vacabulary khác null thì sẽ sửa
            if (vocabulary != null&&!isFromSachGiai) {
                // The update result (the number of affected rows) is stored in id. Zero rows is
                // not -1, so it is still reported as success below.
                id = Application.database.update(tableName, values, " id = ? ", new String[]{vocabulary.id + ""});

                vocabulary.name = newWord;
                vocabulary.spell = spell;
                vocabulary.mean = meanVi;
                vocabulary.your_mean = yourMean;
                vocabulary.example1 = exampleEn;
                vocabulary.mean_exmaple1 = exampleVi;
                vocabulary.category = spCategory.getSelectedItemPosition();
                vocabulary.image = imageLink;
                vocabulary.favourite = !cbLearnWord.isChecked();
                // The tag comes from a category id, so parsing it as an int mirrors what was
                // stored in groupID.
                vocabulary.group = Integer.parseInt(txtGroupName.getTag().toString());
            }
            //nếu bằng null thì thêm mới vào database
            else {
                // A fresh object is built from the inserted row so the listener receives the new
                // id and the saved values.
                id = Application.database.insert(tableName, null, values);
                vocabulary = new Vocabulary();
                vocabulary.id = (int) id;
                vocabulary.name = newWord;
                vocabulary.spell = spell;
                vocabulary.mean = meanVi;
                vocabulary.your_mean = yourMean;
                vocabulary.example1 = exampleEn;
                vocabulary.mean_exmaple1 = exampleVi;
                vocabulary.category = spCategory.getSelectedItemPosition();
                vocabulary.image = imageLink;
                vocabulary.favourite = !cbLearnWord.isChecked();
                vocabulary.group = Integer.parseInt(txtGroupName.getTag().toString());
            }
        } else {
            // A phrase is updated only if a row with its id already exists; otherwise it is
            // inserted, reusing the existing id when there is one so the phrase keeps that id.
            Vocabulary vocabulary1 = vocabulary == null ? null : DatabaseHelper.getInstance().getPhrase(vocabulary.id);
            if (vocabulary1 != null) {
                id = Application.database.update(tableName, values, " id = ? ", new String[]{vocabulary.id + ""});

                vocabulary.name = newWord;
                vocabulary.spell = spell;
                vocabulary.mean = meanVi;
                vocabulary.your_mean = yourMean;
                vocabulary.example1 = exampleEn;
                vocabulary.mean_exmaple1 = exampleVi;
                vocabulary.category = spCategory.getSelectedItemPosition();
                vocabulary.image = imageLink;
                // Phrases are always marked favourite, whatever the checkbox says, since the
                // checkbox is disabled for them.
                vocabulary.favourite = true;
                if (txtGroupName.getTag() != null) {
                    vocabulary.group = Integer.parseInt(txtGroupName.getTag().toString());
                } else {
                    // Phrases may have no group tag, so 0 is used as the group.
                    vocabulary.group = 0;
                }
            } else {
                if (vocabulary != null) {
                    values.put("id", vocabulary.id);
                }
                id = Application.database.insert(tableName, null, values);
                vocabulary = new Vocabulary();
                vocabulary.id = (int) id;
                vocabulary.name = newWord;
                vocabulary.spell = spell;
                vocabulary.mean = meanVi;
                vocabulary.your_mean = yourMean;
                vocabulary.example1 = exampleEn;
                vocabulary.mean_exmaple1 = exampleVi;
                vocabulary.category = spCategory.getSelectedItemPosition();
                vocabulary.image = imageLink;
                vocabulary.favourite = true;
                if (txtGroupName.getTag() != null) {
                    vocabulary.group = Integer.parseInt(txtGroupName.getTag().toString());
                } else {
                    vocabulary.group = 0;
                }
            }
        }

        // Only -1 counts as failure. In that case no toast is shown, the listener is not called
        // and the form stays open.
        if (id != -1) {
            String message = "";
            if (!isPhrase) {
                // For example, word "apple" in group "Fruits" gives "\"apple\" Add/update to group
                // \"Fruits\" Successfully".
                message = "\"" + newWord + "\" Add/update to group \"" + txtGroupName.getText().toString().trim() + "\" Successfully";
            } else {
                message = "\"" + newWord + "\" Update to list english phrase successfully";
            }

            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            listener.onFinish(true, vocabulary);
        }
    }

    /**
     * Raises the snackbar's text view to at most 5 lines and returns the same snackbar so calls
     * can be chained.
     */
    private static Snackbar multilineSnackbar(Snackbar snackbar) {
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(5);
        return snackbar;
    }

    private void showInformDialog() {
        // The dialog appears only while the preference flag is unset. The callback stores isClick,
        // so once it is saved as true the dialog stays hidden.
        if (!SharePreUtils.isShowInformAddWordDialog(getActivity())) {
            InformCategoryDialog editCategoryDialog = new InformCategoryDialog(getActivity(),
                    getString(R.string.inform_message_add_word), new InformCategoryDialog.DialogMessageListener() {
                @Override
                public void returnCategoryName(boolean isClick) {
                    SharePreUtils.setShowInformAddWordDialog(getActivity(), isClick);
                }
            });
            editCategoryDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_word;
    }

    /**
     * Callbacks to the host. The boolean of onFinish is true after any successful save, insert or
     * update, and false on cancel; returnDataWebview receives the name from an auto-fill lookup.
     */
    public interface AddWordFragmentListener {
        void onFinish(boolean isEdit, Vocabulary vocabulary);

        void returnDataWebview(String word);
    }
}
