package com.wellatro.health.ui.lists;

import com.wellatro.health.ui.HipuBaseActivity;

// SKELETON: to be written
public class ContentListActivity extends HipuBaseActivity {
}
