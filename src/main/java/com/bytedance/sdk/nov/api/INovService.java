/*
 * Each query returns nothing and answers through its INovCallback, whose type says what comes
 * back: lists of NovStory or NovCategory, or a Boolean for favouriting and for cancelling it.
 * onSuccess also brings NovOthers, whose hasMore tells a paged caller whether to ask for the next
 * page. uploadStoryLog takes no callback, so its outcome never reaches the caller.
 */
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovLog;
import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.List;

/** The content service: categories, stories, favourites, reading history and reading logs. */
public interface INovService {

    void requestCategoryList(INovCallback<List<NovCategory>> callback);

    void searchStory(String query, boolean isFuzzy, int page, INovCallback<List<NovStory>> callback);

    void requestStoryByCategory(Integer id, int page, INovCallback<List<NovStory>> callback);

    void requestStoryByIds(List<Integer> ids, int page, INovCallback<List<NovStory>> callback);

    void requestStoryFeed(int total, int page, INovCallback<List<NovStory>> callback);

    void getStoryHistory(int page, INovCallback<List<NovStory>> callback);

    void storyFavorite(int id, INovCallback<Boolean> callback);

    void storyFavoriteCancel(int id, INovCallback<Boolean> callback);

    void getStoryFavorite(int page, INovCallback<List<NovStory>> callback);

    void uploadStoryLog(NovLog novLog);
}
