package com.dorreren.kdhRadio;

import android.app.Dialog;

import com.dorreren.kdhRadio.fragment.CaseFrag;
import com.dorreren.kdhRadio.fragment.HomePageFrag;
import com.dorreren.kdhRadio.fragment.SettingFrag;
import com.dorreren.kdhRadio.libinterphone.SqliteUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers start-up by the stored flag: flag 0 shows the first-start hint, stores the flag for the
 * system language and, on OK, requests a permission with code 3, while flag 1 picks Chinese with
 * no hint. The first test also switches tabs and checks that only the shown tab's page stays
 * attached.
 */
public class StartTest extends AppTesting {

    @Test
    public void firstStartAsksForLocationOnceAndTabsSwitch() {
        SqliteUtil.User_Write_isfirst(RuntimeEnvironment.getApplication(), "0");
        launch();

        // The hint is up, and the flag for the system language (English) is stored.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(2, SqliteUtil.User_Read_isfirst(activity));
        hint.findViewById(R.id.btn_ok).performClick();
        // The OK button requests the permission and closes the hint.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(hint.isShowing());

        assertNotNull(page(HomePageFrag.class));
        showTab(1);
        assertNotNull(page(CaseFrag.class));
        // Switching tabs detaches the previous page, so no home fragment is left.
        assertNull(page(HomePageFrag.class));
        showTab(2);
        assertNotNull(page(SettingFrag.class));
    }

    @Test
    @Config(qualifiers = "en")
    public void storedFlagPicksTheLocaleWithoutTheHint() {
        SqliteUtil.User_Write_isfirst(RuntimeEnvironment.getApplication(), "1");
        launch();

        // No dialog was shown at all, so getLatestDialog gives null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("首页", activity.getString(R.string.home_page));
    }
}
