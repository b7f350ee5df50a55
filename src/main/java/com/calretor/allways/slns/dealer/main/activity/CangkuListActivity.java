/*
 * Configures a paged list screen for MyCangkuBean.RowsBean rows. initView creates the adapter and
 * installs a PageSource that gives ActivityBase the request URL, the Gson result type, the post
 * data and that adapter, and calls refreshList when it is attached. onCreate turns page mode on
 * and sets the toolbar title with a back button.
 */
package com.calretor.allways.slns.dealer.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.base.PageSource;
import com.calretor.allways.slns.dealer.main.adapter.MyCangkuAdapter;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.homebean.MyCangkuBean;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.UiThread;

import java.lang.reflect.Type;

public class CangkuListActivity extends ActivityBase {

  MyCangkuAdapter cangkuAdapter;

  @Override
  protected final void initView() {
    super.initView();
    cangkuAdapter = new MyCangkuAdapter(this);
    // getAdapter returns cangkuAdapter, so it has to be created before the loader is installed.
    setPageLoader(new PageSource() {

      @Override
      public void attach() {
        refreshList();
      }

      @Override
      public String getUrl() {
        return "http://api.dealer.example/zuul/dealer/my/warehouse";
      }

      @Override
      public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument, so the Type returned is
        // PageDto<MyCangkuBean.RowsBean> rather than a raw PageDto.
        return new TypeToken<PageDto<MyCangkuBean.RowsBean>>() {
        }.getType();
      }

      @Override
      public PostData getPostData() {
        // Takes the request body from listView and calls post() on it before returning it, on
        // every call.
        PostData postData = listView.getPostData();
        postData.post();
        return postData;
      }

      @Override
      public BaseListAdapter<MyCangkuBean.RowsBean> getAdapter() {
        return cangkuAdapter;
      }
    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setPageMode(true);

    setupToolbarTitle("我的仓库", true);
  }

  // Empty here; the generated subclass posts it to the UI thread
  @UiThread
  void refreshList() {
  }
}
