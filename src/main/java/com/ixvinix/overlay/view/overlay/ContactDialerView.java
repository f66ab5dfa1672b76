/*
 * Builds a two-panel overlay: a contact list loaded once from the contacts provider's phone rows,
 * and a dialpad that edits inputField. The constructor inflates the layout, wires every pad button
 * and both panel headers to onClick, reads the rows into contacts and hands them to a
 * ContactListAdapter. onClick appends, deletes or dials, or cross-fades between the contact panel
 * and the dialer panel. Dialing goes through dialNumber, which starts a dial intent with the typed
 * text. onMeasure sizes the input field from the height it is offered.
 */
package com.ixvinix.overlay.view.overlay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.i0_2;

import com.ixvinix.overlay.R;

import app.list.ContactListAdapter;

import java.util.ArrayList;

import app.overlay.callbacks.LongClickActionListener;
import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.ContactDialerAnimatorListener;

import app.model.LabelSet;
import app.model.OverlaySettings;

import app.analytics.AppLogger;

/**
 * Overlay displaying the list of contacts and a dialpad on the screen.
 */
public class ContactDialerView extends BaseMenuView implements OverlaySettingsConsumer, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public final String TAG = "ContactDialerView";
    public final ArrayList contacts;
    public final EditText inputField;
    public final LinearLayout contactHolder;
    public final LinearLayout dialerHolder;

    public ContactDialerView(Context context) {
        this(context, null);
    }

    public ContactDialerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated and attached to this view, so the findViewById calls below search the new
        // children.
        View.inflate(getContext(), R.layout.contact_dialer_view, this);
        inputField = findViewById(R.id.contact_dialer_view_edit_text_input);
        dialerHolder = findViewById(R.id.contact_dialer_view_dialer_holder);
        contactHolder = findViewById(R.id.contact_dialer_view_contact_holder);
        findViewById(R.id.contact_dialer_view_button_0).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_1).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_2).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_3).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_4).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_5).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_6).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_7).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_8).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_9).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_0).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_astrix).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_number_symbol).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_header_contacts).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_dial).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_header_dialer).setOnClickListener(this);
        findViewById(R.id.contact_dialer_view_button_delete).setOnClickListener(this);
        // Long-clicks on delete go to a separate listener, while plain clicks on it go through
        // onClick.
        findViewById(R.id.contact_dialer_view_button_delete)
                .setOnLongClickListener(new LongClickActionListener(this, 0));
        ListView listContact = findViewById(R.id.contact_dialer_view_list_contact);
        contacts = new ArrayList<>();
        // Selects name, number and contact ID for rows that have a phone number, sorted by display
        // name ascending; a contact with several numbers yields one row per number.
        Cursor query = getContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID},
                "has_phone_number=1", null,
                "display_name ASC");
        if (query != null) {
            int i = query.getColumnIndex(Phone.DISPLAY_NAME);
            int j = query.getColumnIndex(Phone.NUMBER);
            int k = query.getColumnIndex(Phone.CONTACT_ID);
            // The loop reads rows until isAfterLast: with 3 rows it adds 3 entries and stops after
            // the third moveToNext. An empty result skips the loop, and a null cursor skips
            // reading entirely.
            query.moveToFirst();
            if (query.getCount() > 0) {
                do {
                    if (query.isAfterLast()) {
                        break;
                    }
                    // title holds the display name, subtitle the number and summary the contact
                    // ID, each read as a string.
                    LabelSet contact = new LabelSet();
                    contact.title = null;
                    contact.subtitle = null;
                    contact.summary = null;
                    contact.title = query.getString(i);
                    contact.subtitle = query.getString(j);
                    contact.summary = query.getString(k);
                    contacts.add(contact);
                    query.moveToNext();
                } while (true);
            }
            query.close();
        }
        // The adapter receives the same list instance, so it shows the contacts in query order.
        ContactListAdapter adapt = new ContactListAdapter();
        adapt.context = getContext();
        adapt.contacts = contacts;
        adapt.inflater = LayoutInflater.from(getContext());
        listContact.setAdapter(adapt);
        listContact.setOnItemClickListener(new i0_2(this, 5));
    }

    public final void dialNumber(String str) {
        try {
            // Builds a dial intent rather than placing a call; for example "12#3" becomes
            // "tel:12%233". String.valueOf turns a null argument into "null".
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.addFlags(268435456);
            // "#" is encoded, or the URI would read it as the start of a fragment.
            intent.setData(Uri.parse("tel:".concat(String.valueOf(str).replace("#", "%23"))));
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity to handle the intent, is logged and not rethrown.
            AppLogger.INSTANCE.error(TAG, "Failed starting call intent", e);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The input field gets one seventh of the offered height, so 700 px gives 100 px. The
        // params are changed in place before super.onMeasure, so this same pass uses them.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (inputField != null) {
            ViewGroup.LayoutParams layoutParams = inputField.getLayoutParams();
            layoutParams.height = size / 7;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither overlay settings nor the menu button affect this view.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {
    }

    @Override
    public final void onMenuButtonClick() {
    }

    @Override
    public final void onClick(View view) {
        int viewInt = view.getId();
        Property<View, Float> property = View.ALPHA;
        String text;

        // Pad buttons append their own label text, so the characters typed are whatever the layout
        // shows on each button.
        if (viewInt == R.id.contact_dialer_view_button_0
                || viewInt == R.id.contact_dialer_view_button_1
                || viewInt == R.id.contact_dialer_view_button_2
                || viewInt == R.id.contact_dialer_view_button_3
                || viewInt == R.id.contact_dialer_view_button_4
                || viewInt == R.id.contact_dialer_view_button_5
                || viewInt == R.id.contact_dialer_view_button_6
                || viewInt == R.id.contact_dialer_view_button_7
                || viewInt == R.id.contact_dialer_view_button_8
                || viewInt == R.id.contact_dialer_view_button_9
                || viewInt == R.id.contact_dialer_view_button_astrix
                || viewInt == R.id.contact_dialer_view_button_number_symbol) {
            text = ((TextView) view).getText().toString();
            if (inputField != null) {
                inputField.append(text);
            }
        } else if (viewInt == R.id.contact_dialer_view_button_delete) {
            // Delete drops the last character, so "123" becomes "12"; an empty field is left
            // alone.
            if (inputField != null && !inputField.getText().toString().isEmpty()) {
                text = inputField.getText().toString();
                inputField.setText(text.substring(0, text.length() - 1));
            }
        } else if (viewInt == R.id.contact_dialer_view_button_dial) {
            // Dialing is skipped while the field is empty.
            if (inputField != null && !inputField.getText().toString().isEmpty()) {
                dialNumber(inputField.getText().toString());
            }
        } else if (viewInt == R.id.contact_dialer_view_header_contacts) {
            // Acts only when the contacts panel is hidden, so repeated taps on the header do not
            // restart the fade.
            if (dialerHolder != null && contactHolder != null && contactHolder.getVisibility() == GONE) {
                // Both fades run for 300 ms at the same time. The target panel is made visible
                // first so its fade-in can be seen, and the listener is attached to the fade-in
                // only.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contactHolder, property, 0f, 1f);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(dialerHolder, property, 1f, 0f);
                fadeIn.setDuration(300);
                fadeOut.setDuration(300);
                fadeIn.addListener(new ContactDialerAnimatorListener(this, 0));
                contactHolder.setVisibility(View.VISIBLE);
                fadeIn.start();
                fadeOut.start();
            }
        } else if (viewInt == R.id.contact_dialer_view_header_dialer) {
            // Mirrors the contacts branch with the two panels swapped, and passes 1 to the
            // listener instead of 0.
            if (dialerHolder != null && contactHolder != null && dialerHolder.getVisibility() == GONE) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(dialerHolder, property, 0f, 1f);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(contactHolder, property, 1f, 0f);
                fadeIn.setDuration(300);
                fadeOut.setDuration(300);
                fadeIn.addListener(new ContactDialerAnimatorListener(this, 1));
                dialerHolder.setVisibility(View.VISIBLE);
                fadeIn.start();
                fadeOut.start();
            }
        }
    }
}
