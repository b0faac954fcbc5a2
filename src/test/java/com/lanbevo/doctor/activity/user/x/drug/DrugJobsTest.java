/*
 * Walks the drug reference reached from the me tab: category list, class lists, drug lists, detail
 * screen, keyword search and the filtered rescue list, all loaded from the stub server. Every list
 * screen uses the ListView lv, so rows() waits for that list to hold an expected number of rows
 * before any row is read or tapped, since rows arrive after the server answers. Rows are
 * ListItemIdName objects whose name the tests compare, and a detail screen is a list of eight
 * ListItemTitleContext rows whose text is compared.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemTitleContext;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Drug reference jobs, from the me tab's "drugs" entry against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DrugJobsTest {

    /**
     * Gives each test the stub server that serves the drug lists.
     */
    @Rule
    public App.Server server = new App.Server();

    /**
     * Logs in, opens the me tab and waits for its drug entry to exist before tapping it.
     */
    private static DrugCategoryList drugs() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_4).performClick();
        App.until(() -> home.findViewById(R.id.tv_user_drug) != null);
        home.findViewById(R.id.tv_user_drug).performClick();
        return App.next(home, DrugCategoryList.class);
    }

    /** The screen's list once it holds count rows. */
    private static ListView rows(final Activity a, final int count) throws Exception {
        // Every list screen in this package keeps its rows in the ListView with id lv.
        final ListView lv = a.findViewById(R.id.lv);
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter means the rows have not arrived; with count 0 this waits for an
                // empty list that is already set up.
                return lv.getAdapter() != null && lv.getCount() == count;
            }
        });
        return lv;
    }

    private static String name(ListView lv, int i) {
        return ((ListItemIdName) lv.getItemAtPosition(i)).name;
    }

    /** Taps row i and gives the screen it opens. */
    private static <T extends Activity> T open(Activity a, int i, Class<T> type) throws Exception {
        // Waits with the list's current count, so it only requires the adapter to be set; with 5
        // rows shown it waits for 5 and then taps.
        ListView lv = rows(a, ((ListView) a.findViewById(R.id.lv)).getCount());
        lv.performItemClick(null, i, 0);
        return App.next(a, type);
    }

    private static String detail(DrugDetailActivity d, int row) throws Exception {
        // A detail screen always has eight rows; row indexes pick a field by position.
        return ((ListItemTitleContext) rows(d, 8).getItemAtPosition(row)).context;
    }

    private static void search(Activity a, String text) {
        ((EditText) a.findViewById(R.id.edtv_search)).setText(text);
        // The search runs only on the button tap, not on typing.
        a.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void browseClassesToDrugDetail() throws Exception {
        // Row 0 of the category list opens the first-level classes.
        DrugFirstClassListActivity first = open(drugs(), 0, DrugFirstClassListActivity.class);
        assertEquals("心血管系统用药", name(rows(first, 5), 0));
        DrugNextClassListActivity classes = open(first, 0, DrugNextClassListActivity.class);
        assertEquals("抗心律失常药", name(rows(classes, 3), 1));
        // Row 1 of a class list opens the drugs in that class, on the same screen type.
        DrugNextClassListActivity drugs = open(classes, 1, DrugNextClassListActivity.class);
        assertEquals("胺碘酮", name(rows(drugs, 6), 1));
        DrugDetailActivity detail = open(drugs, 1, DrugDetailActivity.class);
        assertEquals("胺碘酮", detail(detail, 0));
        assertEquals("室性及室上性心律失常", detail(detail, 4));
        assertEquals("低血压、心动过缓", detail(detail, 7));
    }

    @Test
    public void searchByKeywordThenSearchAgain() throws Exception {
        DrugCategoryList category = drugs();
        search(category, "多巴");
        DrugSearchListActivity results = App.next(category, DrugSearchListActivity.class);
        assertEquals("多巴酚丁胺", name(rows(results, 2), 0));
        // Blank text is refused with a toast and the list is left unchanged.
        search(results, "  ");
        assertEquals(results.getString(R.string.search_empty_toast), ShadowToast.getTextOfLatestToast());
        App.until(() -> true); // the click debouncer re-arms on the main looper
        search(results, "硝酸");
        final ListView lv = rows(results, 2);
        App.until(() -> "硝酸异山梨酯".equals(name(lv, 1))); // the new search's rows replace the old

        assertEquals("硝酸异山梨酯", detail(open(results, 1, DrugDetailActivity.class), 0));

        // opened without a keyword, the screen searches what is typed
        DrugSearchListActivity bare = Robolectric.buildActivity(DrugSearchListActivity.class).setup().get();
        // Opened without a keyword the screen loads an empty list first.
        rows(bare, 0);
        search(bare, "多巴");
        assertEquals("多巴酚丁胺", name(rows(bare, 2), 0));
    }

    @Test
    public void rescueListFiltersAsTypedAndOpensDetail() throws Exception {
        // Row 1 of the category list opens the rescue drug list.
        DrugRescueList rescue = open(drugs(), 1, DrugRescueList.class);
        // All 29 rescue drugs load before filtering.
        rows(rescue, 29);
        ((EditText) rescue.findViewById(R.id.edtv_search)).setText("硝");
        // Typing filters the list at once, with no search tap, down to 3 rows.
        ListView lv = rows(rescue, 3);
        assertEquals("硝普钠", name(lv, 0));
        assertEquals("高血压急症、急性心力衰竭", detail(open(rescue, 0, DrugDetailActivity.class), 4));
    }
}
