package com.yandex.strannik.internal.ui.binding;

import android.arch.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import android.arch.lifecycle.MutableLiveData;

/**
 * LiveData extension that delivers only non-null values to observers.
 */
public final class NonNullLiveData<T> extends MutableLiveData<T> {

  public static final Factory FACTORY = new Factory();

  public static final class Factory {
    private Factory() {
    }

    /**
     * Seeds the new instance through setValue before returning it.
     */
    public static <T> NonNullLiveData<T> of(T value) {
      NonNullLiveData<T> inst = new NonNullLiveData<T>();
      inst.setValue(value);
      return inst;
    }
  }

  public static <T> NonNullLiveData<T> empty() {
    return new NonNullLiveData<T>();
  }

  /**
   * Same as FACTORY.of; BaseViewModel uses it so loading state starts at false.
   */
  public static <T> NonNullLiveData<T> withValue(T value) {
    return FACTORY.<T>of(value);
  }

  public NonNullLiveData() {
    super();
  }

  /* <editor-fold desc="Observing"> */
  /**
   * Observes changes and stops receiving updates if owner is destroyed.
   *
   * @param owner lifecycle owner
   * @param observer value observer, receives only non-null values
   */
  public final void observeNonNull(final LifecycleOwner owner, final ValueObserver<T> observer) {
    Intrinsics.checkParameterIsNotNull(owner, "owner");
    Intrinsics.checkParameterIsNotNull(observer, "observer");
    // The observer is wrapped so null values are dropped before they reach it.
    super.observe(owner, new NonNullObserver<T>(observer));
  }
  /* </editor-fold> */
}
