/*
 * Holds the state of SuspendDatabase.awaitOpen between resumptions: the resumed value, a
 * DatabaseOpener and a state label.
 */
package app.overlay.db;

import coroutine.ContinuationStep;

import opener.DatabaseOpener;

public final class ContinuationWrapper extends ContinuationStep {
    public Object result;
    public DatabaseOpener source;
    public int label;
    public final SuspendDatabase owner;

    public ContinuationWrapper(SuspendDatabase suspendDatabase, ContinuationStep continuation) {
        super(continuation);
        this.owner = suspendDatabase;
    }

    @Override // coroutine.ContinuationStep
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, before awaitOpen is re-entered with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitOpen(this);
    }
}
