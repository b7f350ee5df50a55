/*
 * Settings screen built on SettingActivityBase. onCreate installs its own view-change notifier,
 * fills requestParams and requestManager, calls startRequest and the base onCreate, then sets the
 * activity_setting layout, whose setContentView notifies onViewChanged. onViewChanged looks up the
 * rows and labels and sends clicks from the two rows and the logout label to OnViewClick. It also
 * sets the toolbar title and a fixed version string, creates cacheUtil and writes the combined
 * cache size as a KB, MB, GB or TB label. clearCache and checkVersion are moved onto
 * BackgroundExecutor tasks, and the toolbar, show, hide and toast overrides go through
 * UiThreadExecutor.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.FileUtils;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;

/***
 * 个人中心
 */
public final class SettingActivity_ extends SettingActivityBase
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous notifier is saved here and restored after super.onCreate, so only this
    // activity's registration lands in annotationHelper.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    requestParams = UiThreadErrorHandler.create(this);
    requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Setting the layout last triggers onViewChanged, which creates cacheUtil and wires the
    // clear-cache row from which clearCache is reached, so cacheUtil exists before that row can be
    // clicked.
    setContentView(R.layout.activity_setting);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Any layout replacement through these overloads re-runs onViewChanged, which rewires the
    // clicks and recounts the cache.
    super.setContentView(layoutResID);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    clearCacheRow = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_clear_cache);
    checkVersionRow = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_check_version);
    versionNameView = (TextView) hasViews.internalFindViewById(R.id.tv_version_code);
    logoutView = (TextView) hasViews.internalFindViewById(R.id.tv_click_logout);
    cacheSizeView = (TextView) hasViews.internalFindViewById(R.id.tv_cache_num);
    // Rows missing from the layout are skipped; all three listeners forward to OnViewClick, which
    // tells them apart by id.
    if (clearCacheRow != null) {
      clearCacheRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SettingActivity_.this.OnViewClick(view);
        }
      });
    }
    if (checkVersionRow != null) {
      checkVersionRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SettingActivity_.this.OnViewClick(view);
        }
      });
    }
    if (logoutView != null) {
      logoutView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SettingActivity_.this.OnViewClick(view);
        }
      });
    }
    initView();
    setupToolbarTitle("设置", true);
    // The version label is a fixed string, not read from the package.
    versionNameView.setText("1.0.1");
    cacheUtil = new FileUtils();
    try {
      // Sizes are in bytes, and dividing by 1024.0 gives kilobytes: 3,145,728 bytes in the
      // internal cache, with external storage not mounted, gives 3072.0 KB.
      long cacheBytes = cacheUtil.getFolderSize(getCacheDir());
      // external cache only counts while the storage is mounted
      double kiloBytes = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
          ? cacheBytes + cacheUtil.getFolderSize(getExternalCacheDir()) : cacheBytes) / 1024.0;
      String cacheSize;
      // Each step divides by 1024 and stops at the first unit below 1.0. 3072.0 KB is 3.0 MB,
      // which is under a gigabyte, so the label is 3.00MB. Anything under 1 KB, such as 512 bytes
      // (0.5 KB), shows as 0KB.
      if (kiloBytes < 1.0) {
        cacheSize = "0KB";
      } else {
        double megaBytes = kiloBytes / 1024.0;
        if (megaBytes < 1.0) {
          // Double.toString gives BigDecimal the shortest decimal text of the double, and rounding
          // half up to two places works on that text: 1536 bytes is 1.5 KB and becomes 1.50KB.
          cacheSize = new BigDecimal(Double.toString(kiloBytes)).setScale(2, BigDecimal.ROUND_HALF_UP)
              .toPlainString() + "KB";
        } else {
          double gigaBytes = megaBytes / 1024.0;
          if (gigaBytes < 1.0) {
            cacheSize = new BigDecimal(Double.toString(megaBytes)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB";
          } else {
            double teraBytes = gigaBytes / 1024.0;
            cacheSize = teraBytes < 1.0
                ? new BigDecimal(Double.toString(gigaBytes)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"
                : new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
          }
        }
      }
      cacheSizeView.setText(cacheSize);
    } catch (Exception e) {
      // Any exception from the size lookups only prints a stack trace and leaves cacheSizeView
      // unchanged.
      e.printStackTrace();
    }
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showLoadingDialog() {
    // Passes the base-class call to UiThreadExecutor with an empty id and no delay, so it runs on
    // the main thread even when this wrapper is called from another thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.showLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideLoadingDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.hideLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.showEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.hideEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showLoadingView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.showLoadingView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideLoadingView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.hideLoadingView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showContentView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.showContentView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideContentView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.hideContentView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void setupToolbarTitle(final String toolbarText, final boolean canBack) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.setupToolbarTitle(toolbarText, canBack);
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void setupToolbar(final String toolbarText,
      final String actionText,
      final View.OnClickListener actionListener,
      final boolean canBack) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.setupToolbar(toolbarText, actionText, actionListener, canBack);
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void initToolbar() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.initToolbar();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void showToast(final String str) {
    // str is final so the Runnable can hand it to the base showToast when it runs.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        SettingActivity_.super.showToast(str);
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  final void clearCache() {
    // The base clearCache runs on a BackgroundExecutor task with an empty id and serial and zero
    // delay, so the deletion stays off the main thread and this method returns before it finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public final void execute() {
        try {
          SettingActivity_.super.clearCache();
        } catch (Throwable e) {
          // A Throwable from the task is passed to the default uncaught-exception handler, so the
          // failure is reported as if it had escaped the thread rather than being dropped inside
          // the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @SuppressWarnings("unused")
  @Override
  public final void checkVersion() {
    // The base checkVersion, including building PostData and calling
    // RestResultDispatcher.dispatch, runs on this background task and not on the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public final void execute() {
        try {
          SettingActivity_.super.checkVersion();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
