package com.selnevo.searchbutton.helper;

import android.content.Context;
import android.text.TextUtils;

import com.selnevo.searchbutton.model.SearchHistoryList;
import com.selnevo.support.framework.file.FileUtils;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HistoryManager {

    /**
     * Created eagerly when the class loads; the instance holds the in-memory set of history
     * entries.
     */
    private static final HistoryManager ourInstance = new HistoryManager();

    /**
     * Static and null until init runs; getHistory and addHistory use it without a null check, so
     * init must come first.
     */
    private static DualCache<SearchHistoryList> cache;
    public static final String HISTORY_CACHE_KEY = "__history__";

    private Set<String> searchList = new LinkedHashSet<>();

    private HistoryManager() {
        // Singleton
    }

    public static HistoryManager getInstance() {
        return ourInstance;
    }

    /**
     * 　init CacheManager
     *
     * @param context context
     */
    public static void init(Context context) {
        // The directory is created here, but the cache built below is given only a context, not
        // this path.
        String searchPath = FileUtils.getApplicationExternalDirectory() + "/search";
        FileUtils.createDirectory(searchPath);

        // Stores the whole history as one string, so RAM and disk hold the same "#"-joined text.
        CacheSerializer<SearchHistoryList> searchHistoryListCacheSerializer = new CacheSerializer<SearchHistoryList>() {
            @Override
            public String toString(SearchHistoryList object) {
                return object.getValue();
            }

            @Override
            public SearchHistoryList fromString(String string) {
                return new SearchHistoryList(string);
            }
        };

        // A RAM cap of 512 KB (1024 * 512) and a disk cap of 20 MB (20 * 1024 * 1024).
        cache = new Builder<SearchHistoryList>("search_list", 2)
                .useSerializerInRam(1024 * 512, searchHistoryListCacheSerializer)
                .useSerializerInDisk(20 * 1024 * 1024, true,
                        searchHistoryListCacheSerializer, context)
                .build();
    }

    /**
     * 清除历史
     */
    public void removeHistory() {
        // Unlike the other members, this tolerates being called before init. The in-memory set is
        // emptied too, or the next addHistory would write the old entries back.
        if (cache != null) {
            cache.invalidate();
        }
        searchList.clear();
    }

    /**
     * 获取搜索历史
     *
     * @return List
     */
    public List<String> getHistory() {
        List<String> stringList = new ArrayList<>();
        // All entries live under one key; a missing key yields an empty list, never null.
        SearchHistoryList searchHistoryList = cache.get(HISTORY_CACHE_KEY);
        if (searchHistoryList == null) {
            return stringList;
        }
        // The stored text ends with "#", and split drops trailing empty strings, so "a#b#" gives
        // [a, b]. An entry that itself holds "#" comes back as several entries.
        String[] histories = searchHistoryList.getValue().split("#");
        if (stringList == null) {
            stringList = new ArrayList<>();
        }
        for (String history : histories) {
            stringList.add(history);
        }

        return stringList;
    }

    /**
     * 添加搜索历史
     *
     * @param searchHistory 搜索字符串
     */
    public void addHistory(String searchHistory) {
        // Null and empty strings are ignored and nothing is written.
        if (!TextUtils.isEmpty(searchHistory)) {

            // Merges the stored history into the set, so duplicates collapse; entries keep the
            // order in which they were first added.
            if (getHistory() != null) {
                for (String history : getHistory()) {
                    searchList.add(history);
                }
            }

            // The set keeps the order of adding, so its first entry is the oldest; a search it
            // already holds takes no room.
            if (searchList != null && searchList.size() == 20 && !searchList.contains(searchHistory)) {
                searchList.remove(searchList.iterator().next());
            }
            searchList.add(searchHistory);
            StringBuilder stringBuilder = new StringBuilder();
            // Every entry gets a trailing "#", which is the format getHistory splits.
            for (String search : searchList) {
                stringBuilder.append(search).append("#");
            }
            SearchHistoryList searchHistoryList = new SearchHistoryList(stringBuilder.toString());
            cache.put(HISTORY_CACHE_KEY, searchHistoryList);
        }
    }
}
