package com.lanvavio.car8891.optimization.detail;

/** The listing's terms page, opened from the summary block with WebActivity's extras. */
public class DetailTermActivity extends WebActivity {
}
