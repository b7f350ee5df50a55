/*
 * Lets the user pick a server environment. The marked choice lives in expectEnvironment and starts
 * as the one RestHelper keeps. A tab click changes it, and refreshData repaints both labels and
 * all four tabs from it. Sure opens a dialog whose confirm button saves the choice through
 * RestHelper, repaints and toasts; sure on the environment already kept only toasts. beforeCreate
 * must run before afterViews, because refreshData reads expectEnvironment.
 */
package com.calretor.allways.slns.dealer;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.rest.RestHelper;

import org.androidannotations.annotations.UiThread;

/**
 * Server environment screen: lists the four environments (dev, beta, adv, pro), marks the one
 * tapped, and on sure has RestHelper keep it. SettingServiceActivity_ binds the views, wires the
 * clicks and posts the UI methods to the UI thread.
 */
public class BaseListActivity extends ActivityBase
{
	TextView devView, betaView, advView, proView;
	LinearLayout tabLayout;
	TextView devTitleView, devContentView;
	TextView betaTitleView, betaContentView;
	TextView advTitleView, advContentView;
	TextView proTitleView, proContentView;
	TextView currentContentView, expectContentView;
	TextView sureView;

	RestHelper restHelper;

	/**
	 * 选中的环境，确定后由 RestHelper 保存
	 */
	String expectEnvironment;

	/**
	 * Runs before onCreate, once restHelper is set: the marked environment starts as the kept one.
	 */
	void beforeCreate()
	{
		// Without this, expectEnvironment stays null: no tab would be marked, the expected label
		// would fall through to the production name, and a sure click would throw on
		// expectEnvironment.equals.
		expectEnvironment = restHelper.getEnvironment();
	}

	/**
	 * Runs once every view is bound and every click is wired.
	 */
	void afterViews()
	{
		initView();
		setupToolbarTitle("服务器环境", true);
		// Each tab shows its display name as the title and the raw RestHelper constant as the
		// content.
		devTitleView.setText(environmentName(RestHelper.DEV));
		devContentView.setText(RestHelper.DEV);
		betaTitleView.setText(environmentName(RestHelper.BETA));
		betaContentView.setText(RestHelper.BETA);
		advTitleView.setText(environmentName(RestHelper.ADV));
		advContentView.setText(RestHelper.ADV);
		proTitleView.setText(environmentName(RestHelper.PRO));
		proContentView.setText(RestHelper.PRO);
		// Called last, so the first paint already marks the kept environment.
		refreshData();
	}

	public void onClickListener(View view)
	{
		switch (view.getId())
		{
			// An environment tab only changes the marked choice and repaints; nothing is saved
			// until sure is confirmed.
			case R.id.tv_dev:
				expectEnvironment = RestHelper.DEV;
				refreshData();
				break;
			case R.id.tv_beta:
				expectEnvironment = RestHelper.BETA;
				refreshData();
				break;
			case R.id.tv_adv:
				expectEnvironment = RestHelper.ADV;
				refreshData();
				break;
			case R.id.tv_pro:
				expectEnvironment = RestHelper.PRO;
				refreshData();
				break;
			case R.id.tv_sure:
				// Choosing the environment already kept shows a short toast and breaks out before
				// any dialog opens.
				if (expectEnvironment.equals(restHelper.getEnvironment()))
				{
					showMessage("当前已是" + environmentName(expectEnvironment), false);
					break;
				}
				showActionDialog("切换环境", "确定切换到" + environmentName(expectEnvironment) + "吗？", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Saving first makes refreshData show the new environment as current, so
						// both labels then show the same name.
						restHelper.saveEnvironment(expectEnvironment);
						refreshData();
						showMessage("已切换到" + environmentName(expectEnvironment), false);
					}
				}, true);
				break;
			default:
				break;
		}
	}

	/**
	 * Maps each RestHelper constant to its display name. Any other value, null included, falls
	 * through to the production name; e.g. environmentName(null) gives 生产环境.
	 */
	static String environmentName(String environment)
	{
		if (RestHelper.DEV.equals(environment))
		{
			return "开发环境";
		}
		if (RestHelper.BETA.equals(environment))
		{
			return "测试环境";
		}
		if (RestHelper.ADV.equals(environment))
		{
			return "预发布环境";
		}
		return "生产环境";
	}

	/**
	 * Shows the kept and the marked environment, and marks the tab of the latter.
	 */
	@UiThread
	protected void refreshData()
	{
		// Current shows what RestHelper keeps and expected shows the marked choice; the two differ
		// until a switch is confirmed.
		currentContentView.setText(environmentName(restHelper.getEnvironment()));
		expectContentView.setText(environmentName(expectEnvironment));
		markTab(devView, RestHelper.DEV);
		markTab(betaView, RestHelper.BETA);
		markTab(advView, RestHelper.ADV);
		markTab(proView, RestHelper.PRO);
	}

	private void markTab(TextView tab, String environment)
	{
		// Exactly one tab is marked when expectEnvironment equals one of the four constants, and
		// none otherwise.
		boolean marked = environment.equals(expectEnvironment);
		tab.setSelected(marked);
		// A marked tab gets white text on colorTint; the others get colorText on extrem_light.
		tab.setTextColor(getResources().getColor(marked ? R.color.white : R.color.colorText));
		tab.setBackgroundColor(getResources().getColor(marked ? R.color.colorTint : R.color.extrem_light));
	}

	@UiThread
	protected void showErrorDialog()
	{
		new AlertDialog.Builder(this)
				.setMessage("操作失败，请稍后重试")
				.setPositiveButton("确定", null)
				.show();
	}

	@UiThread
	protected void showNetworkError()
	{
		showEmptyView();
	}

	@UiThread
	protected void hideNetworkError()
	{
		hideEmptyView();
	}

	@UiThread
	protected void showProgress()
	{
		showLoadingDialog();
	}

	@UiThread
	public void showMessage(String message, boolean longDuration)
	{
		// longDuration chooses between Toast.LENGTH_LONG and LENGTH_SHORT.
		Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * A dialog whose confirm button closes it and then runs actionListener.
	 */
	@UiThread
	public void showActionDialog(String title, String message, final View.OnClickListener actionListener, boolean cancelable)
	{
		// The positive button gets its real listener only after show(), because getButton returns
		// null before the dialog is shown. A listener set on the button directly also replaces the
		// default close, so the wrapper dismisses the dialog itself. Cancel has a null listener
		// and just closes, and cancelable decides whether back closes it.
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", null)
				.setCancelable(cancelable)
				.create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissing first means the action's repaint and toast happen with the dialog
				// already closed; a null actionListener only closes.
				dialog.dismiss();
				if (actionListener != null)
				{
					actionListener.onClick(v);
				}
			}
		});
	}
}
