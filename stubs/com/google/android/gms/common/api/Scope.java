// Stand-in for Play services' Scope: one OAuth scope a Google sign-in asks for.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String uri) {
    }
}
