/*
 * Callback for cancellation and for changes of an in-progress flag.
 */
package com.yandex.strannik.internal.ui.social;

public interface ProgressCallback {
    void onCancel();

    void onProgress(boolean inProgress);
}
