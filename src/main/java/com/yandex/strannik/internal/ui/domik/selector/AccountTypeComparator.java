/*
 * Orders accounts so those whose environment integer equals 10 come after all others. Accounts on
 * the same side of that test compare as equal.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.MasterAccount;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AccountTypeComparator implements Comparator<MasterAccount> {
    // Accounts whose value is 10 are ordered after all others
    @Override
    public final int compare(MasterAccount firstAccount, MasterAccount secondAccount) {
        // Kotlin intrinsic checks throw on a null argument before any comparison.
        Intrinsics.checkParameterIsNotNull(firstAccount, "first");
        Intrinsics.checkParameterIsNotNull(secondAccount, "second");

        final boolean firstIsPdd = firstAccount.getEnvironmentInteger() == 10;
        final boolean secondIsPdd =
                secondAccount.getEnvironmentInteger() == 10;

        // Equal flags return 0, so a stable sort keeps the original order within each group. For
        // example, values [10, 1, 10, 2] sort to [1, 2, 10, 10].
        if (firstIsPdd == secondIsPdd) {
            return 0;
        } else if (firstIsPdd) {
            return 1;
        } else {
            return -1;
        }
    }
}
