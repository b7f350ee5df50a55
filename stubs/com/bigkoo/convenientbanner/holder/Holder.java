// Stand-in for the banner library's page holder (not served here). It is a stand-in: only what
// the app's callers use.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes its view, UpdateUI shows one data item in it.
 */
public interface Holder {
    View createView(Context context);

    /**
     * Takes only the data item, unlike the library's generic Holder, whose UpdateUI also receives
     * the context and the page position.
     */
    void UpdateUI(Object data);
}
