/*
 * Callback a detector uses to start the invocation flow.
 */
package com.dalretec.library.invocation;

import android.net.Uri;

public interface Invoker {

    void invoke(Uri... extraImages);

}
