/*
 * Stand-in for the desugar runtime's ThrowableExtension, which the Android build tools add to an
 * app and no registry serves: only the member this app calls, printing the stack trace as
 * Throwable itself does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
