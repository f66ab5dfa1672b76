/*
 * Carries the locals of OverlayCallback.collectSubscribers across suspensions: maps, an iterator,
 * a key, a lock, the current item and the resumed result.
 */
package app.session;

import coroutine.ContinuationStep;

import java.util.Iterator;
import java.util.Map;

import sync.Lock;

public final class ResumeState extends ContinuationStep {
    public Map cache;
    public Iterator data;
    public DependencyKey key;
    public int flags;
    public Object item;
    public Object result;
    public final OverlayCallback owner;
    public Lock source;
    public Map value;

    public ResumeState(OverlayCallback overlayCallback, ContinuationStep continuation) {
        super(continuation);
        this.owner = overlayCallback;
    }

    @Override // coroutine.ContinuationStep
    public final Object resumeStep(Object obj) {
        this.result = obj;
        // Sets the sign bit of flags, keeping its lower bits, then re-enters collectSubscribers
        // with this object as its state.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.collectSubscribers(this);
    }
}
