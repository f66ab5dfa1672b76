/*
 * Immutable value pairing a library name with a version, with equality, hashing and text all built
 * from both fields.
 */
package libversion;

import strings.Strings;

public final class LibraryVersion {

    public final String version;
    public final String libraryName;

    /**
     * Only version is null-checked here; equals and hashCode dereference libraryName, so callers
     * must pass a non-null name.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
        } else {
            throw new NullPointerException("Null version");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            String str = libraryVersion.libraryName;
            if (this.libraryName.equals(str) && version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name hash goes through XOR and a multiply by 1000003 before the XOR with the version
        // hash, so swapping name and version usually changes the result.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.libraryName;
        String str2 = version;
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(str);
        sb.append(", version=");
        return Strings.finish(sb, str2, "}");
    }
}
