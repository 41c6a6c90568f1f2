/*
 * Lists the signed-in user's favourite articles and opens the one that is tapped. initData posts
 * to the favourites endpoint through a lazily built service, and showFavorites turns the unwrapped
 * JSON array into rows. articleIds and the adapter are filled in the same loop, so a row's
 * position is also the index of its article id. The item click uses that index to start the
 * article screen by class name.
 */
package com.jalrevo.moerfinance.user.favorites;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * The menu's favourites: the articles the signed-in user marked as favourite, newest first; a tap
 * opens the article.
 */
public class FavoritesActivity extends BaseActivity {

    /**
     * The article screen is started by this class name, and the article id goes along as the
     * "article_id" extra.
     */
    private static final String ARTICLE_DETAIL_ACTIVITY = "com.jalrevo.moerfinance.article.ArticleDetailActivity";

    private static FavoritesService service;

    private ArrayAdapter<String> adapter;
    /**
     * Kept index-aligned with the adapter's rows; showFavorites clears and refills both together.
     */
    private final List<String> articleIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.my_favorites, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        ListView listView = findViewById(R.id.favorites_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent().setClassName(getContext(), ARTICLE_DETAIL_ACTIVITY);
            // position can index articleIds because both lists were filled in one loop.
            intent.putExtra("article_id", articleIds.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        new HttpHandlerBuilder().setObserver(getService().loadFavorites()).setListener(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // String.valueOf turns a null value into the text "null" and does not throw.
                    showFavorites(new BaseNetworkResponseParser().unwrapResult(String.valueOf(result.value)));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A network failure leaves the list that was shown before.
                ToastUtil.showShortToast(R.string.exception_network);
            }
        }).self().build();
    }

    private void showFavorites(String json) {
        // Both lists are cleared first, so a reload replaces rows and does not append to them.
        articleIds.clear();
        adapter.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives an empty string for a missing key, so an entry without an id
                // still gets a row.
                articleIds.add(item.optString("article_id"));
                // For example, title "A" and author_name "B" show as "A - B".
                adapter.add(item.optString("title") + " - " + item.optString("author_name"));
            }
        } catch (JSONException e) {
            // what was read before the bad entry stays listed
        }
        // Runs whether or not parsing stopped early.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    private static FavoritesService getService() {
        // Built on the first call and shared by all instances through the static field.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(FavoritesService.class);
        }
        return service;
    }

    interface FavoritesService {
        @RequestMarker
        @POST("v200/myFavorites.json")
        Observable<String> loadFavorites();
    }
}
