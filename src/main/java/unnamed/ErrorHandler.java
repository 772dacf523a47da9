/*
 * A logging tree that acts only on ASSERT-level messages. It hands the given throwable, or an
 * IllegalStateException built from the message, to a handler after cutting the leading stack
 * frames that belong to this class or Logger2, so the trace starts at the caller. The public
 * constructor installs a handler that discards everything.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ErrorHandler extends Logger2.Tree implements LogRegistry.LogTree {
	private final Callback2<Throwable> handler;

	public ErrorHandler() {
		this((t) -> {ignoreThrowable(t);});
	}

	private ErrorHandler(Callback2<Throwable> handler) {
		this.handler = handler;
	}

	private static boolean isFrameworkFrame(StackTraceElement frame) {
		String clsName = frame.getClassName();

		for (final Class<?> fCls : FRAMEWORK_CLASSES) {
			if (clsName.startsWith(fCls.getName())) return true;
		}

		return false;
	}
	private static final Class<?>[] FRAMEWORK_CLASSES = {
			ErrorHandler.class,
			Logger2.class
	};
	private static boolean isFrameworkFrameAt(final StackTraceElement[] frames, final int frameIndex) {
		return frameIndex < frames.length && isFrameworkFrame(frames[frameIndex]);
	}
	private void reportThrowable(final Throwable t) {
		handler.call(trimStackTrace(t));
	}

	/**
	 * Changes the throwable in place. Frames are skipped from the top while their class name
	 * starts with a framework class name, so nested classes match too. For frames
	 * ErrorHandler.log, Logger2.x, App.run, skip becomes 2 and only App.run is kept. If every
	 * frame matches, the trace is left whole.
	 */
	private static Throwable trimStackTrace(final Throwable t) {
		final StackTraceElement[] stack = t.getStackTrace();

		int skip = 0;
		while (isFrameworkFrameAt(stack, skip)) skip++;

		if (skip >= stack.length) {
			Logger2.log("callers trace hasn't been found in %s", t);
			return t;
		}
		final StackTraceElement[] reducedStack = new StackTraceElement[stack.length - skip];
		System.arraycopy(stack, skip, reducedStack, 0, reducedStack.length);
		t.setStackTrace(reducedStack);
		return t;
	}
	private static void ignoreThrowable(Throwable throwable) {
		/* empty */
	}
	/**
	 * With a null tag, the throwable's own message is used as the text.
	 */
	@Override public final void logMessage(int level, String tag, Throwable throwable) {
			log(level, throwable, tag == null ? throwable.getMessage() : tag);
	}
	@Override public final void log(int level, @Nullable Throwable throwable, @NonNull String message) {
		switch (level) {
			case Log.ASSERT:
				if (throwable != null) reportThrowable(throwable);
				else reportThrowable(new IllegalStateException(message));
				break;
		}
	}
}
