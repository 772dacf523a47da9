/*
 * Groups SSO applications into one list. Equality and hashing come straight from that list, so two
 * groups match only when they hold equal applications in the same order.
 */
package com.yandex.strannik.internal.sso;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SsoGroup {
    public final List<SsoApplication> applications;

    public SsoGroup(List<SsoApplication> list) {
        Intrinsics.checkParameterIsNotNull(list, "applications");
        this.applications = list;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof SsoGroup) && Intrinsics.areEqual(this.applications, ((SsoGroup) obj).applications);
    }

    @Override
    public int hashCode() {
        List<SsoApplication> list = this.applications;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SsoGroup(applications=");
        builder.append(this.applications);
        builder.append(")");
        return builder.toString();
    }
}
