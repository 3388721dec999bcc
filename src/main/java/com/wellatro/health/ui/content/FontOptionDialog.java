package com.wellatro.health.ui.content;

import com.wellatro.health.ui.HipuBaseActivity;

// SKELETON: to be written
public class FontOptionDialog extends HipuBaseActivity {
}
