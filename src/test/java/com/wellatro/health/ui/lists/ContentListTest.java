/*
 * Checks that a keyword list screen opened with source 3 and "river" asks the server once for that
 * keyword. Tapping an item then opens the reader with the same source and keyword. list, texts and
 * asked come from ListScreens.
 */
package com.wellatro.health.ui.lists;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.wellatro.health.ui.navibar.ListScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContentListTest extends ListScreens {
    @Test
    public void keywordListAsksTheServerForTheKeyword() throws Exception {
        Intent intent = new Intent().putExtra("source_type", 3).putExtra("keywords", "river")
                .putExtra("doc_channelid", "best").putExtra("doc_docid", "n05");
        ContentListActivity screen = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        ListView lv = list(screen);
        await(() -> texts(lv).startsWith("City opens a new riverside park\n"));
        assertEquals(1, asked("keywords=river"));
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent news = shadowOf(screen).getNextStartedActivity();
        assertEquals("n01", news.getStringExtra("docid"));
        assertEquals(3, news.getIntExtra("source_type", -1));
        assertEquals("river", news.getStringExtra("keywords"));
    }
}
