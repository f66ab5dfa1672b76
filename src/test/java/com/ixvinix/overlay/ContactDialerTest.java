/*
 * Tests the contact dialer overlay, type 15, against a ContentProvider registered under the
 * contacts authority that serves two fixed phone rows. showDialer registers that provider,
 * completes onboarding, launches the app and shows the overlay. Each test then drives the contact
 * list or the dial pad by clicks and reads the started intents from the application's shadow.
 * Other activities can be started before the dial, so both tests skip started intents until one
 * has ACTION_DIAL.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvinix.overlay.view.overlay.ContactDialerView;

@RunWith(RobolectricTestRunner.class)
public class ContactDialerTest {

    /** The device's contacts, as the contacts provider serves its phone rows. */
    public static class Contacts extends ContentProvider {
        /**
         * MatrixCursor.addRow throws unless the projection has exactly three columns. Each value
         * lands in the projection's column order, which the asserts below read as name, number and
         * contact id; Bob's id 9 forms his contact URI.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri)) {
                return null; // no photos
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ada", "555 0101", "7"});
            cursor.addRow(new Object[]{"Bob", "555 0202", "9"});
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods change nothing
         * and report no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Job F type 15: contacts are listed; a number is dialed from the pad; a contact is opened or dialed. */
    @Test
    public void dialAndOpenContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContactDialerView view = showDialer();

        ListView list = view.findViewById(R.id.contact_dialer_view_list_contact);
        // populateItems lays out the adapter's rows as ListView children, so getChildCount and
        // getChildAt see both contacts.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Ada", ((TextView) list.getChildAt(0).findViewById(R.id.contact_list_item_text_name)).getText().toString());

        // Dial pad: 1, 2, delete, 3, dial
        view.findViewById(R.id.contact_dialer_view_header_dialer).performClick();
        // The keys 1, 2, delete, 3 leave "13": delete drops the last digit, as the expected
        // "tel:13" shows.
        for (int key : new int[]{R.id.contact_dialer_view_button_1, R.id.contact_dialer_view_button_2,
                R.id.contact_dialer_view_button_delete, R.id.contact_dialer_view_button_3,
                R.id.contact_dialer_view_button_dial}) {
            view.findViewById(key).performClick();
        }
        // The loop only peeks at the intent it stops on. Earlier intents without ACTION_DIAL are
        // taken and dropped, and the dial intent stays queued for the next line to take.
        while (shadowOf(app).peekNextStartedActivity() != null
                && !Intent.ACTION_DIAL.equals(shadowOf(app).peekNextStartedActivity().getAction())) {
            shadowOf(app).getNextStartedActivity();
        }
        assertEquals("tel:13", shadowOf(app).getNextStartedActivity().getDataString());

        // A tapped contact shows its buttons: open the contact card, or dial its number.
        shadowOf(list).performItemClick(1);
        list.getChildAt(1).findViewById(R.id.contact_list_item_button_contact).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "9"), open.getData());
        // The button with the sms id starts an intent whose data is "tel:" plus Bob's number, with
        // its space kept.
        list.getChildAt(1).findViewById(R.id.contact_list_item_button_sms).performClick();
        assertEquals("tel:555 0202", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Job F type 15: a number with the "#" key reaches the dialer whole. */
    @Test
    public void dialNumberSign() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContactDialerView view = showDialer();
        view.findViewById(R.id.contact_dialer_view_header_dialer).performClick();
        for (int key : new int[]{R.id.contact_dialer_view_button_1, R.id.contact_dialer_view_button_number_symbol,
                R.id.contact_dialer_view_button_2, R.id.contact_dialer_view_button_dial}) {
            view.findViewById(key).performClick();
        }
        Intent dial;
        // Unlike the peek loop above, this takes intents until one has ACTION_DIAL. If none comes,
        // getNextStartedActivity returns null and dial.getAction fails the test.
        do {
            dial = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_DIAL.equals(dial.getAction()));
        // getSchemeSpecificPart returns the decoded part, so "1#2" only matches if the "#" was
        // encoded in the URI. An unencoded "#" would start a fragment and leave just "1".
        assertEquals("1#2", dial.getData().getSchemeSpecificPart());
    }

    /** A running overlay of type 15, over the test's contacts provider. */
    private static ContactDialerView showDialer() throws Exception {
        // The provider must be registered before the overlay is shown, so that the overlay's
        // queries on the contacts authority reach the Contacts class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        return OverlaySupport.show(OverlaySupport.build(15), ContactDialerView.class);
    }
}
