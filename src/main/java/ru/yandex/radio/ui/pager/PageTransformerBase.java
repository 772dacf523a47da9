/*
 * Common abstract base for the app's ViewPager page transformers; it declares no members of its
 * own.
 */
package ru.yandex.radio.ui.pager;

import android.support.v4.view.ViewPager;

public abstract class PageTransformerBase implements ViewPager.PageTransformer {

}
