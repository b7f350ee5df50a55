package com.calretor.allways.slns.dealer.base;

import com.calretor.allways.slns.dealer.model.PostData;

import java.lang.reflect.Type;

public interface PageSource {
    String showLoadingDialog();

    PostData dismissLoadingDialog();

    Type showEmptyView();

    BaseListAdapter hideEmptyView();

    void showLoading();
}
