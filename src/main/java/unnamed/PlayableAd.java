/*
 * A playable thing with a type and descriptive info; NONE is a shared instance of type NONE whose
 * info is PlayableInfo.EMPTY.
 */
package unnamed;

public interface PlayableAd {

    PlayableAd NONE = new PlayableAd() {
        @Override
        public final PlayableAdType getType() {
            return PlayableAdType.NONE;
        }

        // Equal only to objects of this same anonymous class reporting type NONE; hashCode is the
        // constant 0, which stays consistent with that rule.
        @Override
        public final boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null || !obj.getClass().equals(this.getClass())) return false;
            return ((PlayableAd) obj).getType() == PlayableAdType.NONE;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @Override
        public final PlayableInfo getInfo() {
            return PlayableInfo.EMPTY;
        }

        @Override
        public final String toString() {
            return "NONEPlayable";
        }
    };

    PlayableAdType getType();

    PlayableInfo getInfo();

    enum PlayableAdType {
        NONE, CATALOG, AD, JINGLE
    }

}
