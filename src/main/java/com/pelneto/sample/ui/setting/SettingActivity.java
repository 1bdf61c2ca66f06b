/*
 * Builds the settings screen in a fixed order: onCreate inflates the layout, initControl copies
 * every stored value into the controls, and only then does initEvent attach the listeners. The
 * annotated view fields are filled by SettingActivity_ViewBinding, which also routes clicks on the
 * three time labels to onClick and on the back icon to onFinishActivity. The radio groups,
 * switches and spinners each share one listener per kind and tell controls apart by view id. The
 * reminder switch and the interval picker also schedule or cancel the alarm through AlarmUtils.
 * The subscribe switch changes the FCM topic subscription.
 */
package com.pelneto.sample.ui.setting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Settings screen (the home screen's gear icon; no extras). Every control writes at once the
 * preference that the rest of the app reads through SharePreUtils: the vocabulary reminder (its
 * alarm is created or cancelled with the switch, and created again when the interval changes), how
 * words are learned and spoken, the translation language, the lesson font size and the news topic.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.sw_reminder)
    SwitchCompat swReminder;
    @BindView(R.id.txt_interval)
    TextView txtInterval;
    @BindView(R.id.txt_time_start)
    TextView txtTimeStart;
    @BindView(R.id.txt_time_end)
    TextView txtTimeEnd;
    @BindView(R.id.rg_show_type)
    RadioGroup rgShowType;
    @BindView(R.id.rg_words)
    RadioGroup rgWords;
    @BindView(R.id.rg_order)
    RadioGroup rgOrder;
    @BindView(R.id.sw_sound)
    SwitchCompat swSound;
    @BindView(R.id.sw_animation)
    SwitchCompat swAnimation;
    @BindView(R.id.rg_kind_learn)
    RadioGroup rgKindLearn;
    @BindView(R.id.sp_language)
    Spinner spLanguage;
    @BindView(R.id.sp_font_size)
    Spinner spFontSize;
    @BindView(R.id.sw_subscribe)
    SwitchCompat swSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initControl has to run before initEvent; if the order were reversed, restoring a checked
        // reminder switch would call AlarmUtils.create on every opening of the screen.
        initControl();
        initEvent();
    }

    /**
     * Shows the stored values. It runs before initEvent, so setting them saves nothing.
     */
    private void initControl() {
        swReminder.setChecked(SharePreUtils.isShowNotificationVoca(this));
        txtInterval.setText(SharePreUtils.getTimeDelayVoca(this));
        txtTimeStart.setText(SharePreUtils.getTimeStartVoca(this));
        txtTimeEnd.setText(SharePreUtils.getTimeEndVoca(this));
        // A stored true selects the overlay button and false the notification button; the radio
        // listener maps the chosen button back the same way.
        rgShowType.check(SharePreUtils.getTypeNotificationVoca(this) ? R.id.rb_overlay : R.id.rb_notification);
        rgWords.check(SharePreUtils.isWordByHeartVoca(this) ? R.id.rb_by_heart : R.id.rb_favourite);
        rgOrder.check(SharePreUtils.isShowWordRandomVoca(this) ? R.id.rb_random : R.id.rb_in_order);
        swSound.setChecked(SharePreUtils.isSoundVoca(this));
        swAnimation.setChecked(SharePreUtils.isAnimation(this));
        // Kind 0 selects the spelling button and any other stored number selects the word button;
        // saveKindOfLearn only ever writes back 0 or 1.
        rgKindLearn.check(SharePreUtils.getKindOfLearn(this) == 0 ? R.id.rb_kind_spelling : R.id.rb_kind_word);
        swSubscribe.setChecked(SharePreUtils.isSubscribe(this));
        initSpinner(spLanguage, R.array.setting_languages, SharePreUtils.getLanguage(this));
        // The font size is stored as an int, so it is turned into text to match the array entries,
        // e.g. 14 becomes "14".
        initSpinner(spFontSize, R.array.setting_font_sizes, String.valueOf(SharePreUtils.getSizeFont(this)));
    }

    /**
     * Fills the spinner from a string-array resource and selects the entry whose text equals value
     * exactly; when nothing matches, the spinner stays at position 0.
     */
    private void initSpinner(Spinner spinner, int arrayId, String value) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The same array is read again as strings to find the index; indexOf returns the first
        // match, so with duplicate entries the first one is selected.
        List<String> values = Arrays.asList(getResources().getStringArray(arrayId));
        if (values.contains(value)) {
            spinner.setSelection(values.indexOf(value));
        }
    }

    private void initEvent() {
        swReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The flag is saved before AlarmUtils runs, so the stored state already matches
                // the switch when the alarm is created or cancelled.
                SharePreUtils.setShowNotificationVoca(SettingActivity.this, checked);
                if (checked) {
                    AlarmUtils.create(SettingActivity.this);
                } else {
                    AlarmUtils.cancelAlarm(SettingActivity.this);
                }
            }
        });
        RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each group saves whether the chosen button is one particular id, so any other
                // button in that group stores the opposite value.
                switch (group.getId()) {
                    case R.id.rg_show_type:
                        SharePreUtils.setTypeNotificationVoca(SettingActivity.this, checkedId == R.id.rb_overlay);
                        break;
                    case R.id.rg_words:
                        SharePreUtils.setWordByHeartVoca(SettingActivity.this, checkedId == R.id.rb_by_heart);
                        break;
                    case R.id.rg_order:
                        SharePreUtils.setShowWordRandomVoca(SettingActivity.this, checkedId == R.id.rb_random);
                        break;
                    case R.id.rg_kind_learn:
                        SharePreUtils.saveKindOfLearn(SettingActivity.this, checkedId == R.id.rb_kind_spelling ? 0 : 1);
                        break;
                }
            }
        };
        rgShowType.setOnCheckedChangeListener(radioListener);
        rgWords.setOnCheckedChangeListener(radioListener);
        rgOrder.setOnCheckedChangeListener(radioListener);
        rgKindLearn.setOnCheckedChangeListener(radioListener);
        CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                switch (compoundButton.getId()) {
                    case R.id.sw_sound:
                        SharePreUtils.setSoundVoca(SettingActivity.this, checked);
                        break;
                    case R.id.sw_animation:
                        SharePreUtils.setAnimation(SettingActivity.this, checked);
                        break;
                    case R.id.sw_subscribe:
                        SharePreUtils.setSubscribe(SettingActivity.this, checked);
                        // The preference and the FCM topic change together, so isSubscribe always
                        // reports the subscription last asked for.
                        CommonUtil.subscribeFCM(checked);
                        break;
                }
            }
        };
        swSound.setOnCheckedChangeListener(switchListener);
        swAnimation.setOnCheckedChangeListener(switchListener);
        swSubscribe.setOnCheckedChangeListener(switchListener);
        // A Spinner reports its selection to this listener after its first layout, so on opening
        // each spinner saves the entry it shows. When the stored value had no matching entry, that
        // entry is position 0, which then replaces the stored value.
        AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                if (parent.getId() == R.id.sp_language) {
                    SharePreUtils.saveLanguage(SettingActivity.this, value);
                } else {
                    // Every font-size entry must be plain digits, because a non-numeric entry
                    // makes Integer.parseInt throw NumberFormatException here.
                    SharePreUtils.saveSizeFont(SettingActivity.this, Integer.parseInt(value));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spLanguage.setOnItemSelectedListener(spinnerListener);
        spFontSize.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * Serves all three time labels: the label's own text seeds a 24-hour picker, and the confirmed
     * time is saved under that label's key and then shown.
     */
    @OnClick({R.id.txt_interval, R.id.txt_time_start, R.id.txt_time_end})
    public void onClick(final View view) {
        // The text must be two numbers separated by ':', e.g. "0:30" opens the picker at 0 h 30
        // min; any other text makes the parsing or the index fail before the dialog opens.
        String[] time = ((TextView) view).getText().toString().split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Minutes are padded to two digits and hours are not, e.g. hour 8 and minute 5
                // become "8:05", the same shape as the stored defaults.
                String value = String.format(Locale.US, "%d:%02d", hour, minute);
                switch (view.getId()) {
                    case R.id.txt_interval:
                        // AlarmUtils repeats every interval, so it can't be zero.
                        if (hour == 0 && minute == 0) {
                            Toast.makeText(SettingActivity.this, R.string.setting_interval_zero, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        SharePreUtils.setTimeDelayVoca(SettingActivity.this, value);
                        // A running reminder is scheduled again with the new interval.
                        if (SharePreUtils.isShowNotificationVoca(SettingActivity.this)) {
                            AlarmUtils.create(SettingActivity.this);
                        }
                        break;
                    case R.id.txt_time_start:
                        SharePreUtils.setTimeStartVoca(SettingActivity.this, value);
                        break;
                    case R.id.txt_time_end:
                        SharePreUtils.setTimeEndVoca(SettingActivity.this, value);
                        break;
                }
                ((TextView) view).setText(value);
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    @OnClick(R.id.img_left)
    public void onFinishActivity(View view) {
        // Nothing is left to save on leaving, because every control wrote its preference the
        // moment it changed.
        finish();
    }
}
