/*
 * Implements zzd by passing both throwables, unchanged and in order, to a single helper call.
 */
package com.google.android.gms.internal.gcm;

import androidx.core.graphics.TypefaceCompatApi21Impl$$ExternalSyntheticBackport5;

final class zzv extends zzr {

    @Override
    public final void zzd(Throwable t, Throwable suppressed) {
        TypefaceCompatApi21Impl$$ExternalSyntheticBackport5.m(t, suppressed);
    }
}
