/*
 * Checks the app's small rules under Robolectric: random answer picking, the choice between the
 * user's and the dictionary's meaning, accent removal, audio timer arithmetic and storage
 * permission status. Each test builds its own inputs, so the tests share no state and can run in
 * any order.
 */
package com.pelneto.sample.core;

import android.Manifest;
import android.app.Activity;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.model.Word;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.Utilities;
import com.pelneto.sample.utils.VNCharacterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void randomAnswersComeFromThePoolBeforeReturning() {
        final List<Vocabulary> pool = new ArrayList<>();
        for (String name : new String[]{"cat", "dog", "sun"}) {
            Vocabulary v = new Vocabulary();
            v.name = name;
            pool.add(v);
        }
        final Set<String> picked = new HashSet<>();
        Word word = new Word();
        // Each pick is removed from the pool, so three calls cover all three names only if every
        // call answers once with an item from the current pool.
        for (int i = 0; i < 3; i++) {
            // the quiz removes each pick from the pool inside the callback
            word.getRandomAnswer(pool, new Word.WordListener() {
                @Override
                public void returnTopic(Vocabulary vocabulary) {
                    picked.add(vocabulary.name);
                    pool.remove(vocabulary);
                }
            });
        }
        assertEquals(new HashSet<>(Arrays.asList("cat", "dog", "sun")), picked);
        // With the pool now empty, getRandomAnswer must return without calling the listener.
        word.getRandomAnswer(pool, new Word.WordListener() {
            @Override
            public void returnTopic(Vocabulary vocabulary) {
                throw new AssertionError("an empty pool gives no answer");
            }
        });
    }

    @Test
    public void theCorrectMeaningIsTheUsersOwnElseTheDictionarys() {
        // The third and fourth arguments hold the dictionary and user meanings, padded with spaces
        // to show that the result is trimmed.
        Vocabulary v = new Vocabulary(1, "apple", " a fruit ", " quả táo ", "", 1, "", "", "", "", false, "", 0);
        assertEquals("quả táo", v.getCorrectMean());
        // A blank user meaning counts as none, so the trimmed dictionary meaning is used.
        v.your_mean = "  ";
        assertEquals("a fruit", v.getCorrectMean());
        // A default Vocabulary gives an empty string, not null.
        assertEquals("", new Vocabulary().getCorrectMean());
    }

    @Test
    public void accentsAreRemoved() {
        // Covers letters with two marks, such as ệ and ườ, and the upper-case Đ that NFD does not
        // split.
        assertEquals("Tieng Viet dep, DUONG ve nha", VNCharacterUtils.removeAccent("Tiếng Việt đẹp, ĐƯỜNG về nhà"));
        assertEquals("Listen and read", VNCharacterUtils.removeAccent("Listen and read"));
    }

    @Test
    public void audioBarTimes() {
        Utilities utils = new Utilities();
        assertEquals("0:00", utils.milliSecondsToTimer(999));
        assertEquals("1:05", utils.milliSecondsToTimer(65_000));
        // 3 725 400 ms is 3725 s, which is 1 h, 2 min and 5 s; the 400 ms are dropped.
        assertEquals("1:02:05", utils.milliSecondsToTimer(3_725_400));
        assertEquals(25, utils.getProgressPercentage(30_500, 120_000));
        // 500 ms is 0 whole seconds, so the early return gives 0.
        assertEquals(0, utils.getProgressPercentage(0, 500));
        // 120 900 ms counts as 120 s, and 25 * 120 / 100 = 30 s.
        assertEquals(30_000, utils.progressToTimer(25, 120_900));
        assertEquals(0, utils.progressToTimer(50, 0));
    }

    @Test
    public void storagePermissionStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // With the permission not granted and no rationale to show, the status is
        // BLOCKED_OR_NEVER_ASKED; once the rationale flag is set, it becomes DENIED.
        assertEquals(MyConstant.BLOCKED_OR_NEVER_ASKED, CommonUtil.getPermissionStatus(activity, read));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        assertEquals(MyConstant.DENIED, CommonUtil.getPermissionStatus(activity, read));

        // Without the permission, verifyStoragePermissions asks for the whole storage set under
        // the storage request code.
        CommonUtil.verifyStoragePermissions(activity);
        assertEquals(MyConstant.REQUEST_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(MyConstant.PERMISSIONS_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyConstant.PERMISSIONS_STORAGE);
        assertEquals(MyConstant.GRANTED, CommonUtil.getPermissionStatus(activity, read));
        // After the grant, the last recorded request is kept and compared by identity, which shows
        // that the second call made no new request.
        Object lastRequest = shadowOf(activity).getLastRequestedPermission();
        CommonUtil.verifyStoragePermissions(activity);
        assertSame("granted: not asked again", lastRequest, shadowOf(activity).getLastRequestedPermission());
    }
}
