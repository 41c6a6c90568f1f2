/*
 * Floating login and registration screen that switches between a register panel and a login panel
 * under two top-bar tabs. Clicks from both panels and from the screen's own buttons are handled in
 * one onClick. A login observer is registered with LoginNavigator in initViews and removed in
 * onDestroy. When login succeeds, it starts the follow-up flow if the settings enable it, then
 * finishes the screen. The starting tab comes from the intent and is read in parseIntent, before
 * the views are built.
 */
package com.jalrevo.moerfinance.login;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.config.AppGlobals;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.framework.BasePluginActivity;

import java.util.ArrayList;

/**
 * 登录注册的快速通道activity
 */
public class LoginFloatingActivity extends BasePluginActivity
{

	protected static final String TAG = "LoginFloatingActivity";

	/**
	 * Static, so the last parsed tab is shared by every instance of this activity.
	 */
	private static int initialTab;

	/**
	 * Both tab values double as indexes into panels, which holds the register view at 0 and the
	 * login view at 1.
	 */
	private static final int TAB_REGISTER = 0;
	private static final int TAB_LOGIN = 1;

	private final ArrayList<View> panels = new ArrayList<>();
	private TextView loginTabText;
	private TextView registerTabText;
	private View loginTabIndicator;
	private View registerTabIndicator;
	private FrameLayout contentContainer;
	private ImageView thirdArrow;
	private View thirdLoginArea;
	private LoginPanel loginPanel;
	private RegisterPanel registerPanel;

	private final ILoginObserver.Stub loginListener = new ILoginObserver.Stub()
	{
		@Override
		public void onLoggedOut() throws RemoteException
		{

		}

		@Override
		public void onLoggedIn() throws RemoteException
		{

			// The navigator is informed first; the follow-up flow starts only when the login
			// settings enable it, and the screen closes either way.
			LoginNavigator.getInstance().onLoginSuccess();

			if (AppPreferences.getInstance().getLoginSettings().isFollowUpEnabled())
			{
				LoginNavigator.getInstance().startPostLoginFlow();
			}
			finish();
		}
	};
	/**
	 * -1 matches no tab, so the first selectTab call always attaches a panel.
	 */
	private int currentTab = -1;

	@Override
	protected boolean parseIntent()
	{
		LoginFloatingActivity.initialTab = getIntent().getIntExtra("login_register", TAB_REGISTER);
		// Any value outside 0 to 1, such as 2 or -1, falls back to the register tab.
		if (LoginFloatingActivity.initialTab < 0 || LoginFloatingActivity.initialTab > TAB_LOGIN)
		{
			LoginFloatingActivity.initialTab = TAB_REGISTER;
		}
		return super.parseIntent();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_login_floating;
	}

	@Override
	protected View createContentView()
	{
		return null;
	}

	@Override
	protected void initTopBar()
	{

	}

	@Override
	protected void initViews()
	{
		LoginNavigator.getInstance().addLoginObserver(loginListener);
		loginPanel = new LoginPanel(this);
		loginPanel.setClickListener(getClickListener());
		loginPanel.createView((ViewGroup) null);
		loginPanel.initialize();

		registerPanel = new RegisterPanel(this);
		registerPanel.setClickListener(getClickListener());
		registerPanel.setClickListener(getClickListener());
		registerPanel.createView((ViewGroup) null);
		registerPanel.initialize();

		// The order here must match TAB_REGISTER and TAB_LOGIN, because selectTab uses the tab
		// value as the list index.
		this.panels.add(registerPanel.getView());
		this.panels.add(loginPanel.getView());

		this.contentContainer = (FrameLayout) this.findViewById(R.id.content);

		this.thirdArrow = (ImageView) this.findViewById(R.id.login_third_arrow);
		this.thirdLoginArea = this.findViewById(R.id.third_login_area);
		this.loginTabText = (TextView) this.findViewById(R.id.top_bar_login);
		this.registerTabText = (TextView) this.findViewById(R.id.top_bar_register);
		this.loginTabIndicator = this.findViewById(R.id.top_bar_login_bottom);
		this.registerTabIndicator = this.findViewById(R.id.top_bar_register_bottom);

		this.findViewById(R.id.top_bar_login_area).setOnClickListener(getClickListener());
		this.findViewById(R.id.top_bar_register_area).setOnClickListener(getClickListener());
		this.findViewById(R.id.login_floating_cancel).setOnClickListener(getClickListener());
		this.findViewById(R.id.quick_login_qq).setOnClickListener(getClickListener());
		this.findViewById(R.id.quick_login_wechat).setOnClickListener(getClickListener());
		this.findViewById(R.id.quick_login_weibo).setOnClickListener(getClickListener());
		this.findViewById(R.id.login_third_selected_area).setOnClickListener(getClickListener());

		// Called only after the tab views and the container are found, since selectTab uses them.
		selectTab(LoginFloatingActivity.initialTab);

		if (AppGlobals.isDebugServer)
		{
			findViewById(R.id.choose_server).setVisibility(View.VISIBLE);
			findViewById(R.id.choose_server).setOnClickListener(getClickListener());

		}
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void afterInit()
	{
		setLoadingVisible(false);

	}

	@Override
	protected void onUpdate(int requestCode)
	{

	}

	@Override
	public void onBackPressed()
	{
		// Back reports a cancelled login to the navigator, while the cancel button only hides the
		// keyboard and finishes, without that report.
		LoginNavigator.getInstance().onLoginCancelled();
		finish();
	}

	/**
	 * 取消时需要结束这个activity
	 */
	private void cancelAndFinish()
	{
		hideActivePanelInput();
		finish();
	}

	private void hideActivePanelInput()
	{
		// Any tab other than register, including the initial -1, hides the login panel's keyboard.
		if (currentTab == TAB_REGISTER)
		{
			registerPanel.hideSoftInput();
		} else
		{
			loginPanel.hideSoftInput();
		}
	}

	@Override
	protected void onDestroy()
	{
		// 反注册我们的回调函数
		super.onDestroy();
		// Pairs with addLoginObserver in initViews; clearing the UI handler drops any messages
		// still queued for this screen.
		LoginNavigator.getInstance().removeLoginObserver(loginListener);
		getUiHandler().removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View view)
	{
		int i = view.getId();
		if (i == R.id.login)// 登录界面按钮监听
		{
			hideActivePanelInput();
			loginPanel.login();
			EventTracker.onEvent(getActivityContext(), EventIds.LOGIN_CLICK);
		}
		else if (i == R.id.forget_password)
		{
			hideActivePanelInput();
			Intent intent = new Intent(getActivityContext(), RetrievePasswordStep1Activity.class);
			startActivity(intent);
			EventTracker.onEvent(getActivityContext(), EventIds.FORGET_PASSWORD_CLICK);

		} else if (i == R.id.show_password)
		{ // 显示密码监听
			loginPanel.togglePasswordVisibility();
		}
		else if (i == R.id.register)// 注册监听
		{
			hideActivePanelInput();
			registerPanel.register();
		}
		else if (i == R.id.agreement)// 用户协议监听
		{
			hideActivePanelInput();
			LoginNavigator.getInstance().showAgreement();
		}
		else if (i == R.id.login_third_selected_area)// 收起第三方登录监听
		{
			hideActivePanelInput();
			// The arrow points up while the area is collapsed and down while it is shown.
			if (View.VISIBLE == thirdLoginArea.getVisibility())
			{
				thirdArrow.setImageResource(R.drawable.login_floating_arrow_up);
				thirdLoginArea.setVisibility(View.GONE);
			}
			else
            {

				thirdLoginArea.setVisibility(View.VISIBLE);
				thirdArrow.setImageResource(R.drawable.login_floating_arrow_down);
			}
		} else if (i == R.id.send_verify_code)// 发送验证码按钮监听
		{
			hideActivePanelInput();
			registerPanel.sendVerifyCode();
		} else if (i == R.id.quick_login_qq)// qq登录
		{
			hideActivePanelInput();
			LoginNavigator.getInstance().quickLogin("QQ");
			EventTracker.onEvent(getActivityContext(), EventIds.QUICK_LOGIN_QQ);

		} else if (i == R.id.quick_login_wechat)// 微信登录
		{
			hideActivePanelInput();
			LoginNavigator.getInstance().quickLogin("WEIXIN");
			EventTracker.onEvent(getActivityContext(), EventIds.QUICK_LOGIN_WECHAT);

		} else if (i == R.id.quick_login_weibo)// 微博登录
		{
			hideActivePanelInput();
			LoginNavigator.getInstance().quickLogin("SINA");
			EventTracker.onEvent(getActivityContext(), EventIds.QUICK_LOGIN_WEIBO);

		}  else if (i == R.id.login_floating_cancel)// 取消点击监听
		{
			cancelAndFinish();

		}  else if (i == R.id.choose_server)// 选择服务器
		{
			hideActivePanelInput();
			startActivity(new Intent(getActivityContext(), ChooseServerActivity.class));

		}  else if (i == R.id.top_bar_login_area)// 登录界面监听
		{
			selectTab(TAB_LOGIN);
		} else if (i == R.id.top_bar_register_area)// 注册界面监听
		{
			selectTab(TAB_REGISTER);
		}
	}

	private void selectTab(int index)
	{
		// Reselecting the current tab changes nothing. The index must be 0 or 1, since panels.get
		// throws for any other value.
		if (currentTab != index)
		{
			registerTabText.setSelected(index == TAB_REGISTER);
			registerTabIndicator.setSelected(index == TAB_REGISTER);

			loginTabText.setSelected(index == TAB_LOGIN);
			loginTabIndicator.setSelected(index == TAB_LOGIN);

			// The container holds only one panel at a time; the other panel's view stays in panels
			// and can be added back later.
			contentContainer.removeAllViews();
			contentContainer.addView(panels.get(index));
		}
		currentTab = index;
	}

}
