package unnamed;

/** Accepts a tag that was seen at least once. */
final class TagCountPredicate implements CountPredicate {
    @Override
    public boolean accepts(int count) {
        return count > 0;
    }
}
