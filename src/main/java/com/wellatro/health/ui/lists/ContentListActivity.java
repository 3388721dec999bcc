package com.wellatro.health.ui.lists;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.HipuBaseActivity;
import com.wellatro.health.ui.content.JokeActivity;
import com.wellatro.health.ui.content.NewsActivity;
import com.wellatro.health.ui.newslist.NewsListView;

import java.util.UUID;

import unnamed.GlobalData;
import unnamed.NewsData;
import unnamed.NewsDataSource;
import unnamed.NewsItemType;
import unnamed.NewsListItem;

/**
 * The items of a channel (extras "channelid", "channelname"), or with source type 3 the items for
 * "keywords". Pulling the list down reloads it; a tap opens the news or joke reader at that item,
 * handing it this list's data source.
 */
public class ContentListActivity extends HipuBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    protected String channelId;
    protected String channelName;
    protected String keywords;
    protected int sourceType;

    protected NewsDataSource dataSource;
    protected NewsListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        readChannel(getIntent());

        ((TextView) findViewById(R.id.list_title)).setText(sourceType == 3 ? keywords : channelName);

        dataSource = new NewsDataSource(channelId, keywords);
        listView = (NewsListView) findViewById(R.id.news_list);
        listView.setDataSource(dataSource);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setRefreshing();
        dataSource.reload();
    }

    /** Reads which list to show. */
    protected void readChannel(Intent intent) {
        sourceType = intent.getIntExtra("source_type", 0);
        channelId = intent.getStringExtra("channelid");
        channelName = intent.getStringExtra("channelname");
        keywords = intent.getStringExtra("keywords");
    }

    /**
     * Back from a reader of this list: its disliked item goes, and the list shows the item the
     * reader left at. The records are then cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalData data = GlobalData.getInstance();
        if (data.lastNewsIndex < 0 || !TextUtils.equals(channelId, data.lastChannelId)) {
            return;
        }
        if (data.dislikedIndex >= 0) {
            listView.dismissCard(null, data.dislikedIndex);
        }
        ListView list = listView.getRefreshableView();
        list.setSelection(data.lastNewsIndex + list.getHeaderViewsCount());
        data.lastNewsIndex = data.dislikedIndex = -1;
        data.lastChannelId = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataSource.removeListener(listView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        dataSource.reload();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's position counts its header rows; the reader's index does not.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        NewsListItem item = (NewsListItem) parent.getItemAtPosition(position);
        Class<?> reader;
        if (item.type == NewsItemType.NEWS) {
            reader = NewsActivity.class;
        } else if (item.type == NewsItemType.JOKE) {
            reader = JokeActivity.class;
        } else {
            return;
        }

        Intent intent = new Intent(this, reader);
        intent.putExtra("docid", ((NewsData) item.data).docId);
        intent.putExtra("index", index);
        intent.putExtra("channelid", channelId);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("keywords", keywords);
        String uuid = UUID.randomUUID().toString();
        HipuApplication.getInstance().addUuid(uuid);
        intent.putExtra("uuid", uuid);

        GlobalData.getInstance().sharedDataSource = dataSource;
        startActivity(intent);
    }
}
