/*
 * Polls a supplied action on a background executor until it reports a final state, then hands that
 * one outcome to every registered listener. Adding the first listener starts a PollTask, and
 * removing the last one cancels it. The task reports to one internal listener. Under the shared
 * lock, that listener copies the listener set, clears it and drops the task reference, then
 * notifies each copied listener outside the lock. Because the task field is null again after a
 * dispatch, the next addListener starts a fresh poll.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallbackLoader<T> implements Observable<T> {

	/**
	 * Outcome of one poll: PENDING means poll again after the delay, OK sends the item to
	 * onSuccess, and CANCEL sends it to onFailure.
	 */
	public static enum ResultState {
		PENDING,
		OK,
		CANCEL
	}

	/**
	 * The background result pairs a (state, item) pair with an error; every return in
	 * doInBackground sets exactly one of the two halves.
	 */
	public static final class PollTask<T> extends AsyncTask<Void, Void, Pair2<Pair2<ResultState, T>, PaymentException>> {

		private Observable.Listener<T> callback;

		private Function0<Unit> delay;

		private final Function0<Pair2<ResultState, T>> action;

		@Override
		public final Pair2<Pair2<ResultState, T>, PaymentException> doInBackground(
				final Void... voids) {
			Intrinsics.checkParameterIsNotNull(voids, "params");

			// The action runs at least once even if the task was cancelled before starting;
			// cancellation is checked only after each delay.
			do {
				try {
					// the action may throw PaymentException without declaring it
					if (false) {
						throw (PaymentException) null;
					}

					Pair2<ResultState, T> result = action.invoke();
					ResultState state = result.first;
					T item = result.second;

					if (state != ResultState.PENDING) {
						return new Pair2<>(new Pair2<>(state, item), null);
					}
				} catch (PaymentException ex) {
					// A WrappedException is treated as transient and polling continues; any other
					// PaymentException ends the task with that error.
					if (!(ex instanceof WrappedException)) {
						return new Pair2<Pair2<ResultState, T>, PaymentException>(null, ex);
					}
				}

				// Reached after a PENDING result or a wrapped exception, so each retry is spaced
				// by the delay.
				delay.invoke();
			} while (!isCancelled());

			// Reached only after cancellation; the null item makes onPostExecute send nothing.
			return new Pair2<>(new Pair2<>(ResultState.PENDING, null), null);
		}

		@Override
		public final void onPostExecute(final Pair2<Pair2<ResultState, T>, PaymentException> result) {
			Intrinsics.checkParameterIsNotNull(result, "result");

			// The error half takes priority; otherwise a null item produces no callback at all,
			// and the loader's listener set is then left as it was.
			if (result.second != null) {
				Listener<T> listener = callback;
				PaymentException exception = result.second;

				if (exception == null) {
					Intrinsics.throwNpe();
				}

				listener.onError(exception);
			} else {
				if (result.first != null) {
					Pair2<ResultState, T> pair = result.first;

					ResultState state = pair.first;
					T item = pair.second;

					if (item != null) {
						if (state == ResultState.OK) {
							callback.onSuccess(item);
						} else {
							callback.onFailure(item);
						}
					}
				}
			}
		}

		@SuppressWarnings("unchecked")
		public PollTask(
				final Function0<? extends Pair2<? extends ResultState, ? extends T>> action,
				final Listener<T> callback) {
			Intrinsics.checkParameterIsNotNull(action, "action");
			Intrinsics.checkParameterIsNotNull(callback, "callback");

			// The wildcard supplier is cast to the exact type so it can be stored; it is only ever
			// invoked, never given values.
			this.action = (Function0<Pair2<ResultState, T>>) (Function0) action;
			this.callback = callback;
			this.delay = DelayAction.INSTANCE;
		}

		/** Waits between two polls. */
		static final class DelayAction extends Lambda<Unit> implements Function0<Unit> {
			/**
			 * One shared stateless instance serves as the default delay for every task.
			 */
			public static final CallbackLoader.PollTask.DelayAction INSTANCE = new DelayAction();

			@Override
			public final Unit invoke() {
				try {
					// 500 ms between polls; cancel(true) interrupts a sleeping thread, and the
					// resulting InterruptedException is passed on unchecked through sneakyThrow.
					Thread.sleep(500L);

					return Unit.INSTANCE;
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}

			DelayAction() {
				super(0);
			}

			// rethrows a checked exception without declaring it
			@SuppressWarnings("unchecked")
			private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
				// The cast to E is erased at runtime, so the checked throwable passes through
				// without a throws clause.
				throw (E) thrown;
			}
		}
	}

	/**
	 * The single internal listener given to each PollTask; it fans results out to callbacks.
	 */
	private final Observable.Listener<T> listener;

	/* package */ final HashSet<Observable.Listener<T>> callbacks;

	private final Function0<Pair2<ResultState, T>> action;

	/**
	 * The running task, or null when idle; it is read and written only while holding lock.
	 */
	private CallbackLoader.PollTask task;

	/* package */ final Lock lock;

	@Override
	public final void addListener(
			final Observable.Listener<T> callback) {
		Intrinsics.checkParameterIsNotNull(callback, "callback");

		// addListener and removeListener run on caller threads while dispatch runs when the task
		// finishes, so every access to callbacks and task goes through this lock.
		final Lock lock = CallbackLoader.this.lock;
		lock.lock();

		try {
			callbacks.add(callback);

			// Only one task runs per loader; a listener that joins while a poll is pending waits
			// for the same result. Adding the same listener twice has no effect, because the set
			// is a HashSet.
			if (task == null) {
				CallbackLoader.PollTask<T> task = new CallbackLoader.PollTask<T>(action, listener);

				ExecutorProvider executorProvider = ExecutorProvider.INSTANCE;
				task.executeOnExecutor(ExecutorProvider.getExecutor(), new Void[]{null});
				CallbackLoader.this.task = task;
			}

			Unit unit = Unit.INSTANCE;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final void removeListener(
			final Observable.Listener<T> callback) {
		Intrinsics.checkParameterIsNotNull(callback, "callback");

		final Lock lock = CallbackLoader.this.lock;
		lock.lock();
		try {
			// Removing the last listener cancels the poll with interrupt and clears the reference,
			// so the next addListener starts a new poll.
			callbacks.remove(callback);
			if (callbacks.isEmpty()) {
				CallbackLoader.PollTask task = CallbackLoader.this.task;
				if (task != null) {
					task.cancel(true);
				}

				CallbackLoader.this.task = null;
			}

			Unit unit = Unit.INSTANCE;
		} finally {
			lock.unlock();
		}
	}

	@SuppressWarnings("unchecked")
	public CallbackLoader(final Function0<? extends Pair2<? extends ResultState, ? extends T>> action) {
		Intrinsics.checkParameterIsNotNull(action, "action");

		this.action = (Function0<Pair2<ResultState, T>>) (Function0) action;
		callbacks = new HashSet<Listener<T>>();
		lock = new ReentrantLock();
		listener = new Listener<T>() {
			private void dispatch(final Function1<? super Listener<T>, Unit> action) {
				Intrinsics.checkParameterIsNotNull(action, "action");

				// The set is emptied, then every listener taken from it is notified once, so a
				// callback never receives two results from one loader.
				final Lock lock = CallbackLoader.this.lock;
				lock.lock();

				final HashSet<Listener<T>> targets;
				try {
					// The copy lets callbacks run after unlocking, so a callback can call
					// addListener or removeListener without altering the set being iterated.
					targets = new HashSet<Listener<T>>(CallbackLoader.this.callbacks);
					CallbackLoader.this.callbacks.clear();
					CallbackLoader.this.task = null;

					Unit unit = Unit.INSTANCE;
				} finally {
					lock.unlock();
				}

				for (Listener<T> callback : targets) {
					action.invoke(callback);
				}
			}

			@Override
			public final void onError(final PaymentException exception) {
				Intrinsics.checkParameterIsNotNull(exception, "exception");

				dispatch(new Function1<Listener<T>, Unit>() {
					@Override
					public final Unit invoke(
							final Listener<T> target) {
						Intrinsics.checkParameterIsNotNull(target, "receiver$0");
						target.onError(exception);

						return Unit.INSTANCE;
					}
				});
			}

			@Override
			public final void onSuccess(final T result) {
				dispatch(new Function1<Listener<T>, Unit>() {
					@Override
					public final Unit invoke(
							final Listener<T> target) {
						Intrinsics.checkParameterIsNotNull(target, "receiver$0");
						target.onSuccess(result);

						return Unit.INSTANCE;
					}
				});
			}

			@Override
			public final void onFailure(final T result) {
				dispatch(new Function1<Listener<T>, Unit>() {
					@Override
					public final Unit invoke(
							final Listener<T> target) {
						Intrinsics.checkParameterIsNotNull(target, "receiver$0");
						target.onFailure(result);

						return Unit.INSTANCE;
					}
				});
			}
		};
	}
}
