package com.prinetra.activity;

/**
 * Its callers pass "url" and "title" as to WebActivity, which shows the page.
 */
public class AgentWebActivity extends WebActivity {
}
