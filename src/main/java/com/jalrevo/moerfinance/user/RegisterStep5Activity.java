/*
 * Runs the last registration step: it shows recommended users, lets the user follow or unfollow
 * each one, and its next button opens the main page. loadData fetches the users behind a progress
 * dialog, parses them with the IUserParser from MoerController and hands them to FollowAdapter.
 * FollowAdapter draws each row and stores a ViewHolder in the row's tag. The item click listener
 * reads that tag and toggles the FollowUser: it changes the local flag, icon and toast before the
 * follow or unfollow request, and sets the flag back if the request fails.
 */
package com.jalrevo.moerfinance.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.AppConfig;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.MoerController;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.HttpRequestCallBack;
import com.jalrevo.moerfinance.core.utils.DialogHelper;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.user.FollowUser;
import com.jalrevo.moerfinance.i.user.IUserParser;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterStep5Activity extends BaseActivity {

	private static final String TAG = "RegisterStep5Activity";
	private TitleBar titleBar;
	private ListView followList;
	/**
	 * Filled by loadData and read by the item click listener to find the FollowUser behind a
	 * clicked row.
	 */
	FollowAdapter followAdapter;
	
	/* (non-Javadoc)
	 * 点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.next:
			intent = new Intent(this, MainPageActivity.class);
			startActivity(intent);
			finish();
			// finish does not end this method, so the REGISTER_FOLLOW_DONE event is still recorded
			// after the main page starts.
			StatisticsUtils.onEvent(getActivityContext(), EventIds.REGISTER_FOLLOW_DONE);
			break;
		default:
			break;
		}
	}
	
	/* (non-Javadoc)
	 * 获得视图
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step5;
	}
	
	/* (non-Javadoc)
	 * 创建头
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#createTopBar()
	 */
	@Override
	protected View createTopBar() {
		return null;
	}
	
	/* (non-Javadoc)
	 * 初始化头
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initTopBar()
	 */
	@Override
	protected void initTopBar() {
		titleBar = new TitleBar(this);
		titleBar.bindView(findViewById(R.id.top_bar));
		
		titleBar.setClickListener(getOnClickListener());
		titleBar.init();
		
		// Only the title is supplied; unlike the earlier steps, this bar offers no login entry.
		titleBar.setContents(0, 0, R.string.batch_follow, 0, 0);
	}

	/* (non-Javadoc)
	 * 创建视图
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		findViewById(R.id.next).setOnClickListener(getOnClickListener());
		followList = (ListView) findViewById(R.id.follow_list);
		followAdapter = new FollowAdapter(this);
		followList.setAdapter(followAdapter);
		followList.setOnItemClickListener(new OnItemClickListener() {

			/* (non-Javadoc)
			 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getView sets this tag on every row it creates, so the cast holds for each row of
				// this list.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				final FollowUser follow = followAdapter.getFollow(position);
				// In both branches the icon, flag and toast change before the server answers; a
				// failed request then sets the flag back and shows the opposite tip.
				if (follow.isFollowed()) {			// 取消关注
					viewHolder.followButton.setImageResource(R.drawable.follow_press);
					follow.setFollowed(false);
					Toast.makeText(getActivityContext(), formatFollowTip(false, follow.getNickName()), Toast.LENGTH_SHORT).show();
					AccountApi.getInstance().unfollow(follow.getId(), new HttpRequestCallBack(RegisterStep5Activity.this) {

						@Override
						public <T> void onSuccess(ResponseInfo<T> responseInfo, int pageSize, int pageIndex) {
							// 完成
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The unfollow was rejected, so the user is marked followed again and
							// told so.
							follow.setFollowed(true);
							Toast.makeText(getActivityContext(), formatFollowTip(true, follow.getNickName()), Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					viewHolder.followButton.setImageResource(R.drawable.followed_press);
					follow.setFollowed(true);
					Toast.makeText(getActivityContext(), formatFollowTip(true, follow.getNickName()), Toast.LENGTH_SHORT).show();
					AccountApi.getInstance().follow(follow.getId(), new HttpRequestCallBack(RegisterStep5Activity.this) {

						@Override
						public <T> void onSuccess(ResponseInfo<T> responseInfo, int pageSize, int pageIndex) {
							// 完成
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The follow was rejected, so the user is marked unfollowed again and
							// told so.
							follow.setFollowed(false);
							Toast.makeText(getActivityContext(), formatFollowTip(false, follow.getNickName()), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	
	final String formatFollowTip(boolean follow, String userName) {
		// Formats the followed tip when follow is true and the cancelled-follow tip otherwise,
		// with userName filled in.
		return String.format(getString(follow ? R.string.register_tip_followed : R.string.register_tip_follow_cacle), userName);
	}
	
	/* (non-Javadoc)
	 * 更改
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#updateViews()
	 */
	@Override
	protected void updateViews() {
		
	}

	/* (non-Javadoc)
	 * 获得数据
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#loadData()
	 */
	@Override
	protected void loadData() {
		// The progress dialog is dismissed at the start of both callbacks, so it closes whatever
		// the outcome.
		DialogHelper.showProgress(R.string.register_login, this);
		AccountApi.getInstance().getRecommendedUsers(new HttpRequestCallBack(this) {

			@Override
			public <T> void onSuccess(ResponseInfo<T> responseInfo, int pageSize, int pageIndex) {
				DialogHelper.dismissProgress(getActivityContext());
				if (AppConfig.DEBUG) {
					Log.i(TAG, responseInfo.result.toString());
				}
				try {
					IUserParser parser = MoerController.getInstance().getParser(IUserParser.class);
					// A MoerException from parsing is only logged in debug builds; the list keeps
					// its previous rows (none on first load), and the next button still works.
					List<FollowUser> result = parser.parseFollows(responseInfo.result.toString());
					followAdapter.setFollows(result);
				} catch (MoerException e) {
					if (AppConfig.DEBUG) {
						Log.i(TAG, e.toString());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request leaves the list empty, but the user can still continue with the
				// next button.
				DialogHelper.dismissProgress(getActivityContext());
				if (AppConfig.DEBUG) {
					Log.i(TAG, "error " + error + ", msg " + msg);
				}
				
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#onKeyPressed(int)
	 */
	@Override
	protected void onKeyPressed(int keyCode) {
		
	}

	/**
	 * 关注列表适配器
	 */
	class FollowAdapter extends BaseAdapter {
		
		private final LayoutInflater inflater;
		/**
		 * The adapter keeps its own list, and setFollows copies the references, so later changes
		 * to the caller's list do not alter the rows. The FollowUser objects are shared, so
		 * setFollowed in the click listener changes what getView draws.
		 */
		private final List<FollowUser> follows = new ArrayList<FollowUser>();
		
		public FollowAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setFollows(List<FollowUser> follows) {
			// A null list is ignored and the current rows stay; an empty list clears them all.
			// notifyDataSetChanged makes the ListView redraw.
			if (follows != null) {
				this.follows.clear();
				this.follows.addAll(follows);
				notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return follows.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return getFollow(position);
		}

		public FollowUser getFollow(int position) {
			// Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get
			// does.
			return follows.get(position);
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			// Only new rows are inflated and have their child views looked up; recycled rows reuse
			// the ViewHolder stored in their tag.
			if (view == null) {
				view = inflater.inflate(R.layout.follow_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.portrait = (ImageView) view.findViewById(R.id.portrait);
				viewHolder.nickName = (TextView) view.findViewById(R.id.nick_name);
				viewHolder.articleCount = (TextView) view.findViewById(R.id.article_count);
				viewHolder.fansCount = (TextView) view.findViewById(R.id.fans_count);
				viewHolder.income = (TextView) view.findViewById(R.id.income);
				viewHolder.followButton = (ImageView) view.findViewById(R.id.follow);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			FollowUser follow = follows.get(position);
			ImageLoader.loadThumbnail(follow.getPortraitUrl(), viewHolder.portrait);
			viewHolder.nickName.setText(follow.getNickName());
			viewHolder.articleCount.setText(follow.getStatistics().getArticleCount());
			// The fans count is converted with String.valueOf before being shown.
			viewHolder.fansCount.setText(String.valueOf(follow.getFansCount()));
			viewHolder.income.setText(follow.getStatistics().getIncome());
			// The icon is rebuilt from the flag on every bind, so a recycled row shows the state
			// of the user it now holds.
			viewHolder.followButton.setImageResource(follow.isFollowed() ? R.drawable.followed_press : R.drawable.follow_press);
			return view;
		}
	}
	
	/**
	 * 
	 * 关注列表项视图
	 *
	 */
	class ViewHolder {
		/**
		 * These fields are private but are read from FollowAdapter and the click listener, which
		 * Java allows because all of them are nested in this activity.
		 */
		private ImageView portrait;
		private TextView nickName;
		private TextView articleCount;
		private TextView fansCount;
		private TextView income;
		private ImageView followButton;
	}
}
