/*
 * Personal-information screen built on PersonalInfoActivity. onCreate installs its own view-change
 * notifier, fills requestParams and requestManager, calls startRequest and the base onCreate, then
 * sets the activity_personal_info layout. Each setContentView overload notifies annotationHelper,
 * which calls onViewChanged. onViewChanged looks up four text views, calls initView, sets a
 * back-enabled toolbar title and copies the signed-in user's group, company, name and mobile from
 * UserSession into them. The toolbar, show, hide and toast overrides route the base-class call
 * through UiThreadExecutor.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/***
 * 个人中心
 */
public final class PersonalInfoActivity_ extends PersonalInfoActivity
    implements HasViews, OnViewChangedListener {
  /**
   * Collects the listeners registered while it is the current notifier during onCreate, which
   * means this activity, so its notifyViewChanged reaches onViewChanged.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous notifier is saved here and put back after super.onCreate, so only the
    // registration on the next line goes into annotationHelper.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    requestParams = UiThreadErrorHandler.create(this);
    requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // The layout is set after the previous notifier is restored; that still reaches onViewChanged
    // because notifyViewChanged uses annotationHelper's own listener, and it means the user fields
    // are filled as soon as the layout exists.
    setContentView(R.layout.activity_personal_info);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Every overload notifies after the base call, so replacing the layout by any of the three
    // routes re-runs the lookups and refills the text from UserSession.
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
    // The casts assume these ids are TextViews in the current layout; an id that is missing yields
    // null, and the setText calls below would then throw.
    companyNameView = (TextView) hasViews.internalFindViewById(R.id.tv_company_name);
    dealerNameView = (TextView) hasViews.internalFindViewById(R.id.tv_dealer_name);
    nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name);
    mobileView = (TextView) hasViews.internalFindViewById(R.id.tv_mobile);
    initView();
    // This call goes through the override further down, so the base toolbar setup is handed to
    // UiThreadExecutor rather than called directly.
    setupToolbarTitle("个人信息", true);
    // tv_company_name receives the user's group and tv_dealer_name the company;
    // UserSession.getUser() must return a user at this point or these lines throw.
    companyNameView.setText(UserSession.getUser().getGroup());
    dealerNameView.setText(UserSession.getUser().getCompany());
    nameView.setText(UserSession.getUserName());
    mobileView.setText(UserSession.getUserMobile());
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showLoadingDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.showLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideLoadingDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.hideLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.showEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.hideEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showLoadingView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.showLoadingView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideLoadingView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.hideLoadingView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showContentView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.showContentView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideContentView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.hideContentView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void setupToolbarTitle(final String toolbarText, final boolean canBack) {
    // Both arguments are final so the Runnable can carry them unchanged to the base
    // setupToolbarTitle.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.setupToolbarTitle(toolbarText, canBack);
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void setupToolbar(final String toolbarText,
      final String actionText,
      final View.OnClickListener actionListener,
      final boolean canBack) {
    // The texts, listener and back flag are captured as they are at call time and passed unchanged
    // to the base setupToolbar once the task runs.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.setupToolbar(toolbarText, actionText, actionListener, canBack);
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void initToolbar() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.initToolbar();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void showToast(final String str) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalInfoActivity_.super.showToast(str);
      }
    }, 0L);
  }
}
