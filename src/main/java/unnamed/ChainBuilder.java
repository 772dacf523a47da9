/*
 * Sets depth 1, then appends in order a ChainStep of 2, a ChainEnd and a ChainStep of 1.
 */
package unnamed;

public final class ChainBuilder extends BaseChain {
    public ChainBuilder() {
        setDepth(1);

        append(new ChainStep(2)).append(new ChainEnd()).append(new ChainStep(1));
    }
}
