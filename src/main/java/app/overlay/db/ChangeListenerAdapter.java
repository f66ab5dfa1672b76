/*
 * Adapts open-helper lifecycle callbacks into calls on an OpenDelegate, wrapping each raw
 * SqliteDatabase in a fresh GridHolder before handing it over. Create, upgrade and open events
 * each go to the matching delegate method, and a downgrade takes the upgrade path with the same
 * version pair.
 */
package app.overlay.db;

import callbacks.OpenCallback;

import dbopen.OpenDelegate;

import holder.GridHolder;

import sqlite.SqliteDatabase;

public final class ChangeListenerAdapter extends OpenCallback {
    public final OpenDelegate delegate;

    public ChangeListenerAdapter(OpenDelegate openDelegate, int i) {
        // Passes the given version to the base callback along with the constant 5 as its second
        // argument.
        super(i, 5);
        this.delegate = openDelegate;
    }

    @Override // callbacks.OpenCallback
    public final void onCreate(SqliteDatabase db) {
        this.delegate.onCreated(new GridHolder(db));
    }

    // A downgrade is handled like an upgrade
    @Override // callbacks.OpenCallback
    public final void onDowngrade(SqliteDatabase db, int i, int i2) {
        onUpgrade(db, i, i2);
    }

    @Override // callbacks.OpenCallback
    public final void onOpen(SqliteDatabase db) {
        GridHolder gridHolder = new GridHolder(db);
        OpenDelegate openDelegate = this.delegate;
        openDelegate.onOpened(gridHolder);
        // The delegate's database field is set only after onOpened returns, so during onOpened it
        // still holds its previous value.
        openDelegate.database = db;
    }

    @Override // callbacks.OpenCallback
    public final void onUpgrade(SqliteDatabase db, int i, int i2) {
        this.delegate.onUpgraded(new GridHolder(db), i, i2);
    }
}
