/*
 * Tag-settings panel with three vertically paged tabs: a label picker over the selection's chosen
 * keywords, a price input, and a related picker over all keywords. setTagData and setArticle must
 * be called before setUpView, because onInitView builds the pickers from tagData and preselects
 * them from the article's meta. Any picker tap, tab change, draft save or submit runs
 * saveToArticle. That method copies the choices into the article's meta, hands the article to the
 * FinishEditingArticleAction and restarts a one-minute handler message that runs saveToArticle
 * again. submit checks the price before showing the finish dialog through FinishDialogLauncher.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleKeyword;
import com.jalrevo.moerfinance.core.article.ArticleMeta;
import com.jalrevo.moerfinance.core.article.ArticleSelection;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.VerticalViewPager;

import java.util.ArrayList;

public class ArticleTagPanel extends BaseViewGroup {
    private static final String TAG = "EditArticleTag";
    /**
     * 60,000 ms, which is one minute between automatic saves.
     */
    private static final int AUTO_SAVE_DELAY_MS = 1000 * 60;
    private static final int MSG_AUTO_SAVE = 3002;
    private VerticalViewPager pager;
    private FrameLayout container;
    private ArticleSelection tagData;
    private TagPicker<ArticleKeyword> labelPicker;
    private PriceTagInputView priceView;
    private TagPicker<ArticleKeyword> relatedPicker;

    private View[] tabLabels;
    private View[] tabLines;
    private ArticleDetail article;
    /**
     * Page order (label, price, related) matches the tab arrays, so tab index i shows page i.
     */
    private final ArrayList<ScrollableTagPage> pages = new ArrayList<>();

    private final PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay in the list; only their root views are attached and detached as the pager
            // asks.
            container.removeView(pages.get(position).getRootView2());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position).getRootView2());
            return pages.get(position).getRootView2();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };
    private FinishEditingArticleAction articleAutoSaver;
    private FinishDialogLauncher submitter;

    /**
     * article is still null when the saver is created; saveToArticle later passes the current
     * article to it.
     */
    public ArticleTagPanel(Context context) {
        super(context);
        Intent intent = ((BaseActivity) getContext2()).getIntent();
        // The return_raw_path extra, false by default, becomes the saver's return-to-menu flag.
        boolean returnToMenu = intent.getBooleanExtra("return_raw_path", false);
        articleAutoSaver = new FinishEditingArticleAction((BaseActivity)getContext2(), article);
        articleAutoSaver.setReturnToMenu(returnToMenu);
        submitter = new FinishDialogLauncher(articleAutoSaver);
    }

    public View[] findViewsById(int... resId) {
        // Result entries are in the same order as the ids; an id not found under the root gives a
        // null entry.
        View[] views = new View[resId.length];
        for (int i = 0; i < resId.length; i++) {
            views[i] = getRootView2().findViewById(resId[i]);
        }
        return views;
    }

    @Override
    public void onInitView() {
        tabLabels = findViewsById(R.id.label, R.id.price, R.id.related_statement);
        tabLines = findViewsById(R.id.label_line, R.id.price_line, R.id.related_statement_line);
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < tabLabels.length; i++) {
                    // Compares each label with the clicked view, so a tap on tab i scrolls to page
                    // i.
                    if (tabLabels[i].equals(v)) {
                        pager.setCurrentItem(i, true);
                    }
                }
            }
        };
        for (View button : tabLabels) {
            button.setOnClickListener(tabClickListener);
        }
        pager = getRootView2().findViewById(R.id.vertical_view_pager);
        initPickers();
        BaseViewGroup[] viewGroups = {labelPicker, priceView, relatedPicker};
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected() called with: " + "position = [" + position + "]");
                // Tells the pager which page's scrollable view now takes vertical scrolling, then
                // highlights the tab and saves.
                pager.setCurrentScrollableContainer(pages.get(position));
                updateTabs(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first tab without saving, since nothing has been chosen yet.
        updateTabs(0, false);
    }

    private void initPickers() {
        labelPicker = new TagPicker<ArticleKeyword>(getContext2()) {

            @Override
            public ArticleKeyword[] getItems2() {
                return selectedKeywords();
            }


            public ArticleKeyword[] selectedKeywords() {
                // Items come from tagData, so it must be set before onInitView; a fresh array is
                // built on every call.
                return tagData.getSelectedItems().toArray(new ArticleKeyword[0]);
            }

            @Override
            public void onItemSelected() {
                saveToArticle();

            }
        };
        labelPicker.attachTo(null);
        labelPicker.setUpView();
        pages.add(labelPicker);

        priceView = new PriceTagInputView(getContext2());
        priceView.attachTo(null);
        priceView.setUpView();
        pages.add(priceView);

        relatedPicker = new TagPicker<ArticleKeyword>(getContext2()) {

            @Override
            public ArticleKeyword[] getItems2() {
                return allKeywords();
            }


            public ArticleKeyword[] allKeywords() {
                return tagData.getItems().toArray(new ArticleKeyword[0]);
            }

            @Override
            public void onItemSelected() {
                saveToArticle();

            }
        };
        relatedPicker.attachTo(null);
        relatedPicker.setUpView();
        pages.add(relatedPicker);
        relatedPicker.onContainerAttached(pager);
        labelPicker.onContainerAttached(pager);
        // Runs after both pickers and the price view exist, since it sets all three.
        initSelection();

    }

    // Preselects the pickers from the article's meta, or the first items when there is no article
    private void initSelection() {
        // An empty author or source falls back to the first keyword of the matching list; an empty
        // list makes get(0) throw.
        if (article != null) {
            String author = article.getMeta().getAuthor();
            if (!TextUtils.isEmpty(author)) {
                ArticleKeyword keyword = new ArticleKeyword(author);
                relatedPicker.setSelectedItem(keyword);
            } else {
                relatedPicker.setSelectedItem(tagData.getItems().get(0));
            }
            String source = article.getMeta().getSource();
            if (!TextUtils.isEmpty(source)) {
                ArticleKeyword keyword = new ArticleKeyword(source);
                labelPicker.setSelectedItem(keyword);
            } else {
                labelPicker.setSelectedItem(tagData.getSelectedItems().get(0));
            }
            priceView.loadFromArticle(article.getMeta());
        } else {
            relatedPicker.setSelectedItem(tagData.getItems().get(0));
            labelPicker.setSelectedItem(tagData.getSelectedItems().get(0));
            priceView.setPriceMode("1");
        }
    }

    private void saveToArticle() {
        // Creates an empty article on the first save when none was set, so later saves reuse it.
        if (article == null) {
            article = new ArticleDetail();
        }
        articleAutoSaver.setArticle(article);
        ArticleMeta meta = article.getMeta();
        // A picker with no selection leaves the matching meta field as it was.
        if (relatedPicker.getSelectedItem() != null)
            meta.setAuthor(relatedPicker.getSelectedItem().getKey());
        if (labelPicker.getSelectedItem() != null)
            meta.setSource(labelPicker.getSelectedItem().getKey());
        priceView.fillArticle(meta);
        // Removing before sending keeps at most one pending auto-save, so the one-minute timer
        // restarts from every save.
        getHandler().removeMessages(MSG_AUTO_SAVE);
        getHandler().sendEmptyMessageDelayed(MSG_AUTO_SAVE, AUTO_SAVE_DELAY_MS);
        // Submitted on every save, including saves triggered by the timer.
        articleAutoSaver.submit();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_SAVE:
                // Because saveToArticle sends this message again, automatic saves repeat each
                // minute for as long as the handler keeps delivering it.
                saveToArticle();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    private void updateTabs(int position, boolean doAutoSave) {
        // Example: a swipe to the price page (position 1) saves, marks only the price tab and its
        // line, hides the keyboard and selects the free option.
        if (doAutoSave) {
            saveToArticle();
        }
        for (int i = 0; i < tabLabels.length; i++) {
            if (i == position) {
                tabLabels[i].setSelected(true);
                tabLines[i].setVisibility(View.VISIBLE);
                if (tabLabels[i].getId() == R.id.price) {
                    KeyboardUtils.hideSoftInput(getContext2(), tabLabels[i]);
                    priceView.selectFree();
                }
            } else {
                tabLabels[i].setSelected(false);
                tabLines[i].setVisibility(View.GONE);
            }
        }
    }

    public void submit() {
        saveToArticle();
        // Checks run in order: empty price, then zero price; the finish dialog opens only when the
        // price setting is valid, and other invalid states show nothing here.
        if (priceView.isChargePriceEmpty()) {
            ToastUtil.showShortToast(R.string.please_edit_price);
        } else if (priceView.isChargePriceZero()) {
            ToastUtil.showShortToast(R.string.price_can_not_zero);
        } else if (priceView.isPriceSettingValid()) {
            submitter.showFinishDialogDefault(getContext2());
        }
    }


    public void saveDraft() {
        saveToArticle();
    }

    public void setArticle(ArticleDetail article) {
        this.article = article;
    }

    public void setTagData(ArticleSelection data) {
        tagData = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_article_tag;
    }

}
