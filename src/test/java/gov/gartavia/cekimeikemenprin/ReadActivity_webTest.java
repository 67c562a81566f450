/*
 * Robolectric tests of the website list against the Firebase database. Before each test the
 * database is emptied and seeded with two Web records under the fixed keys a and b. The tests then
 * drive real activity instances by clicking views, and follow the intents the list records instead
 * of launching. Database writes and listener callbacks are queued on the main looper, so the tests
 * idle it before checking stored keys or shown rows. The static open helper is also used by the
 * site screen tests.
 */
package gov.gartavia.cekimeikemenprin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import gov.gartavia.cekimeikemenprin.adapter.Item;
import gov.gartavia.cekimeikemenprin.adapter.Item2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The website list and the screens it opens: add, edit, delete and the ad settings list. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivity_webTest {
    private DatabaseReference database;
    private ReadActivity_web list;

    @Before
    public void storeSites() {
        database = FirebaseDatabase.getInstance().getReference();
        // Clearing the root first stops records written by an earlier test from showing up in the
        // list.
        database.removeValue();
        // Fixed keys make the expected key lists exact, with a listed before b.
        database.child("Web").child("a").setValue(new Item("Alpha", "First site", "https://alpha.example/"));
        database.child("Web").child("b").setValue(new Item("Beta", "Second site", "https://beta.example/"));
        // setup() runs create, start and resume, so the list's listener is attached before any
        // test body runs.
        list = Robolectric.buildActivity(ReadActivity_web.class).setup().get();
    }

    @Test
    public void listShowsEveryStoredSite() {
        // rows() joins the name and description with a colon, so this checks both shown fields of
        // each record, in key order.
        assertEquals(List.of("Alpha: First site", "Beta: Second site"), rows(list));
    }

    @Test
    public void tapOnCardOpensTheSite() {
        // Child 1 is the Beta row, and the started intent must carry its whole Item, including the
        // key.
        rowsView(list).getChildAt(1).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WesiteActivity.class.getName(), opened.getComponent().getClassName());
        Item item = (Item) opened.getSerializableExtra("data");
        assertEquals("b", item.getKey());
        assertEquals("https://beta.example/", item.getLink_web());
    }

    @Test
    public void deleteInLongPressDialogRemovesTheSite() {
        rowsView(list).getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_delete_data).performClick();
        // Idling lets the queued removal and the list's listener run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("b"), storedKeys());
        assertEquals(List.of("Beta: Second site"), rows(list));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editInLongPressDialogSavesUnderTheSameKey() {
        rowsView(list).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_edit_data).performClick();
        // open() checks that the intent targets the edit form and then builds the form with that
        // intent, so the form receives the Item extra.
        CreateActivity_Web edit = open(CreateActivity_Web.class, shadowOf(list).getNextStartedActivity());

        EditText name = edit.findViewById(R.id.et_namaWeb);
        assertEquals("Alpha", name.getText().toString());
        assertEquals("https://alpha.example/", ((EditText) edit.findViewById(R.id.et_link)).getText().toString());
        name.setText("Alpha 2");
        edit.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(edit.isFinishing());
        // The same two keys after saving show that the edit overwrote record a instead of pushing
        // a new one.
        assertEquals(List.of("a", "b"), storedKeys());
        assertEquals(List.of("Alpha 2: First site", "Beta: Second site"), rows(list));
    }

    @Test
    public void addButtonStoresANewSiteUnderANewKey() {
        list.findViewById(R.id.bt_tambah).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The add path must carry no item, or the form would edit a record instead of creating
        // one.
        assertNull(intent.getSerializableExtra("data"));
        CreateActivity_Web create = open(CreateActivity_Web.class, intent);

        ((EditText) create.findViewById(R.id.et_namaWeb)).setText("Gamma");
        ((EditText) create.findViewById(R.id.et_Desk)).setText("Third site");
        ((EditText) create.findViewById(R.id.et_link)).setText("https://gamma.example/");
        create.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(create.isFinishing());
        // Three keys means the two seeded ones plus one made by push(). That key is unpredictable,
        // so the test counts keys instead of matching them.
        assertEquals(3, storedKeys().size());
        assertTrue(rows(list).contains("Gamma: Third site"));
    }

    @Test
    public void adSettingsButtonListsEveryIklanRecord() {
        // Pushes a single Iklan record, and the check below reads five of its fields back from the
        // first row.
        database.child("Iklan").push().setValue(new Item2("app-1", "admob-1", "banner-1", "inter-1", "0", "https://link.example/", "Hi", "star-1", "2"));
        list.findViewById(R.id.bt_iklan).performClick();
        ReadActivity_Iklan iklan = open(ReadActivity_Iklan.class, shadowOf(list).getNextStartedActivity());

        RecyclerView rows = iklan.findViewById(R.id.rv_main);
        assertEquals(1, rows.getChildCount());
        int[] ids = {R.id.et_appid, R.id.et_admob_id, R.id.et_bannerid, R.id.et_interid, R.id.et_statusid};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(((TextView) rows.getChildAt(0).findViewById(id)).getText().toString());
        }
        assertEquals(List.of("app-1", "admob-1", "banner-1", "inter-1", "0"), shown);
    }

    /**
     * Fails fast if the intent targets another class, then builds and resumes the requested
     * activity with that intent.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView rowsView(ReadActivity_web list) {
        return list.findViewById(R.id.rv_main);
    }

    /**
     * Reads only the rows attached as RecyclerView children, which covers the few records these
     * tests store.
     */
    private static List<String> rows(ReadActivity_web list) {
        RecyclerView view = rowsView(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.tv_namaweb);
            TextView description = view.getChildAt(i).findViewById(R.id.txt_deskripsi);
            rows.add(name.getText() + ": " + description.getText());
        }
        return rows;
    }

    /**
     * Each call attaches a fresh listener and idles the looper so the first snapshot fills the
     * list before it is returned. The listener stays attached afterwards.
     */
    private List<String> storedKeys() {
        final List<String> keys = new ArrayList<>();
        database.child("Web").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                keys.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    keys.add(child.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return keys;
    }
}
