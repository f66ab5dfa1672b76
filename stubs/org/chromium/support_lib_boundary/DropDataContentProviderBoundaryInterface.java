package org.chromium.support_lib_boundary;

/** Stand-in for androidx.webkit's boundary to the drop-data content provider, written from TypedHolder (a type only). */
public interface DropDataContentProviderBoundaryInterface {
}
