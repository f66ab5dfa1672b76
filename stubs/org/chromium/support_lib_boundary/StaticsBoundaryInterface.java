package org.chromium.support_lib_boundary;

/** Stand-in for androidx.webkit's boundary to the provider's statics, written from TypedHolder (a type only). */
public interface StaticsBoundaryInterface {
}
