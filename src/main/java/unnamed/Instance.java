/*
 * Exposes one public static field holding a shared Instance, which is null until assigned.
 */
package unnamed;

public abstract class Instance {
    public static Instance instance;
}
