/*
 * Compares an old list and a new list of database entities, and type selects which entity class
 * the lists hold. b matches two positions by id field (cid, mid or tid). a checks the fields that
 * the rows display. h returns the new list's size and i returns the old list's size. The diff
 * coroutines in this package build it with the adapter's current items as the old list.
 */
package app.list;

import androidx.recyclerview.widget.b_2;

import app.db.entity.Clipboard;
import app.db.entity.CounterEntry;
import app.db.entity.Media;

import java.util.ArrayList;

public final class DiffCallback extends b_2 {
    // 0: clipboard, 1: media, 2: counters
    public final int type;
    public final ArrayList newList;
    public final ArrayList oldList;

    public DiffCallback(ArrayList arrayList, ArrayList arrayList2, int i) {
        this.type = i;
        switch (i) {
            case 1:
                if_.g_2.e("oldMedias", arrayList);
                if_.g_2.e("newMedias", arrayList2);
                this.oldList = arrayList;
                this.newList = arrayList2;
                return;
            case 2:
                if_.g_2.e("oldCounters", arrayList);
                this.oldList = arrayList;
                this.newList = arrayList2;
                return;
            // Any type other than 1 or 2 stores its lists the same way as clipboard, type 0.
            default:
                if_.g_2.e("oldClipboard", arrayList);
                this.oldList = arrayList;
                this.newList = arrayList2;
                return;
        }
    }

    @Override // androidx.recyclerview.widget.b_2
    public final boolean b(int i, int i2) {
        switch (this.type) {
            case 0:
                // Identity rests only on the id: cid 7 in both lists counts as the same item even
                // if its text changed, and a then decides whether that item is redrawn.
                return ((Clipboard) this.oldList.get(i)).cid == ((Clipboard) this.newList.get(i2)).cid;
            case 1:
                return ((Media) this.oldList.get(i)).mid == ((Media) this.newList.get(i2)).mid;
            default:
                return ((CounterEntry) this.oldList.get(i)).tid == ((CounterEntry) this.newList.get(i2)).tid;
        }
    }

    @Override // androidx.recyclerview.widget.b_2
    public final boolean a(int i, int i2) {
        switch (this.type) {
            case 0:
                // Clipboard contents match only when both copied and text are equal.
                return ((Clipboard) this.oldList.get(i)).copied == ((Clipboard) this.newList.get(i2)).copied && if_.g_2.a(((Clipboard) this.oldList.get(i)).text, ((Clipboard) this.newList.get(i2)).text);
            case 1:
                return if_.g_2.a(((Media) this.oldList.get(i)).path, ((Media) this.newList.get(i2)).path) && if_.g_2.a(((Media) this.oldList.get(i)).path, ((Media) this.newList.get(i2)).path);
            default:
                // Counters match when count and name are equal, so a rise from 3 to 4 under the
                // same tid shows as a changed item rather than a new one.
                return ((CounterEntry) this.oldList.get(i)).count == ((CounterEntry) this.newList.get(i2)).count && if_.g_2.a(((CounterEntry) this.oldList.get(i)).name, ((CounterEntry) this.newList.get(i2)).name);
        }
    }

    @Override // androidx.recyclerview.widget.b_2
    public final int h() {
        // Every branch returns the new list's size, and i below returns the old list's size in the
        // same way.
        switch (this.type) {
            case 0:
                return this.newList.size();
            case 1:
                return this.newList.size();
            default:
                return this.newList.size();
        }
    }

    @Override // androidx.recyclerview.widget.b_2
    public final int i() {
        switch (this.type) {
            case 0:
                return this.oldList.size();
            case 1:
                return this.oldList.size();
            default:
                return this.oldList.size();
        }
    }
}
