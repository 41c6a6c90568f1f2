/*
 * Loads one channel's article list from ArticleService and shows it in a plain two-line ListView.
 * The caller builds it through create with a code, and may then set an id, a stat event and a
 * request id; attachTo builds the list. The timed-message framework delivers the request id
 * through runTask. runTask fetches the list for a channel id taken from code or id, and on success
 * the parsed entries replace the adapter's contents. A tap on a row records the stat event, when
 * one is set, and opens an article.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The article list of one channel of the home page's topic tabs. Its channel row gives the code of
 * the list, and its request id is the message under which it loads once on screen.
 */
public class ArticleTabGroup extends BaseViewGroup {
    private static final String TAG = "ArticleTabGroup";
    private String code;
    private String id;
    private String statEvent;
    private int type;
    private String data;
    private int requestId;
    /**
     * Created with the group and kept for its whole life, so every attachTo and every load share
     * one adapter and one item list.
     */
    private final ArticleAdapter adapter = new ArticleAdapter();

    private ArticleTabGroup(Context context) {
        super(context);
    }

    /**
     * The only way to build one, since the constructor is private; code is the first candidate for
     * the channel id.
     */
    public static ArticleTabGroup create(Context context, String code) {
        ArticleTabGroup group = new ArticleTabGroup(context);
        group.setCode(code);
        return group;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatEvent(String statEvent) {
        this.statEvent = statEvent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Only stores the id. Nothing loads until runTask is called with it, unlike updateRequestId.
     */
    public void initRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * The page stays; a new request id is loaded at once.
     */
    public void updateRequestId(int requestId) {
        // The field is set before runTask runs, because runTask ignores any id that differs from
        // requestId.
        this.requestId = requestId;
        runTask(requestId);
    }

    /**
     * The list the server keeps for the channel: its code when numeric, else the channel's id.
     */
    private int getChannelId() {
        // Example: code "abc" and id "12" give 12, and code "7" gives 7 whatever id is. A null
        // value also fails parseInt with NumberFormatException and is skipped.
        for (String value : new String[]{code, id}) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // not numeric: try the next
            }
        }
        // Neither value is numeric, so channel 0 is requested.
        return 0;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // A new ListView is made on each call, but it is bound to the shared adapter, so rows
        // already loaded show at once.
        ListView list = new ListView(getContext2());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                if (!TextUtils.isEmpty(statEvent)) {
                    StatisticsUtils.onEvent(getContext2(), statEvent);
                }
                // The position comes from the list itself, so it is always within the adapter's
                // items; the navigator gets what getFansCount returns for that item.
                ArticleNavigator.openArticle(getContext2(), adapter.getItem(position).getFansCount());
            }
        });
        bindView(list);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // One message under the current request id. runTask answers only that id and drops a
        // message for any other id.
        items.add(new TimedMessage(requestId, 0));
        return items;
    }

    @Override
    public void runTask(int what) {
        if (what != requestId) {
            return;
        }
        // Derived once and captured as final, so parsing and reading back use the same channel
        // even if code or id change while the request is in flight.
        final int channelId = getChannelId();
        ArticleService.getInstance().requestArticleList(channelId, this, false, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The response is parsed into the service for this channel before the list is
                    // read back, and only the list that is read back reaches the adapter.
                    ArticleService.getInstance().parseArticleList(channelId, false, result.value.toString());
                    adapter.setItems(ArticleService.getInstance().getArticleList(channelId));
                } catch (MoerException e) {
                    // On a parse error the adapter keeps its previous rows and the error is shown.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure is only logged; the list keeps whatever it showed before.
                Logger.error(TAG, "onFailure: " + msg, e);
            }
        });
    }

    private static class ArticleAdapter extends BaseAdapter {
        private final List<UserProfile> items = new ArrayList<>();

        /**
         * Copies into its own list, so later changes to the caller's list do not touch the rows. A
         * null argument empties the list.
         */
        void setItems(List<UserProfile> articles) {
            items.clear();
            if (articles != null) {
                items.addAll(articles);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UserProfile getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an item's id changes when items before it change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; simple_list_item_2 supplies the text1 and
            // text2 views filled below.
            View view = convertView != null ? convertView
                    : View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
            // text1 shows getExtra; text2 shows getOccupation and getIdCard joined by two spaces.
            UserProfile article = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(article.getExtra());
            ((TextView) view.findViewById(android.R.id.text2)).setText(article.getOccupation() + "  " + article.getIdCard());
            return view;
        }
    }
}
