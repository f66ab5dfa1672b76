/*
 * One click listener shared by a contact's call, contact and SMS buttons in ContactDialerView. It
 * compares the clicked view with each stored button by identity and acts on the first match. The
 * call button slides the panel out, the contact button opens the system contact page, and the SMS
 * button passes the contact's subtitle to dialNumber. Clicks on any other view do nothing.
 */
package app.overlay.callbacks;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Property;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.i0_2;

import com.ixvinix.overlay.view.overlay.ContactDialerView;

import app.analytics.AppLogger;
import app.model.LabelSet;

public final class ContactDialerClickListener implements View.OnClickListener {

    public final i0_2 host;
    public final Button callButton;
    public final View panel;
    public final ImageButton contactButton;
    public final LabelSet contact;
    public final ImageButton smsButton;

    public ContactDialerClickListener(i0_2 host, Button callButton, View panel, ImageButton contactButton, LabelSet contact, ImageButton smsButton) {
        this.host = host;
        this.callButton = callButton;
        this.panel = panel;
        this.contactButton = contactButton;
        this.contact = contact;
        this.smsButton = smsButton;
    }

    @Override
    public final void onClick(View v) {
        i0_2 this$0 = host;
        Button callButton = this.callButton;

        // The owning ContactDialerView is taken from the host's y field, so the host must hold
        // that view there or the cast fails.
        ContactDialerView view = (ContactDialerView) this$0.y;

        if (v == callButton) {
            Property var10001 = View.TRANSLATION_X;
            // The panel's translationX is animated to the view's measured width over 250 ms,
            // moving it one full view width to the right.
            float[] this$iv$iv = new float[]{(float) view.getMeasuredWidth()};
            ObjectAnimator var8 = ObjectAnimator.ofFloat(this.panel, var10001, this$iv$iv);
            var8.setDuration(250L).start();
            var8.addListener(new c_2(this, 5));
            return;
        }

        ImageButton contactButton = this.contactButton;
        LabelSet contact = this.contact;

        if (v == contactButton) {
            // summary is used as the contact id and appended to the contacts content URI; a null
            // summary becomes the text "null".
            String contactId = contact.summary;
            int index = ContactDialerView.DEFAULT_INDEX;

            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri var3 = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
                intent.setData(var3);
                intent.addFlags(268435456);
                view.getContext().startActivity(intent);
                return;
            } catch (Exception var10) {
                AppLogger.instance.error(view.TAG, "Failed starting contact view intent", var10);
                return;
            }
        }

        if (v == this.smsButton) {
            String var7 = contact.subtitle;
            int index = ContactDialerView.DEFAULT_INDEX;
            view.dialNumber(var7);
        }
    }
}
