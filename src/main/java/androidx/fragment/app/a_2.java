package androidx.fragment.app;

/**
 * A fragment transaction under the shrunk names its callers use, carried out by the manager's own
 * transaction.
 */
public final class a_2 {
    /** The manager the transaction belongs to. */
    public final FragmentManager q;
    /** Whether the transaction is going onto the back stack. */
    public boolean g;
    /** Whether it may go onto the back stack. */
    public boolean h = true;
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.q = manager;
        this.transaction = manager.beginTransaction();
    }

    /** Adds fragment under tag, into the container when containerId is not 0 (opcmd 1 is add). */
    public void e(int containerId, Fragment fragment, String tag, int opcmd) {
        if (opcmd != 1) {
            throw new IllegalArgumentException("Unsupported operation " + opcmd);
        }
        if (containerId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
    }

    /** Replaces what the container shows with fragment. */
    public void h(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
    }

    public void b(t0_2 op) {
        switch (op.cmd) {
            case 6:
                transaction.detach(op.fragment);
                break;
            case 7:
                transaction.attach(op.fragment);
                break;
            default:
                throw new IllegalArgumentException("Unsupported operation " + op.cmd);
        }
    }

    /** Commits, allowing the loss of state when allowStateLoss is set. */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
