/*
 * Builds the personal-center fragment on top of PersonalCenterFragment. Before the base onCreate
 * runs, onCreate installs its own view-change notifier, fills apiRequest and requestManager and
 * calls sendRequest. onCreateView keeps the root view, and onViewCreated notifies itself once the
 * base class has looked up its views, so onViewChanged can wire the rows and fill the header.
 * onViewChanged sends clicks from all three rows to onRowClick, calls initViews, writes the user
 * name and starts the Glide load of the round avatar. The show, hide and toast overrides hand the
 * base-class call to UiThreadExecutor.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.CircleTransform;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/***
 * 个人中心
 */
public final class PersonalCenterFragment_ extends PersonalCenterFragment
    implements HasViews, OnViewChangedListener {
  /**
   * Set in onCreateView and cleared in onDestroyView, so findViewById finds views only while the
   * fragment's view exists and returns null outside that window.
   */
  private View rootView;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes annotationHelper the current notifier and returns the previous one, so
    // the registration on the next line lands in annotationHelper; putting the previous one back
    // at the end leaves other components' notifiers as they were.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    apiRequest = UiThreadErrorHandler.create(getActivity());
    requestManager = new RestClient(getActivity());
    sendRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
  }

  public final View findViewById(int id) {
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // The base class may already supply a view; only when it returns null is
    // fragment_personal_center inflated, with attachToRoot false because the fragment manager
    // attaches the returned view itself.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_personal_center, container, false);
    }
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // The base call must come first: it assigns usernameView and avatarView, which onViewChanged
    // writes to without a null check, so reversing the order would throw a NullPointerException.
    super.onViewCreated(view, savedInstanceState);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    View viewPersonalInfo = hasViews.internalFindViewById(R.id.rl_personal_info);
    View viewChangePwd = hasViews.internalFindViewById(R.id.rl_change_pwd);
    View viewSetting = hasViews.internalFindViewById(R.id.rl_setting);
    // A row missing from the layout comes back null and simply gets no listener; onRowClick tells
    // the three rows apart by view id.
    if (viewPersonalInfo != null) {
      viewPersonalInfo.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          PersonalCenterFragment_.this.onRowClick(view);
        }
      });
    }
    if (viewChangePwd != null) {
      viewChangePwd.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          PersonalCenterFragment_.this.onRowClick(view);
        }
      });
    }
    if (viewSetting != null) {
      viewSetting.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          PersonalCenterFragment_.this.onRowClick(view);
        }
      });
    }
    initViews();
    usernameView.setText(UserSession.getUserName());
    // The activity supplies the context and the white border colour for CircleTransform; it is
    // read while the view is attached, when getActivity is not null.
    Context activity = getActivity();
    // Glide is given ApplicationContext.getInstance() rather than the fragment, so the load does
    // not follow the fragment's lifecycle. SOURCE stores the original image, so the circle
    // transform is applied again on each load.
    // round avatar with a white border, launcher icon while loading and on error
    Glide.with(ApplicationContext.getInstance()).load(avatarUrl).dontAnimate().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
        .transform(new BitmapTransformation[]{new CircleTransform(activity,
            activity.getResources().getColor(R.color.white))})
        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(avatarView);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showLoadingDialog() {
    // UiThreadExecutor.runTask with an empty id and zero delay hands the base-class call to the
    // main thread, so code on another thread may call this wrapper; every override below follows
    // the same pattern.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.showLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void dismissLoadingDialog() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.dismissLoadingDialog();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.showEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideEmptyView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.hideEmptyView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void showLoading() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.showLoading();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideLoading() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.hideLoading();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void showListView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.showListView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  protected final void hideListView() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.hideListView();
      }
    }, 0L);
  }

  @SuppressWarnings("unused")
  @Override
  public final void showToast(final String toast) {
    // toast is final so the anonymous Runnable can capture it and pass it to the base showToast
    // when it runs on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public final void run() {
        PersonalCenterFragment_.super.showToast(toast);
      }
    }, 0L);
  }
}
