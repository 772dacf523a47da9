/*
 * Turns bindService into an Observable. Each subscription binds with BIND_AUTO_CREATE, emits the
 * IBinder when connected, completes when the service disconnects and unbinds when the subscriber
 * cancels. Emissions are buffered until the subscriber requests them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class ServiceBinder implements Action1<Emitter<IBinder>> {
    private final Context context;
    private final Intent intent;
    private final int flags;

    private ServiceBinder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        this.flags = Context.BIND_AUTO_CREATE;
    }

    public static Observable<IBinder> bind(final Context context, final Intent intent) {
        return Observable.create(new ServiceBinder(context, intent), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Declared to throw Exception so it can run as the emitter's cancellation action.
     */
    private void unbind(final ServiceConnection connection) throws Exception {
        context.unbindService(connection);
    }

    @Override
    public final void call(final Emitter<IBinder> emitter) {

        // A new connection per subscription gives each subscriber its own binding and its own
        // unbind.
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                emitter.onNext(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Completing ends the stream, so a later reconnection of the same connection is
                // not delivered.
                emitter.onCompleted();
            }
        };

        final ServiceBinder self = this;
        // Unbinds once the subscriber cancels.
        emitter.setCancellation(() -> self.unbind(connection));
        // The cancellation is registered before binding, so the connection is tied to this
        // subscription before any callback can arrive.
        context.bindService(intent, connection, flags);
    }
}
