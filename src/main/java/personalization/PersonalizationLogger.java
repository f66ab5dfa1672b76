package personalization;

import storage.DatabaseOpener;

// Remote-config personalization (Firebase's Personalization role): logs which arm a key was
// given, through the state it holds.
public final class PersonalizationLogger {
    public final DatabaseOpener state;

    public PersonalizationLogger(DatabaseOpener state) {
        this.state = state;
    }
}
