package com.dorreren.kdhRadio;

import com.dorreren.kdhRadio.fragment.SettingFrag;
import com.dorreren.kdhRadio.libinterphone.SqliteUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Checks that the settings tab's language buttons store flag 1 for Chinese and 2 for English,
 * switch the app's strings at once, and show the settings tab again after the screen is rebuilt.
 * The en qualifier makes English the starting language.
 */
public class SettingTest extends AppTesting {

    @Test
    @Config(qualifiers = "en")
    public void switchingTheLanguageRebuildsEveryTabAndIsKept() {
        launch();
        showTab(2);
        click(page(SettingFrag.class), R.id.tv_chinese);

        assertEquals(1, SqliteUtil.User_Read_isfirst(activity));
        assertEquals("设置", activity.getString(R.string.setting));
        // The rebuilt screen shows the settings tab again.
        assertNotNull(page(SettingFrag.class));

        click(page(SettingFrag.class), R.id.tv_english);
        assertEquals(2, SqliteUtil.User_Read_isfirst(activity));
        assertEquals("Settings", activity.getString(R.string.setting));
    }
}
