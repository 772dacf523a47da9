/*
 * Sets up an activity whose content holds a bottom sheet. attach replaces the content view,
 * inflates the given layout into the sheet container under the given theme, and wraps the sheet's
 * behaviour in a BottomSheet handle. The handle owns an error view and a loading view built on a
 * container found in the activity. The sheet starts hidden, and the handle passes the hidden state
 * on to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.radio.ui.view.BottomSheetErrorView;
import ru.yandex.radio.ui.view.BottomSheetLoadingView;

public final class BottomSheets {
    public static BottomSheet attach(Activity activity, int layout, int theme) {
        // Replaces whatever content the activity had already set.
        activity.setContentView(2131623968);
        final ViewGroup group = (ViewGroup) activity.findViewById(2131427358);

        // Wrapping the activity in the theme styles only the inflated sheet content, not the rest
        // of the activity.
        final Context context = new ContextThemeWrapper(activity, theme);
        View.inflate(context, layout, group);

        // BottomSheetBehavior.from requires the group to be a direct child of a CoordinatorLayout
        // with a BottomSheetBehavior in its layout params, and throws otherwise.
        final BottomSheetBehavior<ViewGroup> behavior = BottomSheetBehavior.from(group);
        // Hideable must be true for STATE_HIDDEN to be accepted.
        behavior.setHideable(true);

        return new BottomSheet(
                (ViewGroup) activity.findViewById(2131427481),
                behavior
        );
    }

    public static final class BottomSheet {
        public final BottomSheetErrorView errorView;
        public final BottomSheetLoadingView loadingView;
        /**
         * Set by callers, and null means hide events are ignored. It is read on each state change,
         * so it can be replaced at any time.
         */
        public HideListener hideListener;
        private final BottomSheetBehavior<ViewGroup> behavior;

        private BottomSheet(ViewGroup container, BottomSheetBehavior<ViewGroup> bottomSheet) {
            behavior = bottomSheet;

            errorView = new BottomSheetErrorView(container);
            loadingView = new BottomSheetLoadingView(container);

            final BottomSheetBehavior<?> newBehavior = bottomSheet;
            newBehavior.setHideable(true);
            // The sheet starts hidden, and callers bring it up with showLoading.
            newBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (hideListener == null) {
                        return;
                    }

                    // Only the move into the hidden state is reported; dragging, settling,
                    // collapsing and expanding are ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        hideListener.onHidden();
                    }
                }
            });
        }

        public final void reset() {
            hideSheet();
            loadingView.showDelayed();
            errorView.hide();
        }

        /**
         * Returns false when the sheet was already hidden and true when a hide was requested. The
         * listener is called later, from the state callback.
         */
        public final boolean hideSheet() {
            if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                return false;
            }

            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }

        /**
         * Expands the sheet with both the loading and error views hidden.
         */
        public final void showLoading() {
            loadingView.hide();
            errorView.hide();

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        public interface HideListener {
            void onHidden();
        }
    }
}
