/*
 * A PageSource that also receives each successful page's full PageDto from FragmentBase.loadPage.
 */
package com.calretor.allways.slns.dealer.base;

import com.calretor.allways.slns.dealer.model.PageDto;

public interface PageResultSource<T> extends PageSource {
    void onResult(PageDto<T> result);
}
