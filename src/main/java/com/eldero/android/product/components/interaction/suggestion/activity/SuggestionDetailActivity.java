/*
 * Pages through the opinion solicitations passed in by the calling screen, starting at the passed
 * position. PageChangeListener updates position and the commit button on each page change. The
 * buttons open the list or commit screen for the item at that position, passing its
 * solicitationId.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionPagerAdapter;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SuggestionDetailActivity extends Activity implements View.OnClickListener {
	// 视图
	private ViewPager viewPager;
	private Button backButton; // 返回按钮
	private Button listButton; // 历史列表按钮
	Button commitButton; // 意见提交按钮

	// 页面适配器
	private SuggestionPagerAdapter pagerAdapter;

	// 数据层
	ArrayList<SuggestionItem> ideaList = new ArrayList<SuggestionItem>();
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews must run before setupPager, because loadIdeas inside setupPager sets the
		// commit button's visibility.
		setContentView(R.layout.suggestion_detail);
		bindViews();
		setupPager();
	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.content_viewpager);
		backButton = (Button) findViewById(R.id.idealevy_back);
		listButton = (Button) findViewById(R.id.idealevy_idealist);
		commitButton = (Button) findViewById(R.id.idealevy_commit);
		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void setupPager() {
		// The list is loaded before the adapter is built, since loadIdeas replaces ideaList with
		// the list from the intent and the adapter must receive that list.
		loadIdeas();
		pagerAdapter = new SuggestionPagerAdapter(this, ideaList);
		viewPager.setAdapter(pagerAdapter);
		// The listener is attached only after the initial item is set, so the first page's commit
		// button state comes from loadIdeas instead.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 页面滚动事件监听
	 */
	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
	
	
	/**
	 * 从上一界面加载意见列表
	 */
	public void loadIdeas() {
		Intent intent = getIntent();
		// Expects a serializable list under "ideaLevyList" and an index under "position" (default
		// 0) that lies within that list, because the next lines read the item at that index.
		ideaList = (ArrayList<SuggestionItem>) intent.getSerializableExtra("ideaLevyList");
		position = intent.getIntExtra("position", 0);
		if ("2".equals(ideaList.get(position).getState())) {
			commitButton.setVisibility(View.GONE);
		} else {
			commitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The current item's solicitationId is read before the button is checked, so it is read
		// even for the back button.
		intent.putExtra("solicitationId", ideaList.get(position).getSolicitationId());
		if (v.getId() == R.id.idealevy_idealist) { // 历史列表按钮
			intent.setClass(SuggestionDetailActivity.this, SuggestionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_commit) { // 意见提交按钮
			intent.setClass(SuggestionDetailActivity.this, SuggestionCommitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_back) { // 返回列表按钮
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		}
	}
}
