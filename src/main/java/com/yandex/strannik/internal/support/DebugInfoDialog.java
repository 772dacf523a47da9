/*
 * Holds the debug-information provider and the handle of the fetch started by the more-information
 * button.
 */
package com.yandex.strannik.internal.support;

import com.yandex.strannik.internal.async2.Cancelable;

public class DebugInfoDialog {

    static final String logTag = "f";

    DebugInfoProvider source;

    public Cancelable pendingRequest;

    public DebugInfoDialog(DebugInfoProvider source) {
        this.source = source;
    }

}
