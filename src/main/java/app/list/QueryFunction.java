/*
 * Bundles sixteen small functions behind the one entry point i(Object), chosen by the kind value
 * fixed at construction. Kinds 0 to 2 test a MenuItem2's id against one menu action. Kinds 3 and 4
 * work on a c_2 statement that has already been prepared. Kinds 5 and up take an a_2 connection,
 * prepare one fixed SQL statement on it, and either map its rows to entity lists or run a write.
 * The object holds no state besides kind, so one instance can serve every call of its kind.
 */
package app.list;

import com.ixvinix.overlay.R;

import java.util.ArrayList;

import app.db.entity.Bookmark;
import app.db.entity.Clipboard;
import app.db.entity.Notification2;
import androidx.fragment.app.j0_2;
import eg.b_2;
import hf.l_2;
import if_.g_2;
import menu.MenuItem2;
import s2.a_2;
import s2.c_2;
import ve.k_2;

/**
 * Implements l_2 through its single method i; the cast inside each branch must match the object
 * passed for that kind, or a ClassCastException follows.
 */
public final class QueryFunction implements l_2 {

    /** Selects which predicate or query this function runs. */
    public final int kind;

    /**
     * Any int is accepted; a value outside 0 to 14 falls to the default branch, which zeroes every
     * Tally count.
     */
    public QueryFunction(int i) {
        this.kind = i;
    }

    @Override // hf.l_2
    public final Object i(Object obj) {
        switch (this.kind) {
            case 0:
                MenuItem2 menuItem = (MenuItem2) obj;
                g_2.e("it", menuItem);
                // True only for the delete action's id; kinds 1 and 2 make the same test for the
                // settings and set-icon ids, boxed as a Boolean.
                return Boolean.valueOf(menuItem.id == R.id.menu_actions_delete);
            case 1:
                MenuItem2 menuItem2 = (MenuItem2) obj;
                g_2.e("it", menuItem2);
                return Boolean.valueOf(menuItem2.id == R.id.menu_actions_settings);
            case 2:
                MenuItem2 menuItem3 = (MenuItem2) obj;
                g_2.e("it", menuItem3);
                return Boolean.valueOf(menuItem3.id == R.id.menu_actions_set_icon);
            case 3:
                c_2 statement = (c_2) obj;
                g_2.e("it", statement);
                // Returns V()'s result on the given statement as a Boolean and does nothing else.
                return Boolean.valueOf(statement.V());
            case 4:
                c_2 statement2 = (c_2) obj;
                g_2.e("statement", statement2);
                k_2 ids = new k_2();
                // Each pass takes column 0 as a long and narrows it to int, which keeps only the
                // low 32 bits. The loop stops when V() returns false, so an empty result gives an
                // empty k_2.
                while (statement2.V()) {
                    ids.add(Integer.valueOf((int) statement2.G(0)));
                }
                // The collected ids are passed through j0_2.a, and that call's result, not the k_2
                // itself, is returned.
                return j0_2.a(ids);
            case 5:
                a_2 databaseConnection = (a_2) obj;
                g_2.e("_connection", databaseConnection);
                // The single placeholder stands for folderId, and rows come back in alphabetical
                // order by title.
                c_2 statement3 = databaseConnection.Y("SELECT * FROM Bookmark WHERE folderId = ? ORDER BY title ASC");
                try {
                    // Passes position 1 and value -1 before any row is read, which matches the
                    // query's one placeholder for folderId.
                    statement3.e(1, -1);
                    // Column positions are looked up by name through b_2.p once, before the loop,
                    // and are reused for every row.
                    int titleIndex = b_2.p(statement3, "title");
                    int urlIndex = b_2.p(statement3, "url");
                    int faviconIndex = b_2.p(statement3, "favicon");
                    int folderIdIndex = b_2.p(statement3, "folderId");
                    int bidIndex = b_2.p(statement3, "bid");
                    ArrayList arrayList = new ArrayList();
                    while (statement3.V()) {
                        // folderId is narrowed from long to int. favicon is null whenever
                        // Q(faviconIndex) is true for the row, while title and url are read
                        // without such a check.
                        Bookmark bookmark = new Bookmark((int) statement3.G(folderIdIndex), statement3.j(titleIndex), statement3.j(urlIndex), statement3.Q(faviconIndex) ? null : statement3.y(faviconIndex));
                        // bid is not a constructor argument, so it is set from the row after
                        // construction.
                        bookmark.bid = statement3.G(bidIndex);
                        arrayList.add(bookmark);
                    }
                    // The statement is closed here and again in the catch, so it is closed whether
                    // the loop finishes or throws. The catch rethrows the same Throwable, so the
                    // caller still sees the failure.
                    statement3.close();
                    return arrayList;
                } catch (Throwable throwable) {
                    statement3.close();
                    throw throwable;
                }
            case 6:
                a_2 databaseConnection2 = (a_2) obj;
                g_2.e("_connection", databaseConnection2);
                // Removes every Clipboard row. V() is called once to run the statement, and the
                // branch returns te.l_2.a rather than a count.
                c_2 statement4 = databaseConnection2.Y("DELETE FROM Clipboard");
                try {
                    statement4.V();
                    statement4.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement4.close();
                    throw throwable;
                }
            case 7:
                a_2 databaseConnection3 = (a_2) obj;
                g_2.e("_connection", databaseConnection3);
                // Newest cid first; copied only orders rows that share a cid.
                c_2 statement5 = databaseConnection3.Y("SELECT * FROM Clipboard ORDER BY cid DESC, copied DESC");
                try {
                    int textIndex = b_2.p(statement5, "text");
                    int cidIndex = b_2.p(statement5, "cid");
                    int copiedIndex = b_2.p(statement5, "copied");
                    ArrayList arrayList2 = new ArrayList();
                    while (statement5.V()) {
                        // text has no null check, unlike the optional columns in the Bookmark and
                        // Notification mappings. cid stays a long, while copied is narrowed to
                        // int.
                        Clipboard clipboard = new Clipboard(statement5.j(textIndex));
                        clipboard.cid = statement5.G(cidIndex);
                        clipboard.copied = (int) statement5.G(copiedIndex);
                        arrayList2.add(clipboard);
                    }
                    statement5.close();
                    return arrayList2;
                } catch (Throwable throwable) {
                    statement5.close();
                    throw throwable;
                }
            case 8:
                a_2 databaseConnection4 = (a_2) obj;
                g_2.e("_connection", databaseConnection4);
                // Sets copied to 0 on every Clipboard row without deleting any row.
                c_2 statement6 = databaseConnection4.Y("UPDATE Clipboard SET copied = 0");
                try {
                    statement6.V();
                    statement6.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement6.close();
                    throw throwable;
                }
            case 9:
                a_2 databaseConnection5 = (a_2) obj;
                g_2.e("_connection", databaseConnection5);
                // Keeps only the 1000 rows with the highest nid. For example, with nids 1 to 1200
                // the subquery returns 201 to 1200, so rows 1 to 200 are deleted. With 1000 rows
                // or fewer, nothing is removed.
                c_2 statement7 = databaseConnection5.Y("DELETE FROM Notification where nid NOT IN (SELECT nid from Notification ORDER BY nid DESC LIMIT 1000)");
                try {
                    statement7.V();
                    statement7.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement7.close();
                    throw throwable;
                }
            case 10:
                a_2 databaseConnection6 = (a_2) obj;
                g_2.e("_connection", databaseConnection6);
                // Removes every Notification row, unlike kind 9, which keeps the newest 1000.
                c_2 statement8 = databaseConnection6.Y("DELETE FROM Notification");
                try {
                    statement8.V();
                    statement8.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement8.close();
                    throw throwable;
                }
            case 11:
                a_2 databaseConnection7 = (a_2) obj;
                g_2.e("_connection", databaseConnection7);
                // Kinds 11, 12 and 13 share the same row mapping and differ only in ORDER BY. Here
                // rows are ordered by package name, in kind 12 by nid then postTime, and in kind
                // 13 by postTime alone.
                c_2 statement9 = databaseConnection7.Y("SELECT * FROM Notification ORDER BY packageName ASC");
                try {
                    int packageNameIndex = b_2.p(statement9, "packageName");
                    int titleIndex2 = b_2.p(statement9, "title");
                    int textIndex2 = b_2.p(statement9, "text");
                    int postTimeIndex = b_2.p(statement9, "postTime");
                    int imageIndex = b_2.p(statement9, "image");
                    int nidIndex = b_2.p(statement9, "nid");
                    int groupCountIndex = b_2.p(statement9, "groupCount");
                    ArrayList arrayList3 = new ArrayList();
                    while (statement9.V()) {
                        // text and image may be null for a row. packageName and title are read
                        // without a check, and postTime stays a long.
                        Notification2 notification2 = new Notification2(statement9.j(packageNameIndex), statement9.j(titleIndex2), statement9.Q(textIndex2) ? null : statement9.j(textIndex2), statement9.G(postTimeIndex), statement9.Q(imageIndex) ? null : statement9.y(imageIndex));
                        notification2.nid = statement9.G(nidIndex);
                        // nid and groupCount are filled in after construction, and groupCount is
                        // narrowed to int.
                        notification2.groupCount = (int) statement9.G(groupCountIndex);
                        arrayList3.add(notification2);
                    }
                    statement9.close();
                    return arrayList3;
                } catch (Throwable throwable) {
                    statement9.close();
                    throw throwable;
                }
            case 12:
                a_2 databaseConnection8 = (a_2) obj;
                g_2.e("_connection", databaseConnection8);
                // Highest nid first; postTime only breaks ties between equal nids.
                c_2 statement10 = databaseConnection8.Y("SELECT * FROM Notification ORDER BY nid DESC, postTime DESC");
                try {
                    int packageNameIndex2 = b_2.p(statement10, "packageName");
                    int titleIndex3 = b_2.p(statement10, "title");
                    int textIndex3 = b_2.p(statement10, "text");
                    int postTimeIndex2 = b_2.p(statement10, "postTime");
                    int imageIndex2 = b_2.p(statement10, "image");
                    int nidIndex2 = b_2.p(statement10, "nid");
                    int groupCountIndex2 = b_2.p(statement10, "groupCount");
                    ArrayList arrayList4 = new ArrayList();
                    while (statement10.V()) {
                        Notification2 notification22 = new Notification2(statement10.j(packageNameIndex2), statement10.j(titleIndex3), statement10.Q(textIndex3) ? null : statement10.j(textIndex3), statement10.G(postTimeIndex2), statement10.Q(imageIndex2) ? null : statement10.y(imageIndex2));
                        notification22.nid = statement10.G(nidIndex2);
                        notification22.groupCount = (int) statement10.G(groupCountIndex2);
                        arrayList4.add(notification22);
                    }
                    statement10.close();
                    return arrayList4;
                } catch (Throwable throwable) {
                    statement10.close();
                    throw throwable;
                }
            case 13:
                a_2 databaseConnection9 = (a_2) obj;
                g_2.e("_connection", databaseConnection9);
                // Most recent postTime first, whatever the nid.
                c_2 statement11 = databaseConnection9.Y("SELECT * FROM Notification ORDER BY postTime DESC");
                try {
                    int packageNameIndex3 = b_2.p(statement11, "packageName");
                    int titleIndex4 = b_2.p(statement11, "title");
                    int textIndex4 = b_2.p(statement11, "text");
                    int postTimeIndex3 = b_2.p(statement11, "postTime");
                    int imageIndex3 = b_2.p(statement11, "image");
                    int nidIndex3 = b_2.p(statement11, "nid");
                    int groupCountIndex3 = b_2.p(statement11, "groupCount");
                    ArrayList arrayList5 = new ArrayList();
                    while (statement11.V()) {
                        Notification2 notification23 = new Notification2(statement11.j(packageNameIndex3), statement11.j(titleIndex4), statement11.Q(textIndex4) ? null : statement11.j(textIndex4), statement11.G(postTimeIndex3), statement11.Q(imageIndex3) ? null : statement11.y(imageIndex3));
                        notification23.nid = statement11.G(nidIndex3);
                        notification23.groupCount = (int) statement11.G(groupCountIndex3);
                        arrayList5.add(notification23);
                    }
                    statement11.close();
                    return arrayList5;
                } catch (Throwable throwable) {
                    statement11.close();
                    throw throwable;
                }
            case 14:
                a_2 databaseConnection10 = (a_2) obj;
                g_2.e("_connection", databaseConnection10);
                // Deletes only the Tally rows whose overlayId is -1; rows with any other overlayId
                // stay.
                c_2 statement12 = databaseConnection10.Y("DELETE FROM Tally WHERE overlayId = -1");
                try {
                    statement12.V();
                    statement12.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement12.close();
                    throw throwable;
                }
            // Reached by every kind not matched above, such as 15 or a negative value.
            default:
                a_2 databaseConnection11 = (a_2) obj;
                g_2.e("_connection", databaseConnection11);
                // Zeroes count on every Tally row and keeps the rows themselves.
                c_2 statement13 = databaseConnection11.Y("UPDATE Tally SET count = 0");
                try {
                    statement13.V();
                    statement13.close();
                    return te.l_2.a;
                } catch (Throwable throwable) {
                    statement13.close();
                    throw throwable;
                }
        }
    }
}
