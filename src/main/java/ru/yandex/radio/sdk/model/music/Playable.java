/*
 * Common contract for anything the player can queue: a type, display metadata, a cover URI and an
 * observable that yields a media source. NONE is a shared empty placeholder with no cover and hash
 * code 0. Utils.joinIds turns a collection of playables into a comma-separated list of ids.
 */
package ru.yandex.radio.sdk.model.music;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import unnamed.MediaSource;
import unnamed.Observable;

public interface Playable extends Serializable {
  Playable NONE = new Playable() {
    @Override
    public Type getType() {
      return Type.NONE;
    }

    @Override
    public MediaMeta getMeta() {
      return MediaMeta.NONE;
    }

    @Override
    public String getCoverUri() {
      return null;
    }

    @Override
    public Observable<MediaSource> sampleSourceObservable() {
      return Observable.empty();
    }

    @Override
    public boolean equals(Object obj) {
      // Because && binds tighter than ||, this is true for the same object, or for another
      // instance of this anonymous class whose type is NONE.
      return this == obj || (obj != null && obj.getClass().equals(getClass()))
          && ((Playable) obj).getType() == getType();
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public String toString() {
      return "NONEPlayable";
    }
  };

  @Override
  boolean equals(Object o);

  Type getType();

  MediaMeta getMeta();

  String getCoverUri();

  Observable<MediaSource> sampleSourceObservable();

  enum Type {
    NONE,
    CATALOG,
    AD,
    JINGLE
  }

  final class Utils {
    public static String joinIds(final Collection<Playable> playables) {
      // An empty collection returns null, not an empty string.
      String ids = null;
      if (!playables.isEmpty()) {
        final StringBuilder stringBuilder = new StringBuilder();
        Iterator<Playable> iterator = playables.iterator();
        Playable playable;
        while (iterator.hasNext()) {
          playable = iterator.next();
          // Catalog items add their track id and ads add "ad"; other types add nothing but still
          // get a separator, so catalog track 12, then a jingle, then an ad gives "12,,ad".
          if (playable.getType() == Type.CATALOG) {
            stringBuilder.append(((CatalogTrackPlayable) playable).track.getId());
          } else if (playable.getType() == Type.AD) {
            stringBuilder.append("ad");
          }

          if (iterator.hasNext()) {
            stringBuilder.append(",");
          }
        }
        ids = stringBuilder.toString();
      }
      return ids;
    }
  }
}
