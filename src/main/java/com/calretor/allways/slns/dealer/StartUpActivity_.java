package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.a.b;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartUpActivity_
  extends SplashActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_start_up);
  }
  
  @Override
  protected final void hideContentView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideContentView();
      }
    });
  }
  
  @Override
  protected final void hideEmptyView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideEmptyView();
      }
    });
  }
  
  @Override
  protected final void hideLoadingDialog()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideLoadingDialog();
      }
    });
  }
  
  @Override
  protected final void hideLoadingView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideLoadingView();
      }
    });
  }
  
  @Override
  protected final void initToolbar()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.initToolbar();
      }
    });
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    initView();
    setStatusBarColor(android.R.color.transparent);
    getWindow().addFlags(67108864);
    new SplashTimer().start();
  }
  
  @Override
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  protected final void showContentView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showContentView();
      }
    });
  }
  
  @Override
  protected final void showEmptyView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showEmptyView();
      }
    });
  }
  
  @Override
  protected final void showLoadingDialog()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showLoadingDialog();
      }
    });
  }
  
  @Override
  protected final void showLoadingView()
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showLoadingView();
      }
    });
  }
  
  @Override
  public final void showToast(final String message)
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showToast(message);
      }
    });
  }
  
  @Override
  public final void setupToolbar(final String title, final String actionText, final View.OnClickListener actionListener, final boolean showBack)
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.setupToolbar(title, actionText, actionListener, showBack);
      }
    });
  }
  
  @Override
  public final void setupToolbarTitle(final String title, final boolean showBack)
  {
    b.a("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.setupToolbarTitle(title, showBack);
      }
    });
  }
}
