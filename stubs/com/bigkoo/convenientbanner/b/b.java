// Stand-in for the banner library's page holder (not served here). It is a stand-in: only what
// the app's callers use, under the short name they use.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

/**
 * One banner page: a(Context) creates its view, a(Object) shows one data item in it.
 */
public interface b {
    View a(Context context);

    void a(Object data);
}
