/*
 * Drives the medical calculator list and the calculator screens it opens under Robolectric, with
 * one test per calculator or group of calculators. Before each test openList builds
 * ToolMainActivity. open() then taps the row with a given tool id, builds the activity that tap
 * started, and keeps it in tool. fill, click, pick and pickDate all act on views of that kept
 * screen, and calc presses its calculate button. A check reads either the newest toast, which is
 * how a screen refuses missing or out-of-range input, or the text of a result view.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.user.x.tools.model.ToolItemModel;
import com.lanrelor.rubik.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

/** The medical calculators: the list (me tab → 医学计算), each calculator from its row, the explanation screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {

    /**
     * Rebuilt before every test. Its tools list and list view are read directly to find rows and
     * tap them.
     */
    private ToolMainActivity main;
    /**
     * The calculator screen that open() built last. Every helper below looks its views up here, so
     * a second open() moves all of them to the new screen.
     */
    private Activity tool;

    @Before
    public void openList() {
        // as UserFragment starts it
        main = Robolectric.buildActivity(ToolMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolMainActivity.class)).setup().get();
    }

    /** Taps the list row with this tool id; returns the screen it opens, which bears the row's name. */
    private Activity open(int id) throws Exception {
        // Stays null when no tool row has this id. The started intent is then null too, and open
        // fails before it builds anything.
        String name = null;
        for (int p = 0; p < main.tools.size(); p++) {
            // Rows of type 0 are passed over, so only rows with a nonzero type are tapped.
            if (main.tools.get(p).id == id && main.tools.get(p).type != 0) {
                name = main.tools.get(p).name;
                // The position is passed as both position and row id, with no view. The loop keeps
                // going after a match, so a duplicated id would be tapped twice;
                // listHoldsEachToolOnceAndJumpsByLetter rules that out.
                main.list.performItemClick(null, p, p);
            }
        }
        // The tap only records the start. The screen is built by hand from the recorded intent, so
        // whatever extras the row put in reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is taken from the intent's component, so open works for whichever screen the
        // row's switch picks.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        tool = Robolectric.buildActivity(type, intent).setup().get();
        // Each calculator shows its row's name as its title, which confirms that the right row was
        // tapped.
        assertEquals(name, text(R.id.tv_header_title));
        return tool;
    }

    private void fill(int id, String text) {
        ((TextView) tool.findViewById(id)).setText(text);
    }

    private void click(int id) {
        tool.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) tool.findViewById(id)).getText().toString();
    }

    private void calc() {
        click(R.id.doctor_tool_calculate_btn);
    }

    /**
     * Compares with the newest toast only, so a toast shown earlier in the same test cannot
     * satisfy a later check.
     */
    private void assertToast(int res) {
        assertEquals(tool.getString(res), ShadowToast.getTextOfLatestToast());
    }

    /** Picks item `which` in the list dialog the view opens. */
    private void pick(int id, int which) {
        // The view's click must show an AlertDialog holding a list. Item which is then clicked by
        // position, counting from 0.
        click(id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    private void pickDate(int id, int year, int month, int day) {
        click(id);
        // The date listener is called directly, skipping the dialog's buttons. month follows
        // DatePickerDialog and counts from 0, so 3 means April.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(null, year, month, day);
    }

    @Test
    public void listHoldsEachToolOnceAndJumpsByLetter() throws Exception {
        // A sorted set, so first() and last() give the smallest and largest id, and add() reports
        // a duplicate by returning false.
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (ToolItemModel row : main.tools) {
            if (row.type != 0) {
                // Fails on the second row carrying an id, and the message names that id.
                assertTrue("twice: " + row.id, ids.add(row.id));
            }
        }
        // ids 0..43, the ones the list's switch opens
        assertEquals(44, ids.size());
        // 44 distinct ids with a smallest of 0 and a largest of 43 means the ids are exactly 0 to
        // 43, with no gaps.
        assertEquals(0, (int) ids.first());
        assertEquals(43, (int) ids.last());
        // touch "Z", the last of the bar's 27 letters: the list jumps to the Z header
        View bar = main.findViewById(R.id.ltlv_tool);
        // The centre of the 27th of 27 equal slots. For a bar 540 pixels high, 540 × 26.5 / 27 =
        // 530.
        float y = bar.getHeight() * 26.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Runs whatever the touch posted to the main thread, so the selection has moved before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Z", main.tools.get(main.list.getSelectedItemPosition()).name);
    }

    @Test
    public void explanationShowsForTypes0To4() throws Exception {
        // Indexed by tool id. Tools 0 to 4 each open ToolDetail with their own title and their own
        // text.
        int[] titles = {R.string.tool_list_detail_tip_1, R.string.tool_list_detail_tip_2, R.string.tool_list_detail_tip_3,
                R.string.tool_list_detail_tip_4, R.string.tool_list_detail_tip_5};
        int[] texts = {R.string.bmp, R.string.people, R.string.na, R.string.yuzhouresut, R.string.neishengjiresult};
        for (int t = 0; t < 5; t++) {
            // Each pass replaces tool with the new calculator, while main stays the same list.
            open(t);
            // Tapping the result area starts the explanation screen, which is taken from tool
            // through App.next.
            click(R.id.doctor_tool_calculate_result);
            ToolDetail detail = App.next(tool, ToolDetail.class);
            assertEquals(detail.getString(texts[t]), ((TextView) detail.findViewById(R.id.doctor_tool_detail)).getText().toString());
            assertEquals(detail.getString(titles[t]),
                    ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
        }
    }

    @Test
    public void bmi() throws Exception {
        open(0);
        // Calculating with both fields empty is refused with a toast.
        calc();
        assertToast(R.string.tool_list_bmi_msg_1);
        fill(R.id.doctor_tool_tizhong, "70");
        fill(R.id.doctor_tool_shengao, "175");
        calc();
        // 70 / 1.75² = 22.857…, shown rounded to two decimals.
        assertEquals("22.86", text(R.id.doctor_tool_result));
        // The clean button resets the result to a dash and empties the inputs.
        click(R.id.doctor_tool_calculate_clean);
        assertEquals("-", text(R.id.doctor_tool_result));
        assertEquals("", text(R.id.doctor_tool_tizhong));
    }

    @Test
    public void bodySurface() throws Exception {
        open(1);
        fill(R.id.doctor_tool_tizhong, "70");
        // Weight alone is refused; the second field must be filled as well.
        calc();
        assertToast(R.string.tool_list_bmi_msg_2);
        fill(R.id.doctor_tool_shengao, "175");
        calc();
        assertEquals("1.881 m2", text(R.id.doctor_tool_result));
    }

    @Test
    public void sodium() throws Exception {
        open(2);
        fill(R.id.doctor_tool_tizhong, "60");
        calc();
        assertToast(R.string.tool_list_buna_tip_2);
        fill(R.id.doctor_tool_shengao, "130");
        calc();
        assertEquals("432.000 mL", text(R.id.doctor_tool_result));
        // Choosing the second option and then tapping condition_search_department switches the
        // result from mL to grams. It also shows the tip_11 text as the way to give it.
        pick(R.id.doctor_tool_na, 1);
        click(R.id.condition_search_department);
        calc();
        assertEquals("20.880 g", text(R.id.doctor_tool_result));
        assertEquals(tool.getString(R.string.tool_list_buna_tip_11), text(R.id.doctor_tool_add_method));
    }

    @Test
    public void gestationalWeeks() throws Exception {
        open(3);
        // Because months count from 0, this is 1 April 2024. The fields show month + 1, as the
        // 2024-6-14 check confirms.
        pickDate(R.id.doctor_tool_tizhong, 2024, 3, 1);
        pickDate(R.id.doctor_tool_shengao, 2024, 5, 14);
        // A second date of 1 March falls before the 1 April start. It is refused with a toast, and
        // the field keeps 2024-6-14.
        pickDate(R.id.doctor_tool_shengao, 2024, 2, 1);
        assertToast(R.string.tool_list_yunzhou_tip_3);
        assertEquals("2024-6-14", text(R.id.doctor_tool_shengao));
        calc();
        // 280 days after 1 April 2024: 275 days reach 1 January 2025, and five more give 6
        // January.
        assertEquals("2025-1-6", text(R.id.doctor_tool_yucahnq));
        // 1 April to 14 June is 74 days, which is 10 weeks and 4 days.
        assertEquals("10周4天", text(R.id.doctor_tool_yuzhou));
    }

    @Test
    public void creatinineClearance() throws Exception {
        open(4);
        fill(R.id.doctor_tool_tizhong, "60");
        fill(R.id.doctor_tool_shengao, "150");
        fill(R.id.doctor_tool_xuejinong, "100");
        calc();
        // 150 in doctor_tool_shengao is refused here, while 40 is accepted below.
        assertToast(R.string.tool_list_neishengji_tip_6);
        fill(R.id.doctor_tool_shengao, "40");
        calc();
        // 73.80 equals (140 − 40) × 60 × 1.23 / 100.
        assertEquals("73.80 mL/min", text(R.id.doctor_tool_result));
    }

    @Test
    public void steroidEquivalence() throws Exception {
        open(5);
        // With nothing chosen, calculating is refused and the screen asks for a choice first.
        calc();
        assertToast(R.string.tool_list_jisu_tip_3);
        pick(R.id.doctor_tool_tizhong, 2);
        pick(R.id.doctor_tool_yucahnq, 6);
        fill(R.id.doctor_tool_shengao, "10");
        calc();
        assertEquals("1.50", text(R.id.doctor_tool_yuzhou));
    }

    @Test
    public void renalFailureIndex() throws Exception {
        open(6);
        fill(R.id.doctor_tool_niaona, "30");
        fill(R.id.doctor_tool_xuejigan, "150");
        calc();
        assertToast(R.string.tool_list_shenshuai_tip_8);
        fill(R.id.doctor_tool_niaojigan, "9000");
        calc();
        // 30 × 150 / 9000 = 0.50.
        assertEquals("0.50", text(R.id.doctor_tool_result));
    }

    @Test
    public void pregnancyDrugGrades() throws Exception {
        // Row 7 opens a screen of its own class, with nothing to calculate.
        assertTrue(open(7) instanceof ToolYunFu);
    }

    @Test
    public void bisapScore() throws Exception {
        open(8);
        // Ticking cb1 and cb3 scores 2. Clicking cb1 again unticks it and the score drops to 1.
        click(R.id.tool_fubu_cb1);
        click(R.id.tool_fubu_cb3);
        calc();
        assertEquals("2分", text(R.id.doctor_tool_result1));
        click(R.id.tool_fubu_cb1);
        calc();
        assertEquals("1分", text(R.id.doctor_tool_result1));
    }

    @Test
    public void lowerGiBleeding() throws Exception {
        open(9);
        // With no box ticked the score is 0 and the figure is 9%.
        calc();
        assertEquals("0分", text(R.id.doctor_tool_result1));
        assertEquals("9%", text(R.id.doctor_tool_result2));
        for (int id : new int[] {R.id.tool_xiaxiao_cb1, R.id.tool_xiaxiao_cb2, R.id.tool_xiaxiao_cb4, R.id.tool_xiaxiao_cb6}) {
            click(id);
        }
        calc();
        assertEquals("4分", text(R.id.doctor_tool_result1));
        assertEquals("84%", text(R.id.doctor_tool_result2));
    }

    @Test
    public void infusionRate() throws Exception {
        open(10);
        fill(R.id.doctor_tool_yaowuliang, "500");
        fill(R.id.doctor_tool_rongyeliang, "250");
        calc();
        assertToast(R.string.tool_list_shuye_tip_14);
        fill(R.id.doctor_tool_yizhuyaosu, "10");
        click(R.id.radio2);
        calc();
        assertEquals("300.0", text(R.id.doctor_tool_result1));
        assertEquals("5.0", text(R.id.doctor_tool_result2));
        assertEquals("75.0", text(R.id.doctor_tool_result3));
    }

    @Test
    public void basalEnergy() throws Exception {
        open(11);
        fill(R.id.doctor_tool_tizhong, "70");
        calc();
        assertToast(R.string.tool_list_bmi_msg_2);
        fill(R.id.doctor_tool_shengao, "175");
        fill(R.id.doctor_tool_nianji, "30");
        calc();
        assertEquals("1701.875", text(R.id.doctor_tool_result));
    }

    @Test
    public void twoValueFormulas() throws Exception {
        // row id, first, second, result; the row picks the variant (tpye 1..12)
        String[][] cases = {{"12", "80", "1.6", "50.00"}, {"13", "60", "120", "50.00"}, {"17", "40", "25", "65.00"},
                {"18", "200", "250", "0.80"}, {"19", "100", "80", "1.25"}, {"20", "5", "2", "2.50"},
                {"21", "150", "60", "1920.0"}, {"22", "24", "14", "2.00"}, {"23", "120", "80", "40.00"},
                {"24", "346", "1", "200.00"}, {"26", "120", "15", "30.00"}, {"27", "90", "120", "100.00"}};
        // Every variant shares one layout: a first field, a second field and one result view. For
        // example, row 12 gives 80 / 1.6 = 50.00 and row 19 gives 100 / 80 = 1.25.
        for (String[] c : cases) {
            open(Integer.parseInt(c[0]));
            fill(R.id.doctor_tool_first, c[1]);
            fill(R.id.doctor_tool_second, c[2]);
            calc();
            // The row id is the failure message, so a failure names the variant.
            assertEquals(c[0], c[3], text(R.id.doctor_tool_result));
        }
        // Runs on the last screen the loop opened, row 27. An empty second field is refused with a
        // toast.
        fill(R.id.doctor_tool_second, "");
        calc();
        assertToast(R.string.tool_list_shenshuai_tip_2);
    }

    @Test
    public void leftVentricleVolumeIndex() throws Exception {
        open(14);
        fill(R.id.doctor_tool_tizhong, "70");
        fill(R.id.doctor_tool_shengao, "170");
        fill(R.id.doctor_tool_zuoxin1, "111.066");
        calc();
        assertToast(R.string.tool_list_zxs_tip_3);
        fill(R.id.doctor_tool_zuoxin2, "37.022");
        calc();
        // Both volumes are divided by the same figure derived from 70 and 170: 111.066 / 60 =
        // 37.022 / 20 ≈ 1.851.
        assertEquals("60.000", text(R.id.doctor_tool_result1));
        assertEquals("20.000", text(R.id.doctor_tool_result2));
    }

    @Test
    public void threeValueFormulas() throws Exception {
        // row id, a, b, c, result; the row picks the variant (tpye 1..7)
        String[][] cases = {{"15", "500", "20", "5", "33.33"}, {"28", "30", "20", "0.5", "20.00"},
                {"29", "5", "3", "1", "10.20"}, {"30", "3", "4", "5", "30.00"}, {"31", "50", "100", "2", "1.00"},
                {"32", "40", "30", "60", "1050.00"}, {"33", "5000", "15", "20", "250.00"}};
        for (String[] c : cases) {
            // Each case opens a fresh screen, so no value carries over from the case before.
            open(Integer.parseInt(c[0]));
            fill(R.id.doctor_tool_first, c[1]);
            fill(R.id.doctor_tool_second, c[2]);
            fill(R.id.doctor_tool_third, c[3]);
            calc();
            assertEquals(c[0], c[4], text(R.id.doctor_tool_result));
        }
        // Runs on row 33, the last one opened. An empty third field is refused.
        fill(R.id.doctor_tool_third, "");
        calc();
        assertToast(R.string.tool_list_shenshuai_tip_2);
    }

    @Test
    public void plasmaOsmolality() throws Exception {
        open(16);
        fill(R.id.doctor_tool_first, "140");
        fill(R.id.doctor_tool_second, "4");
        calc();
        assertToast(R.string.tool_list_zxs_tip_2);
        fill(R.id.doctor_tool_third, "5");
        calc();
        // 2 × (140 + 4) + 5 = 293.
        assertEquals("293.00", text(R.id.doctor_tool_result));
    }

    @Test
    public void childDoseByAge() throws Exception {
        open(25);
        fill(R.id.doctor_tool_jiliang, "100");
        fill(R.id.doctor_tool_yueling, "13");
        calc();
        // 13 in the months field is refused with a toast; 6 is accepted below.
        assertToast(R.string.tool_list_xrywjs_tip_8);
        fill(R.id.doctor_tool_yueling, "6");
        calc();
        assertEquals("9.00", text(R.id.doctor_tool_result1));
        // radio2 switches the input to years, and the field's label changes to match.
        click(R.id.radio2);
        assertEquals("年龄（岁）", text(R.id.tv_doctor_tool_yueling));
        fill(R.id.doctor_tool_yueling, "4");
        calc();
        assertEquals("30.00", text(R.id.doctor_tool_result1));
    }

    @Test
    public void hyponatremiaSaltAndSaline() throws Exception {
        open(34);
        fill(R.id.doctor_tool_first, "132");
        calc();
        assertToast(R.string.tool_list_shenshuai_tip_2);
        fill(R.id.doctor_tool_second, "60");
        calc();
        assertEquals("21.00", text(R.id.doctor_tool_result));
        // A second open moves every helper to row 35, a separate screen that needs
        // condition_search_department clicked as well.
        open(35);
        fill(R.id.doctor_tool_first, "132");
        fill(R.id.doctor_tool_second, "60");
        click(R.id.condition_search_department);
        calc();
        assertEquals("1986.60", text(R.id.doctor_tool_result));
    }

    @Test
    public void childFluids() throws Exception {
        open(36);
        fill(R.id.doctor_tool_first, "3");
        calc();
        // 3 in the first field is refused, and 15 is accepted.
        assertToast(R.string.tool_list_toolertong_tip_4);
        fill(R.id.doctor_tool_first, "15");
        calc();
        assertEquals("53.0", text(R.id.doctor_tool_result1));
        assertEquals("1250.00", text(R.id.doctor_tool_result2));
    }

    @Test
    public void childEnergy() throws Exception {
        open(37);
        calc();
        assertToast(R.string.tool_list_bmi_msg_1);
        fill(R.id.doctor_tool_first, "10");
        calc();
        assertEquals("2300.00", text(R.id.doctor_tool_result1));
        assertEquals("550.00", text(R.id.doctor_tool_result2));
    }

    @Test
    public void chads2() throws Exception {
        open(38);
        click(R.id.tool_fubu_cb1);
        click(R.id.tool_fubu_cb5);
        calc();
        assertEquals("3分", text(R.id.doctor_tool_result1));
    }

    @Test
    public void hba1cToGlucose() throws Exception {
        open(39);
        calc();
        assertToast(R.string.tool_list_tanghua_tip_2);
        fill(R.id.doctor_tool_first, "7");
        calc();
        // 28.7 × 7 − 46.7 = 154.2.
        assertEquals("154.20", text(R.id.doctor_tool_result));
    }

    @Test
    public void traumaEnergy() throws Exception {
        open(40);
        fill(R.id.doctor_tool_tizhong, "70");
        fill(R.id.doctor_tool_shengao, "175");
        calc();
        assertToast(R.string.tool_list_jcxh_tip_2);
        fill(R.id.doctor_tool_nianling, "30");
        click(R.id.radio2);
        calc();
        assertEquals("2035.20", text(R.id.doctor_tool_result1));
        // radio1 and condition_search_department change the case, and the second run also uses a
        // new weight and height.
        click(R.id.radio1);
        click(R.id.condition_search_department);
        fill(R.id.doctor_tool_tizhong, "55");
        fill(R.id.doctor_tool_shengao, "160");
        calc();
        assertEquals("1314.00", text(R.id.doctor_tool_result1));
    }

    @Test
    public void insulinEstimate() throws Exception {
        open(41);
        fill(R.id.doctor_tool_shengao, "170");
        fill(R.id.doctor_tool_tizhong, "70");
        calc();
        assertToast(R.string.tool_list_xuetang_tip_4);
        fill(R.id.doctor_tool_nianling, "45");
        calc();
        assertEquals("94.36", text(R.id.doctor_tool_result1));
    }

    @Test
    public void childPugh() throws Exception {
        open(42);
        calc();
        // With nothing clicked the score is 5. Clicking radio3 and radio5 adds 3, giving 8.
        assertEquals("5分", text(R.id.doctor_tool_result));
        click(R.id.radio3);
        click(R.id.radio5);
        calc();
        assertEquals("8分", text(R.id.doctor_tool_result));
    }

    @Test
    public void burnFluids() throws Exception {
        open(43);
        fill(R.id.doctor_tool_first, "60");
        fill(R.id.doctor_tool_second, "30");
        fill(R.id.doctor_tool_third, "1");
        calc();
        assertToast(R.string.tool_list_shenshuai_tip_2);
        fill(R.id.doctor_tool_forth, "500");
        calc();
        // Results 1 to 8 in order. The fourth is the only one shown without a decimal place.
        String[] expected = {"5600.0", "2700.0", "900.0", "2000", "2300.0", "329.0", "2800.0", "175.0"};
        int[] ids = {R.id.doctor_tool_result1, R.id.doctor_tool_result2, R.id.doctor_tool_result3, R.id.doctor_tool_result4,
                R.id.doctor_tool_result5, R.id.doctor_tool_result6, R.id.doctor_tool_result7, R.id.doctor_tool_result8};
        for (int i = 0; i < 8; i++) {
            assertEquals(expected[i], text(ids[i]));
        }
    }
}
