/*
 * Binds the page's image, title and subtitle views from the layout to the target's fields. Unbind
 * clears all three.
 */
package ru.yandex.radio.ui.whatsnew;

import android.view.View;

import butterknife.ButterKnife;

import ru.yandex.radio.R;

public class WhatsNewPageView$$ViewBinder<T extends WhatsNewPageView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'mSubtitle'");
        // The id sub_title fills the field spelled mSubtitle.
        target.mSubtitle = finder.castView(view, R.id.sub_title, "field 'mSubtitle'");
    }

    @Override public void unbind(T target) {
        target.mImage = null;
        target.mTitle = null;
        target.mSubtitle = null;
    }
}
