package com.wellatro.health.ui.navibar;

import com.wellatro.health.ui.HipuBaseActivity;

// SKELETON: to be written
public class NavibarHomeActivity extends HipuBaseActivity {
}
