/*
 * Shows a title and a block of text, both passed in as the Intent's "title" and "content" extras.
 * The header's back area finishes the activity.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;

public class ScanResultStringActivity extends BaseActivity {

	private ImageView top_arrow_back_img;
	private RelativeLayout top_back_rl;
	private TextView top_title_txt;

	private TextView tv_scanstr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sd_activity_scanresult_string);

		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		top_arrow_back_img = (ImageView) findViewById(R.id.top_arrow_back_img);

		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);

		// The back arrow is made visible here so that the clickable back area has a visible icon.
		top_arrow_back_img.setVisibility(View.VISIBLE);

		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_scanstr = (TextView) findViewById(R.id.tv_scanstr);

		Intent intent = getIntent();
		// A missing extra yields null, which TextView shows as empty text rather than failing.
		if(intent!=null){
			top_title_txt.setText(intent.getStringExtra("title"));
			tv_scanstr.setText(intent.getStringExtra("content"));
		}
	}
}
