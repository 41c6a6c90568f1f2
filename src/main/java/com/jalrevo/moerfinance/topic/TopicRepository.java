/*
 * Builds the Retrofit API for the topic endpoints on first use, and wraps each raw call in
 * HttpHandler, returning the Observable that HttpHandler produces. One call lists the subjects for
 * a category type. The other fetches a subject feed by ts and count.
 */
package com.jalrevo.moerfinance.topic;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.topic.model.Topic;
import com.jalrevo.moerfinance.topic.model.TopicContentItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Query;

public class TopicRepository {


    public interface TopicApi {
        @retrofit2.http.GET("unt/v600/findAllSubject")
        Observable<List<Topic>> findAllSubjects(@Query("cateType") String cateType);

        @retrofit2.http.GET("unt/v600/subjectFeed")
        Observable<List<TopicContentItem>> fetchSubjectFeed(@Query("ts") String tsId, @Query("count") int count);

    }

    private TopicApi api;

    public Observable<List<TopicContentItem>> fetchTopicContent(String ts, int count) {
        Observable<List<TopicContentItem>> task = getApi().fetchSubjectFeed(ts, count);
        return new HttpHandler<List<TopicContentItem>>(task).toObservable();
    }

    /**
     * Package-private; the topic presenter in this package calls it with the category code.
     */
    Observable<List<Topic>> fetchTopics(String cateType) {
        Observable<List<Topic>> task = getApi().findAllSubjects(cateType);
        return new HttpHandler<List<Topic>>(task).toObservable();
    }

    private TopicApi getApi() {
        // Built on the first call and cached for every later call on this repository instance.
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(TopicApi.class);
        }
        return api;
    }
}
