// Stand-in for Play services' Result: the answer of one call, with its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
