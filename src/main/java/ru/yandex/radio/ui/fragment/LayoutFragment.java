/*
 * Base fragment that builds its view from a Layout annotation on the runtime class or its nearest
 * annotated ancestor, then binds the subclass's annotated fields with ButterKnife. onCreateView
 * inflates and binds. onDestroyView releases the binding and clears viewCreated, which
 * onViewCreated sets, so subclasses can check whether their view currently exists. Without an
 * annotation, the platform's default view creation is used. On pause it hides the soft keyboard
 * when a view in the activity has focus.
 */
package ru.yandex.radio.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.yandex.radio.util.Layout;

public class LayoutFragment extends Fragment {

    private Unbinder unbinder;
    protected boolean viewCreated;

    /**
     * Walks from the runtime class up through its superclasses and returns the first Layout found,
     * or null if none is found; for DisconnectFragment the loop stops on its first step.
     */
    private Layout getLayoutAnnotation() {
        Class<?> c = getClass();
        Layout annotation = null;
        do {
            annotation = c.getAnnotation(Layout.class);
            if (annotation != null) {
                break;
            }

            c = c.getSuperclass();
        } while (c != null);

        return annotation;
    }

    protected View inflateLayout(int layoutRes, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(layoutRes, container, false);
        // The unbinder is kept so that onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Layout layout = getLayoutAnnotation();
        return layout != null ? inflateLayout(layout.value(), inflater, container) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // The unbinder stays null unless inflateLayout has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().getCurrentFocus() != null) {
            Object object = getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (object != null) {
                InputMethodManager manager = (InputMethodManager) object;
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

}
