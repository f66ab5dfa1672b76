/*
 * Immutable value holding one session identifier. Equality, hashing and the string form use only
 * that identifier.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any argument that is not a SessionDetails, including null, gives false. Otherwise only
        // the identifiers are compared.
        return (obj instanceof SessionDetails) && Intrinsics.areEqual(this.sessionId, ((SessionDetails) obj).sessionId);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes only sessionId, the same field equals compares, so equal details share a hash.
        return this.sessionId.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ")";
    }
}
