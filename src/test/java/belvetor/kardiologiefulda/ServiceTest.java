/*
 * Drives every screen under the Service drawer entry and checks what leaves the app: dial intents,
 * mail intents wrapped in a chooser, clipboard copies and toasts. The three request forms share
 * one description, Form, so the tests for required fields, autofill and address book picks loop
 * over all of them. Each field is typed as Wert plus its index, which makes every line of a mail
 * traceable to its field. Settings are written straight into the SETTINGS preferences to set up
 * the autofill cases.
 */
package belvetor.kardiologiefulda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import belvetor.kardiologiefulda.adapters.SectionedListAdapter;
import belvetor.kardiologiefulda.app.CustomWebViewClient;
import belvetor.kardiologiefulda.app.PasswortHash;
import belvetor.kardiologiefulda.fragments.ServiceKontaktFragment;
import belvetor.kardiologiefulda.fragments.ServiceRezeptAnforderungFragment;
import belvetor.kardiologiefulda.fragments.ServiceTerminAnfrageFragment;
import belvetor.kardiologiefulda.fragments.ServiceUeberweisungswuenscheFragment;

/** The Service section, reached through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTestBase {

    /**
     * The toast expected whenever a required field is empty.
     */
    private static final String MISSING = "Eine Pflichtangabe wurde ausgelassen!";

    /** A request form: its Service row, buttons, and fields (name, vorname, ..., telefon at 6, ...). */
    private static final class Form {
        /**
         * row is the index in the Service list, and auto, book and send are the autofill, address
         * book and send buttons.
         */
        final int row, auto, book, send;
        /**
         * The first eight entries follow the same order in all three forms, which lets the
         * autofill and address book tests check them by index.
         */
        final int[] fields;
        /**
         * Each form shows its own text for a wrong password, so the text is stored per form.
         */
        final String wrongPasswordToast;

        Form(int row, int auto, int book, int send, String wrongPasswordToast, int... fields) {
            this.row = row;
            this.auto = auto;
            this.book = book;
            this.send = send;
            this.wrongPasswordToast = wrongPasswordToast;
            this.fields = fields;
        }
    }

    /**
     * TERMIN has only the eight common fields.
     */
    private static final Form TERMIN = new Form(2, R.id.Btn_Terminanfrage_Auto_Ausfuellen,
            R.id.Btn_Terminanfrage_Aus_Adressbuch, R.id.Btn_Email_abschicken, "Passwort falsch!",
            R.id.ET_Anfrage_Name, R.id.ET_Anfrage_Vorname, R.id.ET_Anfrage_Geburtsdatum, R.id.ET_Anfrage_Strasse,
            R.id.ET_Anfrage_PLZ, R.id.ET_Anfrage_Ort, R.id.ET_Anfrage_Telefon, R.id.ET_Anfrage_Email);
    /**
     * REZEPT adds the medication field at index 8.
     */
    private static final Form REZEPT = new Form(3, R.id.Btn_Rezeptanforderung_Autom_ausf,
            R.id.Btn_Rezeptanforderung_Adressbuch, R.id.Btn_Rezept_Abschicken, "Passwort inkorrekt…",
            R.id.ET_Rezept_Name, R.id.ET_Rezept_Vorname, R.id.ET_Rezept_GebDatum, R.id.ET_Rezept_Straße,
            R.id.ET_Rezept_PLZ, R.id.ET_Rezept_Ort, R.id.ET_Rezept_Telefon, R.id.ET_Rezept_Email,
            R.id.ET_Rezept_Medikamente);
    /**
     * UEBERWEISUNG adds five fields at indexes 8 to 12.
     */
    private static final Form UEBERWEISUNG = new Form(4, R.id.Btn_Ueberweisungswunsch_Autom_ausf,
            R.id.Btn_Ueberweisungswunsch_Adressbuch, R.id.Btn_Ueberweisungswunsch_Abschicken, "passwort falsch!",
            R.id.ET_Ueberweisungswunsch_Name, R.id.ET_Ueberweisungswunsch_Vorname,
            R.id.ET_Ueberweisungswunsch_GebDatum, R.id.ET_Ueberweisungswunsch_Straße,
            R.id.ET_Ueberweisungswunsch_PLZ, R.id.ET_Ueberweisungswunsch_Ort, R.id.ET_Ueberweisungswunsch_Telefon,
            R.id.ET_Ueberweisungswunsch_Email, R.id.ET_Ueberweisungswunsch_Fachrichtung,
            R.id.ET_Ueberweisungswunsch_Ueberweisungsgrund, R.id.ET_Ueberweisungswunsch_Arzt,
            R.id.ET_Ueberweisungswunsch_Krankenversicherung, R.id.ET_Ueberweisungswunsch_Anmerkung);
    private static final Form[] FORMS = { TERMIN, REZEPT, UEBERWEISUNG };
    /**
     * Index of the only optional field, the telephone.
     */
    private static final int TELEFON = 6;

    /**
     * Opens a form through the drawer: first Service, then the form's row.
     */
    private void open(Form form) {
        drawer(1);
        clickRow(form.row);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Field i gets Wert plus i, so Wert1 Wert0 in a mail means the vorname field comes before the
     * name field.
     */
    private void fill(Form form) {
        for (int i = 0; i < form.fields.length; i++) {
            ((EditText) view(form.fields[i])).setText("Wert" + i);
        }
    }

    private SharedPreferences settings() {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    private ShadowActivity shadow() {
        return shadowOf(activity);
    }

    /** The mail intent inside the next started chooser. */
    private Intent nextMail() {
        Intent chooser = shadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        return mail;
    }

    private void assertDials(String number) {
        // Also consumes the next started activity, so calls must follow the order in which the app
        // starts activities.
        Intent dial = shadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void oeffnungszeitenShowTwoHeadedSectionsOfFiveDays() {
        drawer(1);
        clickRow(0);
        ListView list = view(R.id.LV_Oeffnungszeiten);
        SectionedListAdapter adapter = (SectionedListAdapter) list.getAdapter();
        // Two sections of one header and five days each give 2 × 6 = 12 positions, with the second
        // header at 6.
        assertEquals(12, adapter.getCount());
        assertEquals("KARDIOLOGIE UND SPORTMEDIZIN", adapter.getItem(6));
        String[] tage = activity.getResources().getStringArray(R.array.Tag);
        int[][] arrays = { { R.array.oeffnungszeiten1_1, R.array.oeffnungszeiten1_2 },
                { R.array.oeffnungszeiten2_1, R.array.oeffnungszeiten2_2 } };
        for (int section = 0; section < 2; section++) {
            for (int day = 0; day < 5; day++) {
                // Day d of section s sits at s * 6 + 1 + d, so section 1 with d = 4 is position
                // 11.
                View row = adapter.getView(section * 6 + 1 + day, null, list);
                assertEquals(tage[day], ((TextView) row.findViewById(R.id.TV_Oeffnungszeiten_Wochentag)).getText());
                // Each row pairs the weekday with the section's two time arrays at the same day
                // index.
                assertEquals(activity.getResources().getStringArray(arrays[section][0])[day],
                        ((TextView) row.findViewById(R.id.TV_Oeffnungszeiten_Zeit_1)).getText());
                assertEquals(activity.getResources().getStringArray(arrays[section][1])[day],
                        ((TextView) row.findViewById(R.id.TV_Oeffnungszeiten_Zeit_2)).getText());
            }
        }
    }

    @Test
    public void sectionedListAdapterMapsPositionsToHeadersItemsAndViewTypes() {
        drawer(1);
        clickRow(0);
        ListView list = view(R.id.LV_Oeffnungszeiten);
        SectionedListAdapter adapter = (SectionedListAdapter) list.getAdapter();
        // One header type plus one type per section, numbered 1 and 2 in section order.
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(SectionedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals(SectionedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(6));
        assertEquals(2, adapter.getItemViewType(7));
        // Headers are disabled, so the list does not treat taps on them as item clicks.
        assertFalse(adapter.isEnabled(6));
        assertTrue(adapter.isEnabled(7));
        assertEquals("HAUSÄRZTLICHE ALLGEMEINMEDIZIN, INNERE MEDIZIN, DIABETOLOGIE",
                ((TextView) adapter.getView(0, null, list).findViewById(R.id.lblListHeader)).getText());
        // Position 12 is past the end, so the item is null and the view type is -1, with no
        // exception.
        assertNull(adapter.getItem(12));
        assertEquals(-1, adapter.getItemViewType(12));
    }

    @Test
    public void notfallterminToastsTaste4AndDials() {
        drawer(1);
        clickRow(1);
        click((ListView) view(R.id.LV_Patienteninformation), 0);
        click(R.id.Btn_Notfall_Anruf);
        // Tapping the call button both shows the hint toast and starts a dial intent.
        assertEquals("Für den Notfalltermin bitte die Taste 4 drücken", ShadowToast.getTextOfLatestToast());
        assertDials("0123456789");
    }

    @Test
    public void telefonsprechstundeOpensKontakt() {
        drawer(1);
        clickRow(1);
        click((ListView) view(R.id.LV_Patienteninformation), 1);
        click(R.id.Btn_Telefonsprechstunde);
        // The phone consultation button leads to the Kontakt screen rather than dialling.
        assertTrue(content() instanceof ServiceKontaktFragment);
    }

    @Test
    public void termineRezepteUeberweisungDialsAndOpensTheThreeForms() {
        int[] buttons = { R.id.Btn_Terminanfrage, R.id.Btn_Rezeptanforderung, R.id.Btn_Ueberweisungswunsch };
        Class<?>[] forms = { ServiceTerminAnfrageFragment.class, ServiceRezeptAnforderungFragment.class,
                ServiceUeberweisungswuenscheFragment.class };
        // Each button leaves the info screen, so every pass reopens it through the drawer and
        // rows. The prescription line is dialled only on the first pass.
        for (int i = 0; i < 3; i++) {
            drawer(1);
            clickRow(1);
            click((ListView) view(R.id.LV_Patienteninformation), 2);
            if (i == 0) {
                click(R.id.Btn_Rezepttelefon);
                assertDials("00490000000000");
            }
            click(buttons[i]);
            assertTrue(forms[i].isInstance(content()));
        }
    }

    @Test
    public void checklisteRowsTickAndUntick() {
        drawer(1);
        clickRow(1);
        click((ListView) view(R.id.LV_Patienteninformation), 3);
        ListView list = view(R.id.LV_RaufaufteilungCheckListe);
        assertEquals(activity.getResources().getStringArray(R.array.Checkliste).length, list.getCount());
        // Checked state is kept per row, so unticking row 0 leaves row 2 ticked.
        click(list, 0);
        click(list, 2);
        assertTrue(list.isItemChecked(0));
        assertTrue(list.isItemChecked(2));
        click(list, 0);
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(2));
    }

    @Test
    public void terminanfrageTakesDayAndPickedTimeIntoTheMail() {
        open(TERMIN);
        int white = 0xffffffff, grey = 0xffaaaaaa;
        // The mo button starts grey and mi white. A tap on mi swaps the colours, and the mail
        // later reads Tag: Mittwoch.
        assertEquals(grey, ((ColorDrawable) view(R.id.Btn_Terminanfrage_mo).getBackground()).getColor());
        assertEquals(white, ((ColorDrawable) view(R.id.Btn_Terminanfrage_mi).getBackground()).getColor());
        click(R.id.Btn_Terminanfrage_mi);
        assertEquals(white, ((ColorDrawable) view(R.id.Btn_Terminanfrage_mo).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) view(R.id.Btn_Terminanfrage_mi).getBackground()).getColor());
        // The time reads 00:00 until one is picked.
        assertEquals("00:00", text(R.id.TV_Anfrage_Uhrzeit));

        click(R.id.Btn_Anfrage_Uhrzeit_editieren);
        // The time picker is looked up under the fragment tag that the screen gives it.
        TimePickerDialog picker = (TimePickerDialog)
                ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        picker.updateTime(9, 5);
        // The positive button sets the time, and the shown text is zero-padded, so 9 and 5 become
        // 09:05.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05", text(R.id.TV_Anfrage_Uhrzeit));

        fill(TERMIN);
        click(TERMIN.send);
        String mail = nextMail().getStringExtra(Intent.EXTRA_TEXT);
        // TERMIN has no insurance or remarks field, so the mail ends with both labels empty.
        assertTrue(mail, mail.contains("Name: Wert0") && mail.contains("PLZ/Ort: Wert4/Wert5")
                && mail.contains("Email: Wert7") && mail.contains("Tag: Mittwoch") && mail.contains("Uhrzeit: 09:05")
                && mail.endsWith("\nKrankenversicherung: \nAnmerkungen: \n"));
    }

    @Test
    public void rezeptanforderungMailsItsFields() {
        open(REZEPT);
        fill(REZEPT);
        click(REZEPT.send);
        // The whole body is compared, so adding, dropping or reordering a line makes this fail.
        assertEquals("- Ihre Anfrage -\nName: Wert1 Wert0\nGeburtsdatum: Wert2\nStraße: Wert3\nPLZ/Ort: Wert4/Wert5\n"
                + "Telefon: Wert6\nEmail: Wert7\nMedikamente: Wert8", nextMail().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ueberweisungswuenscheMailsItsFields() {
        open(UEBERWEISUNG);
        fill(UEBERWEISUNG);
        click(UEBERWEISUNG.send);
        // Fields 8 to 12 follow the common ones in field order.
        assertEquals("- Ihre Anfrage -\nName: Wert1 Wert0\nGeburtsdatum: Wert2\nStraße: Wert3\nPLZ/Ort: Wert4/Wert5\n"
                + "Telefon: Wert6\nEmail: Wert7\nFachrichtung: Wert8\nUeberweisungsgrund: Wert9\nArzt: Wert10\n"
                + "Krankenversicherung: Wert11\nAnmerkungen: Wert12", nextMail().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyRequiredFieldBlocksTheMailButTelefonIsOptional() {
        for (Form form : FORMS) {
            open(form);
            fill(form);
            // Each field is emptied alone, sent, then refilled, so every other field stays valid.
            for (int i = 0; i < form.fields.length; i++) {
                EditText field = view(form.fields[i]);
                field.setText("");
                // Reset so that the latest toast comes from this send.
                ShadowToast.reset();
                click(form.send);
                // Only the telephone may be empty, and the mail still goes out without it.
                if (i == TELEFON) {
                    nextMail();
                } else {
                    // Every other empty field blocks sending with the same toast and starts
                    // nothing.
                    assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
                    assertNull(shadow().getNextStartedActivity());
                }
                field.setText("Wert" + i);
            }
        }
    }

    @Test
    public void autofillFollowsKontaktMerkenAndThePassword() {
        for (Form form : FORMS) {
            // Contact data is present but kontaktMerken is absent, so autofill must leave the form
            // empty.
            SharedPreferences.Editor editor = settings().edit().clear()
                    .putString("name", "Muster").putString("vorname", "Max").putString("plz", "12345");
            editor.commit();
            open(form);
            click(form.auto);
            assertEquals("", text(form.fields[0]));

            // With the flag set, autofill copies name and PLZ (index 4) from the preferences.
            settings().edit().putBoolean("kontaktMerken", true).commit();
            click(form.auto);
            assertEquals("Muster", text(form.fields[0]));
            assertEquals("12345", text(form.fields[4]));

            ((EditText) view(form.fields[0])).setText("");
            // The name field was emptied first, so only a successful dialog refills it. With
            // protection on and a hash of the test password stored, autofill now asks for the
            // password first.
            settings().edit().putBoolean("passwortschutz", true).putString("userpasswort", PasswortHash.hash("geheim")).commit();
            // An empty or a wrong answer leaves the name empty, and only the wrong one is checked
            // for the form's toast.
            assertEquals("", answerPasswordDialog(form, ""));
            ShadowToast.reset();
            assertEquals("", answerPasswordDialog(form, "falsch"));
            assertEquals(form.wrongPasswordToast, ShadowToast.getTextOfLatestToast());
            // Besides that toast only "Passwortvergleich" may show: no toast tells a password.
            assertEquals(ShadowToast.showedToast("Passwortvergleich") ? 2 : 1, ShadowToast.shownToastCount());
            // The right password fills the form as in the unprotected case.
            assertEquals("Muster", answerPasswordDialog(form, "geheim"));
            assertEquals("Max", text(form.fields[1]));
        }
    }

    /** Taps autofill, types {@code password} into the dialog, taps ok; returns the name field. */
    private String answerPasswordDialog(Form form, String password) {
        click(form.auto);
        // The latest alert dialog is the password prompt that autofill just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = (EditText) dialog.findViewById(R.id.reference_text);
        input.requestFocus();
        input.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return text(form.fields[0]);
    }

    @Test
    public void addressBookContactFillsTheFormsAndIsSaved() {
        Uri contact = addContact();
        for (Form form : FORMS) {
            // Preferences are cleared on each pass, so the saved name and phone can only come from
            // this pick.
            settings().edit().clear().commit();
            open(form);
            pickContact(form.book, contact);
            // The contact holds no birthday data, so field 2 stays empty.
            String[] expected = { "Muster", "Erika", "", "Weg 2", "54321", "Beispielstadt", "0123 111",
                    "erika@mail.example" };
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], text(form.fields[i]));
            }
            // A pick stores the contact in the preferences even though kontaktMerken was cleared.
            assertEquals("Muster", settings().getString("name", null));
            assertEquals("0123 111", settings().getString("phonenumber", null));
        }
    }

    @Test
    public void anfahrtLoadsTheRouteAndItsButtonsDriveTheWebView() {
        drawer(1);
        clickRow(5);
        // Anfahrt is Service row 5, served by NavigationFragment.
        WebView webView = view(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        String adresse = activity.getResources().getStringArray(R.array.Adresse)[0];
        // The loaded URL must be the address encoded in the same way as NavigationFragment does
        // it.
        assertEquals("https://maps.google.com/maps?daddr=" + Uri.encode(adresse), shadowWebView.getLastLoadedUrl());

        CustomWebViewClient client = (CustomWebViewClient) shadowWebView.getWebViewClient();
        // The web view client's callbacks are called by hand with made-up URLs to check the
        // loading dialog and the buttons.
        client.onPageStarted(webView, "https://maps.example/a", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Laden...", shadowOf((android.app.ProgressDialog) loading).getMessage());
        assertTrue(view(R.id.btnStop).isEnabled());
        shadowWebView.pushEntryToHistory("https://maps.example/a");
        shadowWebView.pushEntryToHistory("https://maps.example/b");
        // With two history entries and the second one current, going back is possible and going
        // forward is not.
        client.onPageFinished(webView, "https://maps.example/b");
        assertFalse(loading.isShowing());
        assertFalse(view(R.id.btnStop).isEnabled());
        assertTrue(view(R.id.btnBack).isEnabled());
        assertFalse(view(R.id.btnForward).isEnabled());

        click(R.id.btnBack);
        click(R.id.btnForward);
        click(R.id.btnReload);
        click(R.id.btnStop);
        // Each navigation button reaches the web view exactly once.
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertEquals(1, shadowWebView.getGoForwardInvocations());
        assertEquals(1, shadowWebView.getReloadInvocations());
    }

    @Test
    public void kontaktRowsDialCopyAndMail() {
        drawer(1);
        // Kontakt is Service row 6.
        clickRow(6);
        int[] rows = { R.id.LL_Fragment_Kontakt_Telefonzentrale_1, R.id.LL_Fragment_Kontakt_Telefonzentrale_2,
                R.id.LL_Fragment_Kontakt_Telefonzentrale_3, R.id.LL_Fragment_Kontakt_Telefonzentrale_4,
                R.id.LL_Fragment_Kontakt_Sonstig_1, R.id.LL_Fragment_Kontakt_Sonstig_2 };
        String[] zentrale = activity.getResources().getStringArray(R.array.Telefonzentrale);
        String[] sonstige = activity.getResources().getStringArray(R.array.SonstigeNummern);
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            // Rows 0 to 3 dial the Telefonzentrale entries, and the rest dial SonstigeNummern at
            // index i - 4, so row 5 dials entry 1.
            assertDials(i < 4 ? zentrale[i] : sonstige[i - 4]);
        }

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fax and address are copied to the clipboard with a toast instead of being dialled.
        click(R.id.LL_Fragment_Kontakt_Fax);
        assertEquals("in Zwischenablage kopiert!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getResources().getStringArray(R.array.Fax)[0],
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.LL_Fragment_adresse);
        assertEquals(activity.getResources().getStringArray(R.array.Adresse)[0],
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.LL_Fragment_Kontakt_Email_Allgemein);
        // Each of the two mail rows opens a chooser whose mailto target is the expected address.
        assertEquals("info@praxis.example", nextMail().getData().getSchemeSpecificPart());
        click(R.id.LL_Fragment_Email_Kardiologie);
        assertEquals("kardiologie@praxis.example", nextMail().getData().getSchemeSpecificPart());
    }
}
