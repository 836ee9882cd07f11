package com.dorreren.kdhRadio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorreren.kdhRadio.activity.CaseListActivity;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.CaseFrag;
import com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag;
import com.dorreren.kdhRadio.libinterphone.CaseDialog;
import com.lib.vinson.util.ACache;
import com.lib.vinson.widget.ActionBarLayout;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers saving a case from tab 1: save clicks the save button, expects a CaseDialog, types the
 * name and confirms. Results are read back from the ACache store "CaseData" and from the action
 * bar's title. The tests check the key format, that an invalid page blocks the dialog, and a round
 * trip through CaseListActivity that reloads the saved values.
 */
public class CaseSaveTest extends AppTesting {

    @Before
    public void showCase() {
        launch();
        showTab(1);
    }

    private String title() {
        // View 1 of the case page's action bar holds the title.
        return ((ActionBarLayout) view(page(CaseFrag.class), R.id.abl_case)).getView(1).getText().toString();
    }

    private void save(String name) {
        click(page(CaseFrag.class), R.id.btn_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if another dialog is on top, as when an invalid page stops the save.
        assertTrue(dialog instanceof CaseDialog);
        ((EditText) dialog.findViewById(R.id.et_case_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(50);
    }

    @Test
    public void saveStoresTheCaseUnderItsName() {
        type(page(FreqModelFrag.class), R.id.et_A_freq, "146.52");
        save("Club");

        // The key joins the package name, the case name after & and the model id after @.
        assertEquals("[com.dorreren.kdhRadio&Club@YF_6800]", ACache.get(activity, "CaseData").getKeys().toString());
        assertEquals("Club", title());
    }

    @Test
    public void aPageErrorStopsTheSave() {
        type(page(FreqModelFrag.class), R.id.et_A_freq, "999");
        click(page(CaseFrag.class), R.id.btn_save);

        // The toast names the failing page; no CaseDialog appears and the store stays empty.
        assertEquals("VFO mode has invalid input, please check it", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CaseDialog);
        assertTrue(ACache.get(activity, "CaseData").getKeys().isEmpty());
    }

    @Test
    public void aSavedCaseOpensFromTheList() {
        type(page(FreqModelFrag.class), R.id.et_A_freq, "146.52");
        save("Club");
        // Factory default and a cleared case name make sure the values checked below can only come
        // from the saved case.
        click(page(CaseFrag.class), R.id.tv_factory_default);
        Variables.currCaseName = "";

        // The action bar's item opens the list.
        view(page(CaseFrag.class), R.id.abl_case).findViewById(2).performClick();
        // The list is started for a result; Robolectric only records the intent, so the test
        // builds CaseListActivity from it while MainActivity is paused and stopped, as it would be
        // on a device.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, started).setup().get();
        ListView lvCase = list.findViewById(R.id.lv_case);
        shadowOf(lvCase).populateItems();
        assertEquals(1, lvCase.getCount());
        shadowOf(lvCase).performItemClick(0);
        assertTrue(list.isFinishing());
        // The result is not delivered by itself, so the test hands RESULT_OK to MainActivity and
        // then restarts and resumes it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        controller.restart().resume();
        idle(50);

        IconEditClearView freq = (IconEditClearView) view(page(FreqModelFrag.class), R.id.et_A_freq);
        // The reloaded frequency is padded to five decimals, and the title shows the opened case's
        // name.
        assertEquals("146.52000", freq.getInputView().getText().toString());
        assertEquals("Club", title());
    }
}
