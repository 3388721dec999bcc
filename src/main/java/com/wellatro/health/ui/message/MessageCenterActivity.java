/*
 * Shows stored messages in a pull-to-refresh list, using a cursor from MessageStore wrapped in a
 * MessageCursorAdapter. onCreate picks the day or night layout and finds the list, loading and
 * empty views. It then runs setupListView, which either shows the local data at once or starts a
 * remote fetch. The cursor belongs to this activity: reloadCursor closes it before querying again,
 * and both onBackPressed and onDestroy close it and set it to null, so the later of the two finds
 * nothing left to close. The static fetchMessages and reloadMessages let code outside the class
 * run the private fetch and reload steps.
 */
package com.wellatro.health.ui.message;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.HipuBaseActivity;
import com.wellatro.health.ui.widgets.SwipableVerticalLinearLayout;

import unnamed.ClearMessagesTask;
import unnamed.FetchMessagesTask;
import unnamed.MessageStore;
import unnamed.EventTracker;
import unnamed.SwipeListener;
import unnamed.RefreshListener;
import unnamed.ItemClickListener;
import unnamed.FetchCallbackImpl;
import unnamed.TaskListener;
import unnamed.MessageCursorAdapter;

public class MessageCenterActivity extends HipuBaseActivity {

	public PullToRefreshListView pullToRefreshList = null;
	public View loadingView = null;

	View emptyView = null;
	MessageCursorAdapter messageAdapter = null;
	Cursor messageCursor = null;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	TaskListener fetchCallback = new FetchCallbackImpl(this);

	/**
	 * Wires the list listeners and then picks the first screen state. A null cursor hides the
	 * loading view and puts the failure text in the empty view. A cursor with rows, or an app-wide
	 * messagesFetched flag that is already set, is shown directly, and the flag is set so later
	 * openings also skip the fetch. Otherwise the loading view stays up and requestRemoteMessages
	 * runs. For example, 0 rows with the flag false starts a fetch, while 0 rows with the flag
	 * true shows the empty view.
	 */
	private void setupListView() {
		pullToRefreshList.setOnRefreshListener(new RefreshListener(this));
		ListView lv = pullToRefreshList.getRefreshableView();
		lv.setOnItemClickListener(itemClickListener);

		// Loading pull to refresh indicator
		loadingView.setVisibility(View.VISIBLE);

		messageCursor = MessageStore.queryMessages();
		if (messageCursor == null) {
			loadingView.setVisibility(View.GONE);

			TextView loadingMessageView = (TextView) emptyView.findViewById(R.id.message_center_empty_text);
			loadingMessageView.setText(R.string.message_center_loading_failed);
		} else {
			messageAdapter = new MessageCursorAdapter(this, messageCursor, true);
			pullToRefreshList.setAdapter(messageAdapter);

			if (messageCursor.getCount() > 0 || HipuApplication.getInstance().messagesFetched) {
				loadingView.setVisibility(View.GONE);
				HipuApplication.getInstance().messagesFetched = true;

				updateEmptyState(messageCursor.getCount());
			} else {
				requestRemoteMessages();
			}
		}
	}

	/**
	 * A count of 0 shows the empty view, and any positive count hides it.
	 */
	private void updateEmptyState(int count) {
		if (count > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public static void fetchMessages(MessageCenterActivity activity) {
		activity.requestRemoteMessages();
	}

	/**
	 * Turns on the list's refresh indicator, then dispatches a FetchMessagesTask that reports to
	 * fetchCallback.
	 */
	private void requestRemoteMessages() {
		pullToRefreshList.setRefreshing();
		new FetchMessagesTask(fetchCallback).dispatch();
	}

	public static void reloadMessages(MessageCenterActivity activity) {
		activity.reloadCursor();
	}

	/**
	 * The old cursor is closed before the field is replaced, so it is not left open. The adapter
	 * is rebuilt even when the new query returns null, and in that case the empty state is
	 * computed as zero rows.
	 */
	private void reloadCursor() {
		if (messageCursor != null)
			messageCursor.close();
		messageCursor = MessageStore.queryMessages();
		messageAdapter = new MessageCursorAdapter(this, messageCursor, true);
		pullToRefreshList.setAdapter(messageAdapter);

		// A failed query shows the failure text, as in setupListView.
		if (messageCursor == null)
			((TextView) emptyView.findViewById(R.id.message_center_empty_text)).setText(R.string.message_center_loading_failed);
		updateEmptyState(messageCursor == null ? 0 : messageCursor.getCount());
	}

	public void onBack(View v) {
		this.onBackPressed();
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_leave);
	}

	@Override
	public void onBackPressed() {
		// Clears the app-wide in-message-center flag before the activity leaves.
		HipuApplication.getInstance().inMessageCenter = false;
		super.onBackPressed();

		if (messageCursor != null) {
			messageCursor.close();
			messageCursor = null;
		}

	}

	/**
	 * Dispatches a ClearMessagesTask with no listener and clears the local store. It then
	 * re-queries right away so the list and empty view show the cleared store.
	 */
	public void onClearAll(View v) {
		(new ClearMessagesTask(null)).dispatch();
		MessageStore.clearMessages();
		reloadCursor();
		EventTracker.logEvent("clearAllMessages");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HipuApplication app = HipuApplication.getInstance();
		nightMode = app.nightMode;
		// Night mode paints the window white and day mode paints it dayBackground, each only when
		// shouldApplyBackground allows it for that mode.
		if (nightMode) {
			if (HipuApplication.shouldApplyBackground(this, false)) {
				getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
			}
		} else {
			if (HipuApplication.shouldApplyBackground(this, true)) {
				getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.dayBackground));
			}
		}

		pageName = "MessageCenter";
		if (nightMode) {
			setContentView(R.layout.message_center_nt);
		} else {
			setContentView(R.layout.message_center);
		}
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.messages_list);
		loadingView = findViewById(R.id.message_center_loading);
		emptyView = findViewById(R.id.message_center_empty_layout);

		setupListView();

		SwipableVerticalLinearLayout swipeLayout = (SwipableVerticalLinearLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnSwipingListener(new SwipeListener(this));

		EventTracker.logEvent("pageMessageCenter");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (messageCursor != null) {
			messageCursor.close();
			messageCursor = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
