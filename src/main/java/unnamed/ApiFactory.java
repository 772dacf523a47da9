/*
 * Abstract set of API accessors whose only shown implementation is RadioComponent. The create
 * method always builds that implementation from the given AppComponent.
 */
package unnamed;

public abstract class ApiFactory {

    public static ApiFactory create(AppComponent environment) {
        return new RadioComponent(environment);
    }

    public abstract SessionFactory library();

    public abstract RadioApi2 playlists();

    public abstract Observable2<Rating2> feed();

    public abstract RadioRepository auth();

    public abstract AccountApi2 radio();

    public abstract TrackRepository downloads();
}
