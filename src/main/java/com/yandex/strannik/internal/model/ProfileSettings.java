/*
 * Immutable bundle of profile flags, a title, an optional count, label and alias lists, a URL and
 * an id. The count is boxed so it can be null, and the lists are stored by reference as passed.
 */
package com.yandex.strannik.internal.model;

import java.util.List;

public final class ProfileSettings {

  public final boolean isRestricted;

  public final boolean isFull;

  public final String title;

  private final Integer count;

  public final List<String> labels;

  public final List<String> aliases;

  public final String url;

  public final String id;

  public ProfileSettings(boolean isRestricted, boolean isFull, String title, Integer count, List<String> labels, List<String> aliases, String url, String id) {
    this.isRestricted = isRestricted;
    this.isFull = isFull;
    this.title = title;
    this.count = count;
    this.labels = labels;
    this.aliases = aliases;
    this.url = url;
    this.id = id;
  }
}
