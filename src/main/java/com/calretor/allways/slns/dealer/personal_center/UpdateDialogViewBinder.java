/*
 * Binds the update dialog's views and fills them from the fragment arguments through the
 * AndroidAnnotations view notifier. onCreate installs its own notifier around the parent onCreate
 * and registers itself as a listener. onCreateView inflates layout_dialog_update unless the parent
 * returned a view, and onViewCreated then fires onViewChanged. That method looks up every view,
 * attaches onButtonClick to both buttons and reads the VersionUpdateDto stored under "update".
 * onDestroyView clears the root and every view field, so lookups return null until a new view
 * exists.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

/**
 * Used in place of the base fragment: only this subclass looks up the views and reads updateInfo
 * from the arguments.
 */
public final class UpdateDialogViewBinder extends com.calretor.allways.slns.dealer.personal_center.UpdateDialogFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener{
    private View rootView;
    /**
     * Notifier owned by this fragment, made current only while the parent onCreate runs.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast, so a mismatched target type fails where the result is assigned.
        return (T) findViewById(id);
    }

    public final void onCreate(android.os.Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so the registration goes to it, then the previous
        // one is restored so other objects being built keep theirs.
        org.androidannotations.api.view.OnViewChangedNotifier previousValue = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    public final android.view.View findViewById(int id) {
        // Before onCreateView and after onDestroyView no root view is held, so every lookup
        // returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view itself.
            rootView = inflater.inflate(R.layout.layout_dialog_update, container, false);
        }
        return rootView;
    }

    public final void onDestroyView() {
        // The view fields are cleared so the destroyed view tree is not kept while the fragment
        // object lives on.
        super.onDestroyView();
        rootView = null;
        titleView= null;
        contentView= null;
        cancelButton= null;
        okButton= null;
        progressBar= null;
        progressText= null;
        container= null;
    }

    public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the lookup source, after rootView is set.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        titleView= (android.widget.TextView) hasViews.internalFindViewById(R.id.title);
        contentView= (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_content);
        cancelButton= (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_cancle);
        okButton= (android.widget.TextView) hasViews.internalFindViewById(R.id.tv_ok);
        progressBar= (android.widget.ProgressBar) hasViews.internalFindViewById(R.id.progress);
        progressText= (android.widget.TextView) hasViews.internalFindViewById(R.id.tvProgress);
        container= (android.widget.LinearLayout) hasViews.internalFindViewById(R.id.ll_container);
        {
            // A button missing from the layout simply gets no listener.
            android.view.View view = hasViews.internalFindViewById(R.id.tv_cancle);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    public final void onClick(android.view.View view) {
                        UpdateDialogViewBinder.this.onButtonClick(view);
                    }
                }
                );
            }
        }
        {
            android.view.View view = hasViews.internalFindViewById(R.id.tv_ok);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    public final void onClick(android.view.View view) {
                        UpdateDialogViewBinder.this.onButtonClick(view);
                    }
                }
                );
            }
        }

        GradientDrawable cancelBg = new GradientDrawable();
        cancelBg.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp corner rounded to pixels, e.g. density 2.75 gives 11.5, which the cast makes 11.
        int corner = (int) (density * 4 + 0.5f);
        cancelBg.setCornerRadius(corner);

        // The caller must set arguments holding a serializable VersionUpdateDto under "update";
        // without arguments, getArguments() is null and this line throws.
        updateInfo = (VersionUpdateDto) getArguments().getSerializable("update");

        if (updateInfo != null && updateInfo.getAppRelease() != null) {
            okButton.setTag(updateInfo.getAppRelease().getDownloadUrl());

            String content = updateInfo.getAppRelease().getReleaseLog();
            if (!StringUtils.isNullOrEmpty(content)) {
                // The release log marks line breaks with "==", e.g. "a==b" is shown on two lines.
                String newContent = content.replace("==", "\n");
                contentView.setText(newContent);
            }
            if (updateInfo.getAppRelease().getIsMustUpdate() == 1) {
                cancelButton.setText("退出");
                // A forced update relabels cancel as exit and turns off cancelling by back press
                // or outside touch.
                setCancelable(false);
            }else {
                cancelButton.setText("取消");
            }
        }else {
            ToastUtils.showToast(ApplicationContext.getInstance(), "没有更新信息");
        }
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is handled on key-up: a cancelable dialog is dismissed, and returning
                    // false still lets the dialog's own key handling run.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if(isCancelable()){
                            dismiss();
                        }
                    }
                    return false;
                }
            });
        }
    }
}
