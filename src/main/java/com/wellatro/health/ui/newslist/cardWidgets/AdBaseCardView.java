/*
 * Common base for ad cards shown in a NewsListView. setItemData stores the list, position and
 * item, takes the AdData from the item's NewsData extra, and binds the shared views once. It then
 * sets header and footer visibility and calls the subclass bindData. It also runs the "not
 * interested" feedback panel. Opening one card's panel goes through FeedbackManager, so other
 * registered cards collapse in onCardActivated. Choosing dislike asks the list to dismiss this
 * card's row.
 */
package com.wellatro.health.ui.newslist.cardWidgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;
import com.wellatro.health.ui.newslist.NewsListView;

import unnamed.AdData;
import unnamed.CardActivationListener;
import unnamed.EventTracker;
import unnamed.FeedbackManager;
import unnamed.NewsData;
import unnamed.NewsListItem;
import unnamed.ToastUtil;

public abstract class AdBaseCardView extends LinearLayout implements View.OnClickListener,
		CardActivationListener {

	View headerView;
	View footerView;
	protected View feedbackButton;
	protected View feedbackPanel;
	protected TextView feedbackLabel;
	protected View feedbackIcon = null;
	protected View feedbackCloseButton;
	protected ImageView arrowIcon;

	protected NewsListItem itemData = null;
	public AdData adData = null;
	protected int position = 0;
	protected boolean showHeader = false;
	protected boolean inFeed = false;

	protected boolean nightMode = false;
	protected DisplayMetrics displayMetrics = null;
	protected float density = 2f;
	protected String tag = null;

	int selectedIndex = -1;

	NewsListView listView = null;

	/**
	 * Set by the base bindViews on its first run. Subclasses check it before calling super, so
	 * view lookups happen once per view.
	 */
	protected boolean initialized = false;

	public AdBaseCardView(Context context) {
		this(context, null);
	}

	public AdBaseCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected AdBaseCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	private void updateArrowIcon(boolean down) {
		if (!down) {
			arrowIcon.setImageResource(R.drawable.slide_arrow_up);
		} else {
			arrowIcon.setImageResource(R.drawable.slide_arrow_down);
		}
	}

	private void initSettings() {
		HipuApplication app = HipuApplication.getInstance();
		nightMode = app.nightMode;
		displayMetrics = app.getDisplayMetrics();
		density = displayMetrics.scaledDensity;
	}

	/**
	 * Runs for each registered card when some card opens its panel. A card whose hashCode differs
	 * from activeHash closes its panel, points its arrow down and unregisters.
	 */
	@Override
	public void onCardActivated(int activeHash) {
		if (activeHash != hashCode() && feedbackPanel != null) {
			feedbackPanel.setVisibility(View.GONE);
			updateArrowIcon(true); // down
			FeedbackManager.removeListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		if (vid == R.id.feedback_toggle_btn) {
			toggleFeedback();
		} else if (vid == R.id.triangle_button) {
			onDislikeClicked();
		}
	}

	/**
	 * Maps the adapter position to a child index in the visible list. With one header, position 5
	 * and first visible position 3 give child 3. With more than one header the offset becomes 2,
	 * giving child 4. That row and the position are passed to dismissCard.
	 */
	private void onDislikeClicked() {
		feedbackPanel.setVisibility(View.GONE);
		updateArrowIcon(true);

		ToastUtil.show(R.string.feedback_dislike_reason, true);
		ListView lv = listView.getRefreshableView();
		int top = lv.getFirstVisiblePosition();
		View view = lv.getChildAt(this.position - top + 1);
		if (listView.getRefreshableView().getHeaderViewsCount() > 1) {
			view = lv.getChildAt(this.position - top + 2);
		}
		listView.dismissCard(view, this.position);
	}

	/**
	 * Opening first notifies FeedbackManager so other open cards collapse, then registers this
	 * card so a later open elsewhere can close it, and logs openFeedback. Closing hides the panel
	 * and unregisters the card.
	 */
	private void toggleFeedback() {
		if (feedbackPanel.getVisibility() == View.VISIBLE) {
			feedbackPanel.setVisibility(View.GONE);
			updateArrowIcon(true); // down
			FeedbackManager.removeListener(this);
		} else {
			FeedbackManager.notifyActivated(this);
			updateArrowIcon(false); // up
			updateFeedbackIcon();
			feedbackPanel.setVisibility(View.VISIBLE);
			FeedbackManager.addListener(this);
			EventTracker.logContextEvent(getContext(), "openFeedback");
		}
	}

	private void updateFeedbackIcon() {
		if (nightMode) {
			feedbackLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_feedback_drawable_not_interested_night,
					0, 0, 0);
		} else {
			feedbackLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_feedback_drawable_not_interested, 0,
					0, 0);
		}
	}

	/**
	 * Makes the toggle button visible, sends toggle and dislike clicks to onClick, and starts with
	 * the panel hidden and the arrow down.
	 */
	protected void bindViews() {
		if (initialized) {
			return;
		}

		initialized = true;
		headerView = findViewById(R.id.header_module);
		footerView = findViewById(R.id.footer_module);

		feedbackPanel = findViewById(R.id.feedback_panel);

		feedbackButton = findViewById(R.id.feedback_toggle_btn);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(this);
		arrowIcon = (ImageView) findViewById(R.id.feedback_arrow_icon);

		feedbackIcon = feedbackPanel.findViewById(R.id.feedback_not_interested_icon);
		feedbackLabel = (TextView) feedbackPanel.findViewById(R.id.feedback_not_interested_label);
		feedbackCloseButton = feedbackPanel.findViewById(R.id.triangle_button);
		feedbackCloseButton.setOnClickListener(this);

		updateArrowIcon(true); // down
		feedbackPanel.setVisibility(View.GONE);
	}

	/**
	 * Does nothing while the list says images should not load, so the view keeps its previous
	 * state. An empty url hides the view. Otherwise size 1 gets the large placeholder and any
	 * other size the small one, in the day or night variant. For example, size 3 in night mode
	 * uses card_placeholder_small_night.
	 */
	protected void loadImage(YdNetworkImageView thumbnail, String url, int size) {
		if (listView.shouldLoadImages()) {
			if (!TextUtils.isEmpty(url)) {
				thumbnail.setVisibility(View.VISIBLE);
				if (!nightMode) {
					if (size == 1) {
						thumbnail.setDefaultImageResId(R.drawable.card_placeholder_large);
					} else {
						thumbnail.setDefaultImageResId(R.drawable.card_placeholder_small);
					}
				} else {
					if (size == 1) {
						thumbnail.setDefaultImageResId(R.drawable.card_placeholder_large_night);
					} else {
						thumbnail.setDefaultImageResId(R.drawable.card_placeholder_small_night);
					}
				}
				thumbnail.setImageUrl(url, size, true);
			} else {
				thumbnail.setVisibility(View.GONE);
			}
		}
	}

	protected abstract void bindData();

	protected void rebind() {
		if (itemData == null)
			return;

		bindData();
	}

	/**
	 * Unregistering here stops a card that has left the window from receiving activation
	 * callbacks.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		FeedbackManager.removeListener(this);
	}

	public void setItemData(NewsListView listView, int position, NewsListItem item, boolean showHeader,
							boolean inFeed) {
		this.listView = listView;
		this.position = position;
		this.showHeader = showHeader;
		this.itemData = item;
		// A null item leaves adData holding the previous ad.
		if (this.itemData != null) {
			this.adData = (AdData) ((NewsData) this.itemData.data).extra;
		}
		this.inFeed = inFeed;
		bindViews();
		// With showHeader, the header shows at every position except 0 and the footer is hidden.
		// Without it, only the footer shows.
		if (showHeader) {
			if (position == 0) {
				headerView.setVisibility(GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
			footerView.setVisibility(GONE);
		} else {
			headerView.setVisibility(GONE);
			footerView.setVisibility(View.VISIBLE);
		}
		rebind();
	}

}
