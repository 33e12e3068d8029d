/*
 * Checks what applyLetterSize writes for a {part, offset} pair: base size plus offset for the part
 * named, with part 0 meaning all four parts.
 */
package app.text2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty and unset
     * keys read as the default 0.
     */
    private final SettingsStore store = new SettingsStore(
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE));

    @Test
    public void letterSizeOfAllSetsEachBaseSizePlusTheOffset() {
        store.applyLetterSize(new int[]{0, 2});

        // Part 0 sets all four: 18 + 2, 16 + 2, 16 + 2 and 15 + 2.
        assertEquals(20, store.getInt(store.letterSizeQuestionKey, 0));
        assertEquals(18, store.getInt(store.letterSizeJeKey, 0));
        assertEquals(18, store.getInt(store.letterSizeSelectKey, 0));
        assertEquals(17, store.getInt(store.letterSizeExpKey, 0));
    }

    @Test
    public void letterSizeOfOnePartLeavesTheOthers() {
        store.applyLetterSize(new int[]{2, 3});
        store.applyLetterSize(new int[]{4, -1});

        // Part 2 set je to 16 + 3 and part 4 set the explanation to 15 - 1; the question and
        // select keys were never written.
        assertEquals(19, store.getInt(store.letterSizeJeKey, 0));
        assertEquals(14, store.getInt(store.letterSizeExpKey, 0));
        assertEquals(0, store.getInt(store.letterSizeQuestionKey, 0));
        assertEquals(0, store.getInt(store.letterSizeSelectKey, 0));
    }
}
