package com.calretor.allways.slns.dealer.base;

import com.calretor.allways.slns.dealer.model.PageDto;

public interface PageResultSource extends PageSource {
    void onResult(PageDto result);
}
