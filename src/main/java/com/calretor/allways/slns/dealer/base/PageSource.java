/*
 * Gives FragmentBase.loadPage the URL, request body and result type for each page request, plus
 * the list adapter. attach is called once the list is wired.
 */
package com.calretor.allways.slns.dealer.base;

import com.calretor.allways.slns.dealer.model.PostData;

import java.lang.reflect.Type;

public interface PageSource {
    String getUrl();

    PostData getPostData();

    Type getResultType();

    BaseListAdapter getAdapter();

    void attach();
}
