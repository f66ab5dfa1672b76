/*
 * Binds contact rows for a list. Each LabelSet item supplies a name in title and a second line in
 * subtitle. Its summary holds the numeric contact id used to fetch the contact's photo from the
 * contacts provider. Row views are reused through a ViewCache stored as the view tag. There is no
 * constructor, so inflater, context and contacts must all be assigned before the list first asks
 * for a count or a view.
 */
package app.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvinix.overlay.R;

import app.model.LabelSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter {

  public LayoutInflater inflater;
  public Context context;
  /**
   * Raw list; every element is cast to LabelSet when bound.
   */
  public ArrayList contacts;

  @Override
  public final int getCount() {
    return this.contacts.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.contacts.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // Ids are just positions, so they shift whenever the list changes.
    return (long) position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewCache holder;
    LabelSet item = (LabelSet) this.contacts.get(position);
    if (convertView == null) {
      holder = new ViewCache();
      convertView = this.inflater.inflate(R.layout.contact_list_item, parent, false);
      holder.titleView = convertView.findViewById(R.id.contact_list_item_text_name);
      holder.subtitleView = convertView.findViewById(R.id.contact_list_item_text_phone);
      holder.iconView = convertView.findViewById(R.id.contact_list_item_image);
      holder.rootView = convertView.findViewById(R.id.contact_list_item_button_holder);
      convertView.setTag(holder);
    } else {
      holder = (ViewCache) convertView.getTag();
    }
    // 8 is View.GONE; the button holder is hidden on every bind, recycled rows included.
    holder.rootView.setVisibility(8);
    holder.titleView.setText(item.title);
    holder.subtitleView.setText(item.subtitle);
    ContentResolver contentResolver = this.context.getContentResolver();
    // summary must parse as a long; a null or non-numeric value throws NumberFormatException here.
    long contactId = Long.parseLong(item.summary);
    InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver,
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
    Bitmap contactImage;
    if (stream == null) {
      contactImage = null;
    } else {
      contactImage = BitmapFactory.decodeStream(stream);
      try {
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The placeholder is set explicitly so a recycled row never keeps the previous contact's
    // photo. A missing photo stream and a stream that BitmapFactory cannot decode both end up
    // here.
    if (contactImage != null) {
      holder.iconView.setImageBitmap(contactImage);
    } else {
      holder.iconView.setImageResource(R.drawable.overlay_dialer_contact_empty);
    }
    return convertView;
  }
}
