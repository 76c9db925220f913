/*
 * Checks SearchMatcher.match(query, title, pinyin), the drawer search's matching rule. The result
 * counts as a hit when its score is above zero, and startPos gives the index in the title where
 * the query starts. Reversed pinyin word order must miss, and an empty query or an empty title
 * gives null.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.SearchMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer search's matching rule: part of a title, any case, or the pinyin of its words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchMatcherTest {
    /**
     * One shared matcher from getInstance serves every test.
     */
    private final SearchMatcher matcher = SearchMatcher.getInstance();

    @Test
    public void partOfTitleMatchesInAnyCase() {
        // "ame" is found at index 1 of "Camera", where "C" is index 0.
        SearchItemInfo exact = matcher.match("ame", "Camera", "");
        assertTrue(exact.score > 0);
        assertEquals(1, exact.startPos);

        // The upper-case "CAM" still matches "Camera", starting at index 0.
        SearchItemInfo anyCase = matcher.match("CAM", "Camera", "");
        assertTrue(anyCase.score > 0);
        assertEquals(0, anyCase.startPos);
    }

    @Test
    public void pinyinOfEachWordMatchesChineseTitle() {
        // 微信 (WeChat): one pinyin entry per character, "~" between them.
        SearchItemInfo item = matcher.match("wei xin", "\u5fae\u4fe1", "wei~xin");
        assertTrue(item.score > 0);

        // A miss may come back either as null or as a result with a score of zero or less, so both
        // are accepted.
        SearchItemInfo miss = matcher.match("xin wei", "\u5fae\u4fe1", "wei~xin");
        assertTrue(miss == null || miss.score <= 0);
    }

    @Test
    public void emptyQueryMatchesNothing() {
        // An empty query and an empty title each return null, not a result with a low score.
        assertNull(matcher.match("", "Camera", ""));
        assertNull(matcher.match("cam", "", ""));
    }
}
