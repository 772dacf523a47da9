/*
 * Forwards a consume response code to the action callback with Unit as the value. Code 8
 * (ITEM_NOT_OWNED) is reported as 0, so a purchase that is no longer owned counts as success. The
 * second argument is only null-checked.
 */
package unnamed;

final class ConsumeResultListener extends Lambda implements Function2 {
    final ActionExecutor.Callback callback;

    ConsumeResultListener(ActionExecutor.Callback callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
        this.callback.onResult(intValue == 8 ? 0 : intValue, Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
