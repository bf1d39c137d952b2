/*
 * Checks the Leistungen, Praxis and Mehr screens through the drawer, and tests three list adapters
 * and the Person model directly. Screens are reached by drawer index and row index, so reordering
 * the drawer or a list breaks these tests. Settings are checked both on screen and in the SETTINGS
 * preferences that the screens write, including the hashed password.
 */
package belvetor.kardiologiefulda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belvetor.kardiologiefulda.adapters.KontaktdatenAdapter;
import belvetor.kardiologiefulda.app.PasswortHash;
import belvetor.kardiologiefulda.adapters.LeistungAdapter;
import belvetor.kardiologiefulda.adapters.SectionedListAdapter;
import belvetor.kardiologiefulda.fragments.LeistungDetailFragment;
import belvetor.kardiologiefulda.fragments.PraxisDetailFragment;
import belvetor.kardiologiefulda.models.Kontakt;
import belvetor.kardiologiefulda.models.Leistung;
import belvetor.kardiologiefulda.models.Person;

/** Leistungen, Praxis, Mehr and the adapters offered to callers. */
@RunWith(RobolectricTestRunner.class)
public class LeistungPraxisMehrTest extends AppTestBase {

    /**
     * Entry i of this array and KEYS[i] belong together: the field filled with Wert plus i must
     * end up under that key.
     */
    private static final int[] EINSTELLUNGEN = { R.id.ET_Einstellungen_Name, R.id.ET_Einstellungen_Vorname,
            R.id.ET_Einstellungen_Geburtsdatum, R.id.ET_Einstellungen_Strasse, R.id.ET_Einstellungen_PLZ,
            R.id.ET_Einstellungen_Ort, R.id.ET_Einstellungen_Telefon, R.id.ET_Einstellungen_Email,
            R.id.ET_Einstellungen_Krankenversicherung };
    private static final String[] KEYS = { "name", "vorname", "birthday", "strasse", "plz", "city", "phonenumber",
            "email", "krankenversicherung" };

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads the child at the raw position without offsetting by the first visible row, so it only
     * works for rows on screen. The idle call lets a preceding click finish its relayout.
     */
    private String rowText(ListView list, int position) {
        idle();
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * Uses the same preferences file and mode that the screens are checked against.
     */
    private SharedPreferences settings() {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    @Test
    public void leistungenRowsWithDetailsExpandAndCollapse() {
        // Drawer entry 2 is Leistungen, and its row 0 opens a detail list.
        drawer(2);
        clickRow(0);
        assertTrue(content() instanceof LeistungDetailFragment);
        ListView list = view(R.id.LV_Leistung_Detail);
        assertEquals("Vorsorgeleistungen >", rowText(list, 0));
        // A row ending in > expands on tap to list its entries, each followed by a newline, with
        // the marker turned to v. A second tap collapses it again.
        click(list, 0);
        assertEquals("Vorsorgeleistungen v\nCheck-up ab 35\nHautkrebs-Screening\n", rowText(list, 0));
        click(list, 0);
        assertEquals("Vorsorgeleistungen >", rowText(list, 0));
        assertEquals("Impfungen", rowText(list, 2));
        // A row without a marker has no entries, so tapping it leaves the text unchanged.
        click(list, 2);
        assertEquals("Impfungen", rowText(list, 2));

        drawer(2);
        clickRow(1);
        assertEquals("Schulungen >", rowText((ListView) view(R.id.LV_Leistung_Detail), 1));

        drawer(2);
        clickRow(2);
        list = view(R.id.LV_Leistung_Detail);
        assertEquals("Ruhe-EKG", rowText(list, 0));
        // In the third detail list only the first row lacks the marker. Every other row must carry
        // it, and the row text serves as the failure message.
        for (int i = 1; i < list.getCount(); i++) {
            assertTrue(rowText(list, i), rowText(list, i).endsWith(" >"));
        }
    }

    @Test
    public void praxisShowsTheTeamInFiveHeadedSections() {
        drawer(3);
        ListView list = view(android.R.id.list);
        SectionedListAdapter adapter = (SectionedListAdapter) list.getAdapter();
        // Reads the adapter's sections field directly and expects five headed groups.
        assertEquals(5, adapter.sections.size());
        assertEquals("Allgemeine- und Innere Medizin", adapter.getItem(0));
        // Headers and persons share positions, so finding the header second from the end means the
        // last section holds a single person.
        assertEquals("In Ausbildung zur MFA", adapter.getItem(adapter.getCount() - 2));
        // Position 1 is the first person of the first section, whose roles appear joined on two
        // lines.
        View row = adapter.getView(1, null, list);
        assertEquals("Dr. med. Max Mustermann",
                ((TextView) row.findViewById(R.id.fragment_team_row_name)).getText().toString());
        assertEquals("Facharzt für Innere Medizin\nFacharzt für Allgemeinmedizin",
                ((TextView) row.findViewById(R.id.fragment_team_row_job)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.fragment_team_row_image)).getDrawable());
        assertEquals("Erika Musterfrau",
                ((TextView) adapter.getView(2, null, list).findViewById(R.id.fragment_team_row_name)).getText());
    }

    @Test
    public void tappingAPersonOpensTheDetailAndVitaNoneHidesTheVita() {
        drawer(3);
        // Row 1 of the Praxis list is that same first person.
        clickRow(1);
        assertTrue(content() instanceof PraxisDetailFragment);
        assertEquals("Dr. med. Max Mustermann", text(R.id.fragment_team_detail_name));
        assertEquals("Facharzt für Innere Medizin\nFacharzt für Allgemeinmedizin", text(R.id.fragment_team_detail_role));
        assertEquals(View.VISIBLE, view(R.id.fragment_team_detail_vita).getVisibility());
        assertTrue(text(R.id.fragment_team_detail_vita).startsWith("Studium"));
        assertNotNull(((ImageView) view(R.id.fragment_team_detail_bild)).getDrawable());

        drawer(3);
        SectionedListAdapter adapter = (SectionedListAdapter) ((ListView) view(android.R.id.list)).getAdapter();
        // The last row belongs to a person without a vita, so both the vita text and its title
        // must be gone, not just empty.
        clickRow(adapter.getCount() - 1);
        assertEquals("Tim Probe", text(R.id.fragment_team_detail_name));
        assertEquals(View.GONE, view(R.id.fragment_team_detail_vita).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_team_detail_vita_title).getVisibility());
    }

    @Test
    public void personJoinsTitleNamesAndOnlyNonEmptyRoleRows() throws JSONException {
        Person person = new Person();
        person.setFirstName("Max");
        person.setLastName("Muster");
        person.setRow1("A");
        // Row 2 is left unset, and the expected value shows it adds no line between A and C.
        person.setRow3("C");
        assertEquals("Max Muster", person.getFullName());
        assertEquals("A\nC", person.getCombinedRows());
        person.setTitle("Dr.");
        // With a title set, the full name starts with it, followed by one space.
        assertEquals("Dr. Max Muster", person.getFullName());

        // Built from JSON with only the second row set, the combined text keeps a leading newline
        // before B.
        Person ohneTitel = new Person(new JSONObject("{\"FIRSTNAME\":\"Max\",\"SECONDNAME\":\"Muster\",\"TITLE_ROW2\":\"B\"}"));
        assertEquals("Max Muster", ohneTitel.getFullName());
        assertEquals("\nB", ohneTitel.getCombinedRows());
    }

    @Test
    public void einstellungenKeepsTheContactAndThePassword() {
        drawer(4);
        clickRow(0);
        CheckBox merken = view(R.id.CB_Einstellungen_KontaktdatenMerken);
        // Contact details start unticked, with their fields hidden.
        assertFalse(merken.isChecked());
        assertEquals(View.GONE, view(R.id.ET_Einstellungen_Name).getVisibility());
        merken.performClick();
        assertTrue(settings().getBoolean("kontaktMerken", false));
        assertEquals(View.VISIBLE, view(R.id.ET_Einstellungen_Name).getVisibility());

        // Field i gets Wert plus i, so each key's value shows which field it came from.
        for (int i = 0; i < EINSTELLUNGEN.length; i++) ((EditText) view(EINSTELLUNGEN[i])).setText("Wert" + i);
        ((EditText) view(R.id.ET_Einstellungen_Passwort_festlegen)).setText("geheim");
        ((EditText) view(R.id.ET_Einstellungen_Passwort_bestätigen)).setText("anders");
        click(R.id.Btn_Einstellungen_Kontakt_speichern);
        // Unequal passwords stop the whole save, so not even the name is written.
        assertEquals("Passwörter sind ungleich!", ShadowToast.getTextOfLatestToast());
        assertFalse(settings().contains("name"));

        ((EditText) view(R.id.ET_Einstellungen_Passwort_bestätigen)).setText("geheim");
        click(R.id.Btn_Einstellungen_Kontakt_speichern);
        assertEquals("Kontaktdaten gespeichert", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < KEYS.length; i++) assertEquals("Wert" + i, settings().getString(KEYS[i], null));
        assertTrue(settings().getBoolean("passwortschutz", false));
        String gespeichert = settings().getString("userpasswort", null);
        // The stored password must not contain the plain text, yet it must verify through
        // PasswortHash.stimmt, and case matters.
        assertFalse(gespeichert, gespeichert.contains("geheim"));
        assertTrue(PasswortHash.stimmt(gespeichert, "geheim"));
        assertFalse(PasswortHash.stimmt(gespeichert, "Geheim"));

        ((EditText) view(R.id.ET_Einstellungen_Passwort_festlegen)).setText("");
        ((EditText) view(R.id.ET_Einstellungen_Passwort_bestätigen)).setText("");
        click(R.id.Btn_Einstellungen_Kontakt_speichern);
        // Reading with a default of true proves that false was written. Empty password fields
        // switch protection off and drop the stored hash.
        assertFalse(settings().getBoolean("passwortschutz", true));
        assertFalse(settings().contains("userpasswort"));

        drawer(4);
        clickRow(0);
        // Opening the screen again restores the tick and all nine fields from the preferences.
        assertTrue(((CheckBox) view(R.id.CB_Einstellungen_KontaktdatenMerken)).isChecked());
        for (int i = 0; i < EINSTELLUNGEN.length; i++) assertEquals("Wert" + i, text(EINSTELLUNGEN[i]));

        view(R.id.CB_Einstellungen_KontaktdatenMerken).performClick();
        assertEquals(View.GONE, view(R.id.ET_Einstellungen_Name).getVisibility());
        assertFalse(settings().getBoolean("kontaktMerken", true));
        // Unticking clears every contact key, not only the flag.
        for (String key : KEYS) assertFalse(key, settings().contains(key));
    }

    @Test
    public void einstellungenFillsAndSavesAContactFromTheAddressBook() {
        Uri contact = addContact();
        // kontaktMerken is set before the screen opens, so the contact fields are visible on
        // arrival.
        settings().edit().putBoolean("kontaktMerken", true).commit();
        drawer(4);
        clickRow(0);
        pickContact(R.id.Btn_Einstellungen_Kontakt_Aus_Adressbuch, contact);
        assertEquals("Muster", text(R.id.ET_Einstellungen_Name));
        assertEquals("Erika", text(R.id.ET_Einstellungen_Vorname));
        assertEquals("Weg 2", text(R.id.ET_Einstellungen_Strasse));
        // Email and city are read from the preferences without tapping save, which shows a pick is
        // stored at once.
        assertEquals("erika@mail.example", settings().getString("email", null));
        assertEquals("Beispielstadt", settings().getString("city", null));

        drawer(4);
        clickRow(0);
        assertEquals("Weg 2", text(R.id.ET_Einstellungen_Strasse));
    }

    @Test
    public void geschichteShowsTextPictureAndCaption() {
        drawer(4);
        clickRow(1);
        ListView list = view(android.R.id.list);
        String[] texte = activity.getResources().getStringArray(R.array.Geschichte_Einleitung);
        String[] bildTexte = activity.getResources().getStringArray(R.array.Geschichte_Bild_Text);
        // There is one row per entry of the text array, and row i shows text i, caption i and a
        // picture.
        assertEquals(texte.length, list.getAdapter().getCount());
        for (int i = 0; i < texte.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(texte[i], ((TextView) row.findViewById(R.id.TV_GeschichteRow_Einleitung)).getText());
            assertEquals(bildTexte[i], ((TextView) row.findViewById(R.id.TV_GeschichteRow_Bild_Text)).getText());
            assertNotNull(((ImageView) row.findViewById(R.id.IV_GeschichteRow_Bild)).getDrawable());
        }
    }

    @Test
    public void impressumShowsTheLegalNotice() {
        drawer(4);
        clickRow(2);
        // The legal text is the first child of the fragment's root view.
        TextView notice = (TextView) ((android.view.ViewGroup) content().getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.impressum), notice.getText().toString());
    }

    @Test
    public void kontaktdatenAdapterShowsTitlesAndExtensionsByItsFlag() {
        // Three contacts with an empty, a set and a null subtitle, and last arguments 0, 1 and 2.
        Kontakt[] kontakte = { new Kontakt("Zentrale", "", "0123", 0), new Kontakt("Labor", "Blutabnahme", "0124", 1),
                new Kontakt("Empfang", null, "0125", 2) };
        KontaktdatenAdapter mit = new KontaktdatenAdapter(activity, R.layout.fragment_kontaktdaten_row, kontakte, true);
        View row0 = mit.getView(0, null, null);
        assertEquals("Zentrale", ((TextView) row0.findViewById(R.id.TV_Kontaktdaten_titel)).getText());
        // A last argument of 0 shows as empty text.
        assertEquals("", ((TextView) row0.findViewById(R.id.TV_Kontaktdaten_Durchwahl)).getText().toString());
        View row1 = mit.getView(1, null, null);
        // With a subtitle, the title cell shows title and subtitle joined by \r\n, and the
        // subtitle cell repeats the subtitle.
        assertEquals("Labor\r\nBlutabnahme", ((TextView) row1.findViewById(R.id.TV_Kontaktdaten_titel)).getText());
        assertEquals("Blutabnahme", ((TextView) row1.findViewById(R.id.TV_Kontaktdaten_untertitel)).getText());
        TextView durchwahl = (TextView) mit.getView(2, null, null).findViewById(R.id.TV_Kontaktdaten_Durchwahl);
        assertEquals("2", durchwahl.getText());
        assertEquals(View.VISIBLE, durchwahl.getVisibility());

        KontaktdatenAdapter ohne = new KontaktdatenAdapter(activity, R.layout.fragment_kontaktdaten_row, kontakte, false);
        // With the flag false, the extension cell is hidden even for a nonzero value.
        assertEquals(View.GONE, ohne.getView(2, null, null).findViewById(R.id.TV_Kontaktdaten_Durchwahl).getVisibility());
    }

    @Test
    public void leistungAdapterShowsTheNames() {
        LeistungAdapter adapter = new LeistungAdapter(activity, R.layout.fragment_leistungen_row,
                new Leistung[] { new Leistung("Ruhe-EKG", false), new Leistung("Langzeit-EKG", true) });
        assertEquals("Langzeit-EKG", ((TextView) adapter.getView(1, null, null)
                .findViewById(R.id.fragment_leistungen_row_name)).getText());
        // The boolean constructor argument comes back through isDetailansicht.
        assertTrue(adapter.getItem(1).isDetailansicht());
        assertFalse(adapter.getItem(0).isDetailansicht());
    }

    @Test
    public void sectionedListAdapterAddsAndRemovesSections() {
        SectionedListAdapter adapter = new SectionedListAdapter(activity, R.layout.list_group);
        adapter.addSection("A", new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "a1", "a2" }));
        adapter.addSection("B", new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] { "b1" }));
        // Each section counts its header plus its items: 1 + 2 + 1 + 1 = 5, so position 3 is
        // header B and position 4 is b1.
        assertEquals(5, adapter.getCount());
        assertEquals("B", adapter.getItem(3));
        assertEquals("b1", adapter.getItem(4));
        adapter.removeSection("A");
        // Removing A by name drops its header and both its items, which leaves B at position 0.
        assertEquals(2, adapter.getCount());
        assertEquals("B", adapter.getItem(0));
        adapter.removeLastItem();
        // removeLastItem takes the count from 2 to 0, so the last section goes together with its
        // header.
        assertEquals(0, adapter.getCount());
    }
}
