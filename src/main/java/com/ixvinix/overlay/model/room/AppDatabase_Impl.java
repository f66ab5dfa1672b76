/*
 * Implements the database by handing out DAOs held in LazyValue wrappers, each around a DaoFactory
 * bound to this instance. The same six entities appear in one order throughout (Tally, Clipboard,
 * Media, SessionUrl, Notification, Bookmark): as factory indices 0 to 5, as observed table names
 * and as converter keys. No automatic migrations or migration specs are declared here.
 */
package com.ixvinix.overlay.model.room;

import androidx.recyclerview.widget.p0_2;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.overlay.db.ObserverRegistry;

import lazy.LazyValue;

import common.EmptyValue;

import app.overlay.db2.DaoFactory;
import app.overlay.db2.DatabaseCallback;

import app.db.BookmarkDao;
import app.db.ClipboardDao;
import app.db.MediaDao;
import app.db.NotificationDao;
import app.db.SessionUrlDao;
import app.db.TallyDao;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * The index given to each DaoFactory must match the cast in the accessor that reads that
     * LazyValue, e.g. index 0 backs tallyDao and 5 backs bookmarkDao.
     */
    public final LazyValue tallyDaoLazy = new LazyValue(new DaoFactory(this, 0));
    public final LazyValue clipboardDaoLazy = new LazyValue(new DaoFactory(this, 1));
    public final LazyValue mediaDaoLazy = new LazyValue(new DaoFactory(this, 2));
    public final LazyValue sessionUrlDaoLazy = new LazyValue(new DaoFactory(this, 3));
    public final LazyValue notificationDaoLazy = new LazyValue(new DaoFactory(this, 4));
    public final LazyValue bookmarkDaoLazy = new LazyValue(new DaoFactory(this, 5));

    @Override
    public final List createAutoMigrations(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final ObserverRegistry createObserverRegistry() {
        // Both maps start empty, and the six table names follow the same order as the factory
        // indices above.
        return new ObserverRegistry(this, new LinkedHashMap(), new LinkedHashMap(), "Tally", "Clipboard", "Media", "SessionUrl", "Notification", "Bookmark");
    }

    @Override
    public final p0_2 createOpenCallback() {
        return new DatabaseCallback(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getDaoConverters() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Each DAO is keyed by its Kotlin class and paired with the shared EmptyValue.INSTANCE;
        // LinkedHashMap keeps this insertion order.
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(TallyDao.class), EmptyValue.INSTANCE);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(ClipboardDao.class), EmptyValue.INSTANCE);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(MediaDao.class), EmptyValue.INSTANCE);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(SessionUrlDao.class), EmptyValue.INSTANCE);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(NotificationDao.class), EmptyValue.INSTANCE);
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(BookmarkDao.class), EmptyValue.INSTANCE);
        return linkedHashMap;
    }

    @Override
    public final BookmarkDao bookmarkDao() {
        // The DAO comes from the factory behind bookmarkDaoLazy; if that factory yields another
        // type, this cast throws a ClassCastException.
        return (BookmarkDao) bookmarkDaoLazy.getValue();
    }

    @Override
    public final ClipboardDao clipboardDao() {
        return (ClipboardDao) clipboardDaoLazy.getValue();
    }

    @Override
    public final MediaDao mediaDao() {
        return (MediaDao) mediaDaoLazy.getValue();
    }

    @Override
    public final NotificationDao notificationDao() {
        return (NotificationDao) notificationDaoLazy.getValue();
    }

    @Override
    public final SessionUrlDao sessionUrlDao() {
        return (SessionUrlDao) sessionUrlDaoLazy.getValue();
    }

    @Override
    public final TallyDao tallyDao() {
        return (TallyDao) tallyDaoLazy.getValue();
    }
}
