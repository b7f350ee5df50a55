/*
 * Binds the settings-service screen's views and moves BaseListActivity's dialog, message and
 * refresh hooks onto the UI thread. onCreate swaps in its own OnViewChangedNotifier, registers
 * itself with it, sets up the REST helpers and runs beforeCreate and super.onCreate, then restores
 * the previous notifier and sets the layout. Each setContentView overload fires annotationHelper,
 * which calls onViewChanged. That method looks up sixteen views into inherited fields, attaches a
 * click listener to five of them and then calls afterViews. Views are therefore usable only from
 * afterViews onward, and each hook override passes its call to the superclass inside a Runnable.
 */
package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.RestHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingServiceActivity_
  extends BaseListActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity: it holds the listener registered during onCreate, and every
   * setContentView overload fires it, so onViewChanged runs once each time a layout is set.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Makes annotationHelper the current notifier so the registration on the next line lands in
    // it; the returned notifier is kept so it can be put back once super.onCreate returns.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The REST helper and client are assigned before beforeCreate and super.onCreate, so code run
    // from either of those can already use them.
    this.restHelper = RestHelper.getInstance(this);
    this.requestManager = new RestClient(this);
    beforeCreate();
    super.onCreate(paramBundle);
    // The previous notifier is put back before the layout is set. View binding still works because
    // setContentView fires annotationHelper, which this activity holds directly, not the static
    // current notifier.
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Setting the layout here triggers onViewChanged, so the view fields are unassigned during
    // beforeCreate and super.onCreate and are first filled at this point.
    setContentView(R.layout.activity_settingservice);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id)
  {
    // The cast is unchecked: a wrong T shows up as a ClassCastException at the caller's
    // assignment, not here.
    return (T) findViewById(id);
  }

  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Calling setContentView again re-runs onViewChanged, which rebinds every view field, attaches
    // new click listeners and calls afterViews a second time.
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews paramViews)
  {
    // A lookup yields null when the current layout lacks that id, and the field is then null; only
    // the five clickable views are null-checked before use.
    this.devView = ((TextView)paramViews.internalFindViewById(R.id.tv_dev));
    this.betaView = ((TextView)paramViews.internalFindViewById(R.id.tv_beta));
    this.advView = ((TextView)paramViews.internalFindViewById(R.id.tv_adv));
    this.proView = ((TextView)paramViews.internalFindViewById(R.id.tv_pro));
    this.tabLayout = ((LinearLayout)paramViews.internalFindViewById(R.id.ll_tab));
    this.devTitleView = ((TextView)paramViews.internalFindViewById(R.id.tv_devTitle));
    this.devContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_devContent));
    this.betaTitleView = ((TextView)paramViews.internalFindViewById(R.id.tv_betaTitle));
    this.betaContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_betaContent));
    this.advTitleView = ((TextView)paramViews.internalFindViewById(R.id.tv_advTitle));
    this.advContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_advContent));
    this.proTitleView = ((TextView)paramViews.internalFindViewById(R.id.tv_proTitle));
    this.proContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_proContent));
    this.currentContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_currentContent));
    this.expectContentView = ((TextView)paramViews.internalFindViewById(R.id.tv_expectContent));
    this.sureView = ((TextView)paramViews.internalFindViewById(R.id.tv_sure));
    // All five clickable views share onClickListener, so it has to tell them apart by the view it
    // receives; a view missing from the layout simply gets no listener.
    if (this.devView != null)
      this.devView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          SettingServiceActivity_.this.onClickListener(paramView);
        }
      });
    if (this.betaView != null)
      this.betaView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          SettingServiceActivity_.this.onClickListener(paramView);
        }
      });
    if (this.advView != null)
      this.advView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          SettingServiceActivity_.this.onClickListener(paramView);
        }
      });
    if (this.proView != null)
      this.proView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          SettingServiceActivity_.this.onClickListener(paramView);
        }
      });
    if (this.sureView != null)
      this.sureView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramView)
        {
          SettingServiceActivity_.this.onClickListener(paramView);
        }
      });
    // afterViews runs last, after all sixteen fields have been assigned.
    afterViews();
  }

  @Override
  protected final void showLoadingDialog()
  {
    // Like every override below, this does not call the superclass directly. The super call sits
    // in a Runnable handed to UiThreadExecutor.runTask and runs only when that Runnable is
    // run. For that reason the parameters are final, so the Runnable can capture them.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showLoadingDialog();
      }
    }, 0L);
  }

  @Override
  protected final void hideLoadingDialog()
  {
    // Because show and hide both defer their super call, code right after hideLoadingDialog cannot
    // assume the dialog is already gone.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.hideLoadingDialog();
      }
    }, 0L);
  }

  @Override
  protected final void showErrorDialog()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showErrorDialog();
      }
    }, 0L);
  }

  @Override
  protected final void showEmptyView()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showEmptyView();
      }
    }, 0L);
  }

  @Override
  protected final void hideEmptyView()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.hideEmptyView();
      }
    }, 0L);
  }

  @Override
  protected final void showNetworkError()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showNetworkError();
      }
    }, 0L);
  }

  @Override
  protected final void hideNetworkError()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.hideNetworkError();
      }
    }, 0L);
  }

  @Override
  protected final void showProgress()
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showProgress();
      }
    }, 0L);
  }

  @Override
  public final void showMessage(final String paramString, final boolean paramBoolean)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showMessage(paramString, paramBoolean);
      }
    }, 0L);
  }

  @Override
  public final void showActionDialog(final String paramString1, final String paramString2, final View.OnClickListener paramOnClickListener, final boolean paramBoolean)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showActionDialog(paramString1, paramString2, paramOnClickListener, paramBoolean);
      }
    }, 0L);
  }

  @Override
  protected final void refreshData()
  {
    // refreshData is deferred like the dialog hooks, so whatever the superclass does in it runs on
    // the UI thread rather than on the caller's thread.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.refreshData();
      }
    }, 0L);
  }

  @Override
  public final void showToast(final String paramString)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        SettingServiceActivity_.super.showToast(paramString);
      }
    }, 0L);
  }
}
