package com.yandex.strannik.internal.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yandex.strannik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a {@link BaseActivity} went through, newest last. A pushed {@link ScreenTransition}
 * becomes an entry (its fragment made at once); pop drops the newest entry. Entries are parcelable
 * (tag, fragment class and arguments) so the activity keeps them across a restart, and a restored
 * entry makes its fragment again on demand.
 */
public final class FragmentBackStack {

    public interface Listener {
        void onBackStackChanged(@NonNull FragmentBackStack stack);
    }

    /** One screen on the stack. */
    public static final class BackStackEntry implements Parcelable {
        final String tag;
        final String className;
        final int animation;
        final boolean addToBackStack;
        Bundle arguments;
        @Nullable transient Fragment fragment;

        BackStackEntry(String tag, String className, int animation, boolean addToBackStack, Bundle arguments, Fragment fragment) {
            this.tag = tag;
            this.className = className;
            this.animation = animation;
            this.addToBackStack = addToBackStack;
            this.arguments = arguments;
            this.fragment = fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeString(className);
            dest.writeInt(animation);
            dest.writeInt(addToBackStack ? 1 : 0);
            dest.writeBundle(arguments);
        }

        public static final Creator<BackStackEntry> CREATOR = new Creator<BackStackEntry>() {
            @Override
            public BackStackEntry createFromParcel(Parcel in) {
                return new BackStackEntry(in.readString(), in.readString(), in.readInt(), in.readInt() != 0,
                        in.readBundle(BackStackEntry.class.getClassLoader()), null);
            }

            @Override
            public BackStackEntry[] newArray(int size) {
                return new BackStackEntry[size];
            }
        };
    }

    /** The screen to show now, and whether the stack went forward or back to it. */
    public static final class Transition {
        public final String tag;
        public final Fragment fragment;
        private final int animation;
        private final boolean forward;

        Transition(String tag, Fragment fragment, int animation, boolean forward) {
            this.tag = tag;
            this.fragment = fragment;
            this.animation = animation;
            this.forward = forward;
        }

        /** Enter and exit animations for the fragment transaction. */
        @NonNull
        public int[] getAnimations() {
            if (animation == ScreenTransition.TransitionType.NONE) {
                return new int[] {0, 0};
            }
            if (animation == ScreenTransition.TransitionType.FADE) {
                return new int[] {android.R.anim.fade_in, android.R.anim.fade_out};
            }
            return forward
                    ? new int[] {R.anim.passport_slide_right_in, R.anim.passport_slide_right_out}
                    : new int[] {android.R.anim.slide_in_left, android.R.anim.slide_out_right};
        }
    }

    public final List<BackStackEntry> entries = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private boolean lastWasPop;

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
        listener.onBackStackChanged(this);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    public void push(@NonNull ScreenTransition transition) {
        if (transition.isEmpty()) {
            pop();
            return;
        }
        if (transition.parent != null && entries.isEmpty()) {
            push(transition.parent);
        }
        // a transition not added to the back stack replaces the screen shown; one added to it returns there on back
        if (!entries.isEmpty() && !transition.addToBackStack) {
            entries.remove(entries.size() - 1);
        }
        Fragment fragment = transition.createScreen();
        entries.add(new BackStackEntry(transition.name, fragment.getClass().getName(), transition.animation,
                transition.addToBackStack, fragment.getArguments(), fragment));
        lastWasPop = false;
        notifyListeners();
    }

    public void pop() {
        if (!entries.isEmpty()) {
            entries.remove(entries.size() - 1);
        }
        lastWasPop = true;
        notifyListeners();
    }

    @Nullable
    public Transition getCurrentTransition(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        if (entries.isEmpty()) {
            return null;
        }
        BackStackEntry entry = entries.get(entries.size() - 1);
        if (entry.fragment == null) {
            Fragment existing = fragmentManager.findFragmentByTag(entry.tag);
            entry.fragment = existing != null ? existing : Fragment.instantiate(context, entry.className, entry.arguments);
        }
        return new Transition(entry.tag, entry.fragment, entry.animation, !lastWasPop);
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onBackStackChanged(this);
        }
    }
}
