package unnamed;

public final class ImageUrlBuilder {
    private static final int[] sizes = {30, 50, 100, 200, 300, 460, 700, 1000};

    /**
     * The early break needs sizes sorted ascending, and ties go to the larger size. For 400 the
     * diffs run 370, 350, 300, 200, 100, 60, then 300 breaks, giving "460x460".
     */
    private static String closestSize(final int size) {
        int closest = sizes[0], min = Integer.MAX_VALUE;
        for (int value : sizes) {
            final int diff = Math.abs(size - value);
            if (diff > min) {
                break;
            } else {
                min = diff;
                closest = value;
            }
        }
        return String.valueOf(closest) + 'x' + closest;
    }

    public static String withDefaultSize(final String imageUrl) {
        return withSize(imageUrl, 300);
    }

    public static String withSize(final String imageUrl, final int px) {
        final String withSize = imageUrl.replace("%%", closestSize(px));
        // Both http and https prefixes pass unchanged, since each starts with "http".
        return withSize.startsWith("http") ? withSize : "https://" + withSize;
    }

    public static String withLargeSize(String imageUrl) {
        return withSize(imageUrl, 400);
    }
}
