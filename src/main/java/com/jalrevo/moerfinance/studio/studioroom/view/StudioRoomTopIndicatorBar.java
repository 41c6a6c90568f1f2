/*
 * A horizontal tab bar that follows a ViewPager. setTitles builds one RelativeLayout per title,
 * each holding a title TextView and a hidden tip view, with divider images between tabs. Each tab
 * is wired to switch the pager when clicked, and a page-change listener is installed on the pager.
 * That listener recolors the selected title and recomputes the indicator fields (left, width,
 * height, offset) as the pager scrolls. Tip changes go through a Handler. The arrays stay null
 * until setTitles runs, so it must precede every index-based method.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;

/**
 * 标签栏
 */
public class StudioRoomTopIndicatorBar extends LinearLayout {

	/**
	 * What codes for messageHandler: arg1 is the tab index, and arg2 is the visibility or obj is
	 * the tip text.
	 */
	protected static final int MSG_SET_VISIBILITY = 0;
	protected static final int MSG_SET_TEXT = 1;

	// 标签被点击时的回调
	private final TabClickListener tabClickListener = null;
	/**
	 * 当前选中的标签页
	 */
	private int currentIndex;

	/**
	 * 标签页视图
	 */
	private TextView[] titleViews;
	private RelativeLayout[] tabLayouts;
	private View[] tipViews;

	/**
	 * 颜色变化指示器的长、高、左边距
	 */
	private int indicatorWidth;
	private int indicatorHeight;
	private int indicatorLeft;

	/**
	 * 最近一次的滑动偏移
	 */
	private float positionOffset = 0.0F;

	/**
	 * 一些图片对象
	 */
	Bitmap firstBitmap = null;
	Bitmap secondBitmap = null;
	Bitmap thirdBitmap = null;
	
	Paint paint = null;
		

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the bar, so tip
	 * updates posted from other threads are applied there.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_VISIBILITY:
				int postion = msg.arg1;
				int visibility = msg.arg2;
				tipViews[postion].setVisibility(visibility);
				break;
			case MSG_SET_TEXT:
				int index = msg.arg1;
				String textString = (String) msg.obj;
				// Only tab 1 gets a TextView tip in createTab; text sent to any other tab's image
				// dot is ignored.
				if (tipViews[index] instanceof TextView) {
					((TextView) tipViews[index]).setText(textString);
				}
				break;
			}
		}
	};

	/**
	 * 标签夹被点击时使用的接口
	 */
	public interface TabClickListener {
		public void onTabSelected(int position);
	}
	
	/**
	 * Receives the ViewPager callbacks after the bar has done its own handling, so a client can
	 * follow pages without replacing the bar's listener.
	 */
	public interface PageScrollListener{
		void onPageSelected(int position);
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		void onPageScrollStateChanged(int state);
	}

	public StudioRoomTopIndicatorBar(Context context) {
		this(context, null);
	}

	public StudioRoomTopIndicatorBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StudioRoomTopIndicatorBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setDrawingCacheEnabled(true);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// createTab reads normalColor and selectTab reads both colors, so setTextColor must be
		// called before setTitles to affect the initial titles.
		normalColor = context.getResources().getColor(R.color.color7);
		selectedColor = context.getResources().getColor(R.color.color_blue_dark);
	}

	private ViewPager viewPager = null;
	
	/**
	 * Rebuilds the bar from scratch. For three titles the children are tab, divider, tab, divider,
	 * tab, which is five views.
	 */
	public void setTitles(int[] titlesId,  ViewPager viewPager) {
		this.viewPager = viewPager;
		
		removeAllViews();
		
		titleViews = new TextView[titlesId.length];
		tipViews = new View[titlesId.length];
		tabLayouts = new RelativeLayout[titlesId.length];

		for (int i = 0; i < titlesId.length; i++) {
			
			/*------------------------ 添加标签夹，titlesId[i]为标签文字 -------------------------------------*/
			// TabLayout里包含了标签的标题，一个View，以及TipView
			RelativeLayout tabLayout = createTab(titlesId, i);
			
			// 在最外面的View上设置点击事件
			bindTabClick(tabLayouts[i], viewPager, i);
			
			// Runs on every pass and replaces the pager's listener with an equal one, so one
			// listener remains. With a null scroll view, the auto-scroll branch in onPageScrolled
			// is skipped.
			bindPager( viewPager , null);
			
			// Tabs wrap their content in width and fill the height; setTabWeight can add a weight
			// later.
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabLayout.setLayoutParams(lp);
			
			/* 标签夹之间添加分割线 */
			if( i != 0 ){
				// A divider precedes every tab except the first.
				ImageView divideLine = new ImageView(getContext());
				divideLine.setImageResource(R.drawable.studio_tab_divider);
				LayoutParams divideLineLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				addView(divideLine, divideLineLp);
			}
			
			addView(tabLayout);

			
		}
	}
	
	/**
	 * The weight is changed in place without requestLayout, so it shows at the next layout pass.
	 */
	public void setTabWeight(int index, float weight){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayouts[index].getLayoutParams();
		lp.weight = weight;
	}
	/**
	 * 设置提示文字
	 * 
	 * @param position
	 *            位置
	 * @param tip
	 *            提示内容
	 */
	public void setTipText(final int position, final String tip) {
		Message message = messageHandler.obtainMessage(MSG_SET_TEXT);
		message.arg1 = position;
		message.obj = tip;
		messageHandler.sendMessage(message);
	}

	/**
	 * 设置提示信息（红点或红字）的可见性 <br>
	 * setTipText(position, tip) 只改内容 ，不改可见性 <br>
	 * 
	 * @param position
	 *            位置
	 * @param visibility
	 *            可见性
	 */
	public void setTipVisibility(final int position, final int visibility) {
		Message message = messageHandler.obtainMessage(MSG_SET_VISIBILITY);
		message.arg1 = position;
		message.arg2 = visibility;
		messageHandler.sendMessage(message);
	}

	/**
	 * 将titleTip取消
	 * 
	 * @param index
	 */
	public void setTitleTipGone(int index) {
		// This sets visibility directly instead of through the handler, so it must be called on
		// the UI thread.
		tipViews[index].setVisibility(View.GONE);
	}

	private RelativeLayout createTab(int[] titlesId, int i) {
		titleViews[i] = new TextView(getContext());
		tabLayouts[i] = new RelativeLayout(getContext());

		// 设置tab中提示字或提示点
		if (i == 1) {
			// Tab 1 gets a 7 sp text badge on red_round with 3 dp side padding; other tabs get a
			// red_round2 dot. Both start GONE.
			tipViews[i] = new TextView(getContext());
			TextView tmpTipView = (TextView) tipViews[i];
			tmpTipView.setTextColor(getContext().getResources().getColor(R.color.color11));
			tmpTipView.setBackgroundResource(R.drawable.red_round);
			tmpTipView.setGravity(Gravity.CENTER);
			tmpTipView.setPadding(DisplayConfig.dpToPx(3), 0, DisplayConfig.dpToPx(3), 0);
			tmpTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			tmpTipView.setVisibility(View.GONE);
		} else {
			tipViews[i] = new ImageView(getContext());
			ImageView tmpTipView = (ImageView) tipViews[i];
			tmpTipView.setBackgroundResource(R.drawable.red_round2);
			tmpTipView.setVisibility(View.GONE);
		}

		RelativeLayout rl = tabLayouts[i];
		TextView tmpTx = titleViews[i];

		tmpTx.setText(titlesId[i]);
		// Every title shares R.id.text_title. RIGHT_OF resolves within each tab's own
		// RelativeLayout, so the shared id does not clash across tabs.
		int id = R.id.text_title;
		tmpTx.setId(id);
		tmpTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tmpTx.setTextColor( normalColor  );
		// 让text生成drawincache

		int specWidth = MeasureSpec.makeMeasureSpec(0 /* any */, MeasureSpec.UNSPECIFIED);
		int specHeight = MeasureSpec.makeMeasureSpec(0 /* any */, MeasureSpec.UNSPECIFIED);
		// The layout is measured and laid out before its children are added, so its size here is
		// that of an empty layout. The real size comes when the bar lays out.
		tmpTx.setDrawingCacheEnabled(true);
		rl.setDrawingCacheEnabled(true);
		tmpTx.measure(specWidth, specHeight);
		rl.measure(specWidth, specHeight);
		tmpTx.layout(0, 0, tmpTx.getMeasuredWidth(), tmpTx.getMeasuredHeight());
		rl.layout(0, 0, rl.getMeasuredWidth(), rl.getMeasuredHeight());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = DisplayConfig.dpToPx(20);
		rl.addView(tmpTx, lp);

		// This 1×1 view, placed 20 dp right of the title, extends the tab by about 20 dp past the
		// text, matching the title's 20 dp left margin.
		View imageView = new View(getContext());
		lp = new RelativeLayout.LayoutParams(1, 1);
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.text_title);
		lp.leftMargin = DisplayConfig.dpToPx(20);
		rl.addView(imageView, lp);

		// The text badge sits 6 dp below the tab's top, while the dot aligns with the title's top
		// edge.
		if (i == 1) {
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DisplayConfig.dpToPx(1);
			lp.topMargin = DisplayConfig.dpToPx(6);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.text_title);
			rl.addView(tipViews[i], lp);
		} else {
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DisplayConfig.dpToPx(1);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.text_title);
			lp.addRule(RelativeLayout.ALIGN_TOP, R.id.text_title);
			rl.addView(tipViews[i], lp);
		}

		return rl;
	}

	/**
	 * 绑定标题的单击动作，用户单击时切换标签
	 * 
	 * @param view
	 * @param index
	 */
	private void bindTitleClick(TextView view, final int index) {
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				switchTab(index);
			}
		});
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * This only stores the index; it neither recolors tabs nor moves the indicator.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * 绑定标签的单击动作，用户单击时切换标签并切换ViewPager页面
	 * 
	 * @param view
	 * @param pager
	 * @param index
	 */
	private void bindTabClick(View view, final ViewPager pager, final int index) {
		// The pager is switched without animation. Title colors are left to selectTab in the
		// page-change callback.
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				switchTab(index);
				pager.setCurrentItem(index, false);
			}
		});
	}

	private PageScrollListener pageScrollListener = null;
	
	public PageScrollListener getIndicatorBarPagerScrollListener() {
		return pageScrollListener;
	}

	public void setIndicatorBarPagerScrollListener(PageScrollListener pageScrollListener) {
		this.pageScrollListener = pageScrollListener;
	}

	/**
	 * 将标题栏与ViewPager建立关系<br>
	 * 滑动Pager时，将颜色变化的指示移动到相应的位置
	 * 
	 * @param pager
	 *            ViewPager控件
	 * @param scrollView
	 *            外层的滚动条，可为空
	 */
	private void bindPager(final ViewPager pager, final HorizontalScrollView scrollView ) {

		// setOnPageChangeListener keeps a single listener, so any listener set on the pager
		// earlier is replaced.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if( pageScrollListener != null)
					pageScrollListener.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				updateIndicatorScroll(position, positionOffset);
				
				if( scrollView != null ){
					
					// 如果下一个标签夹的左侧 超出了滚动条的右边，就滚动，滚动到恰好刚好不超出的位置
					int leftX1 = getTabLeftX(position, positionOffset );
					// For example, with scrollX 0, a width of 300 and leftX2 350, the scroll view
					// moves to 50 so that the next tab's left edge is at the right border.
					int leftX2 = getNextTabLeftX(position, positionOffset);

					if( leftX2 > scrollView.getScrollX() + scrollView.getWidth() ){
						scrollView.scrollTo(leftX2 - scrollView.getWidth(), 0);
					}
					
					// 如果leftX1超出了外侧的左边，就把外侧的左边放在leftX1
					if( leftX1 < scrollView.getScrollX() ){
						scrollView.scrollTo(leftX1, 0);
					}
				}
				
				if( pageScrollListener != null)
					pageScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				// Recoloring happens only here, on page selection, and not on every scroll step.
				selectTab(position);
				if( pageScrollListener != null)
					pageScrollListener.onPageSelected(position);
			}
		});
	}

	/**
	 * 按偏移比例把下一个Tab的宽度计入颜色变化指示的宽度
	 */
	private void advanceIndicator(int tabIndex, float positionOffset) {
		// 找到某个标签页
		RelativeLayout button = tabLayouts[tabIndex];
		// Adds the scrolled fraction of the next tab's width. For example, an offset of 0.25 on a
		// 120 px tab adds 30.
		float offsetWidth = positionOffset * button.getWidth();

		this.positionOffset = positionOffset;
		indicatorWidth = (int) (indicatorWidth + offsetWidth);
	}
	
	/**
	 * select指定位置的TAB <br>
	 * 即选择一个TAB，为这个tab着色，为其他tab取消颜色 <br>
	 * Tab都用TextView实现的 <br>
	 * 
	 * @param tabIndex
	 */
	public void selectTab(int tabIndex) {
		// Every tab is recolored, so exactly one title carries selectedColor when tabIndex is in
		// range.
		final int tabCount = tabLayouts.length;
		for (int i = 0; i < tabCount; i++) {
			titleViews[i].setTextColor(i== tabIndex ? selectedColor : normalColor );
			tabLayouts[i].setSelected(i == tabIndex);
		}
	}

	/**
	 * 根据位置和偏移，设置移动的位置
	 * 
	 * @param position
	 * @param positionOffset
	 */
	private void updateIndicator(int position, float positionOffset) {
		// Shrinks the current tab's span by the scrolled fraction. For example, with width 100,
		// left 40 and offset 0.25, offsetWidth is 25, giving a width of 75 and a left of 65.
		RelativeLayout button = tabLayouts[position];

		float offsetWidth = positionOffset * button.getWidth();
		this.positionOffset = positionOffset;

		indicatorWidth = button.getWidth() - (int) (offsetWidth);
		indicatorLeft = button.getLeft() + (int) offsetWidth;
		// This uses getHeight, while resetIndicator uses getMeasuredHeight.
		indicatorHeight = getHeight();
	}

	/**
	 * 根据给定的位置，将指示移动到它该在的位置
	 * 
	 * @param position
	 */
	private void resetIndicator(int position) {
		RelativeLayout button = tabLayouts[position];
		indicatorWidth = button.getWidth();
		indicatorLeft = button.getLeft();
		indicatorHeight = this.getMeasuredHeight();
	}

	/**
	 * 将选中标志移动到指定的位置,外部调用<br>
	 * 
	 * @param index
	 *            位置
	 */
	public void switchTab(int index) {
		if( tabClickListener != null ){
			tabClickListener.onTabSelected(index);
		}
		
		// switchTab moves the indicator and index but does not recolor titles; that is left to
		// selectTab.
		resetIndicator(index);
		currentIndex = index;
		invalidate();
	}

	/**
	 * 滚动到指定的位置<br>
	 * 与ViewPager联动时使用
	 * 
	 * @param position
	 *            第几块标签 0 1 2 3 ...
	 * @param positionOffset
	 *            0-1
	 */
	public void updateIndicatorScroll(int position, float positionOffset) {
		updateIndicator(position, positionOffset);
		// The last tab has no next tab, so its indicator only shrinks.
		if( position + 1 < tabLayouts.length){
			advanceIndicator(position + 1, positionOffset);
		}
		// While the pager is dragged, currentIndex follows the left-hand page, even before a new
		// page is selected.
		currentIndex = position;
		invalidate();
	}

	/**
	 * 获得这个Tab的在预定滑动位置的左侧限制<br>
	 * 
	 * @param position
	 * @param positionOffset
	 * @return
	 */
	public int  getTabLeftX(int position, float positionOffset) {
		// Gives the left edge shifted by the scrolled fraction of this tab. For example, left 40,
		// width 100 and offset 0.5 give 90.
		RelativeLayout button = tabLayouts[position];
		float offsetWidth = positionOffset * button.getWidth();
		return (int) ( button.getLeft() + offsetWidth);
	}
	
	/**
	 * 获得下一个Tab在预定滑动位置的左侧<br>
	 * 已是最后一个时使用当前Tab。
	 * 
	 * @param position
	 * @param positionOffset
	 * @return
	 */
	public int getNextTabLeftX(int position, float positionOffset) {
		RelativeLayout button = null;
		// For example, with three tabs and position 2, there is no next tab, so tab 2 itself is
		// used.
		if (position+1 > tabLayouts.length - 1) {
			button = tabLayouts[position];
		} else {
			button = tabLayouts[position + 1];
		}
		float offsetWidth = positionOffset * button.getWidth();
		return (int ) (button.getLeft() + offsetWidth);
	}

	/**
	 * 创建一个具有给定宽度和高度、以DisplayConfig.redColor填充的位图
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	private Bitmap createBitmap(int width, int height) {
		if (width == 0)
			width = 1;
		if (height == 0)
			height = 1;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(DisplayConfig.redColor);

		return bitmap;
	}
	

	private int initColorIndex = 0;
	private int initColorCount = 0;
	/**
	 * Setting the count to 2 against the test count > 1 lets dispatchDraw apply the initial index
	 * at most once per call.
	 */
	public void setInitColorIndex(int initColorIndex) {
		this.initColorIndex = initColorIndex;
		this.initColorCount = 2;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 指示尚未定位时，按初始下标定位并切换ViewPager
		if (indicatorLeft == 0 && tabLayouts != null && initColorCount > 1) {
			// The count stops repeats even when the initial tab is 0 and indicatorLeft stays 0.
			// The pager is moved too, so its callbacks can recolor the titles.
			currentIndex = initColorIndex;
			updateIndicator(currentIndex, 0);
			initColorCount--;
			
			if( viewPager != null )
				viewPager.setCurrentItem(currentIndex, false);
		}
		super.dispatchDraw(canvas);
	}
	
	private int normalColor;
	private int selectedColor;
	
	/**
	 * Only tabs colored after this call use the new color; existing titles keep their current
	 * color until selectTab runs.
	 */
	public void setTextColor(int color){
		normalColor = color;
	}
	public void setTextSelectedColor(int color){
		selectedColor = color;
	}
}
