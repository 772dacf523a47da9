package unnamed;

/**
 * AppModule supplies elapsed realtime here, which is monotonic rather than wall-clock.
 */
public interface Clock {
    /**
     * Time in milliseconds
     */
    long now();
}
