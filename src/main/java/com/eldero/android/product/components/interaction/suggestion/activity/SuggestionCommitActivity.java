/*
 * Form screen for sending an opinion on one solicitation, whose id arrives as an intent extra. The
 * top-bar submit button runs submit, which checks the inputs and then calls
 * SuggestionService.submitOpinion. The service's reply reaches CommitHandler, which toasts the
 * server's message; nothing here closes the screen after sending.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见提交
 * 
 */

@ContentView(R.layout.suggestion_commit)
@SuppressLint("HandlerLeak")
public class SuggestionCommitActivity extends BaseActivity implements View.OnClickListener{
	//视图
	@ViewInject(R.id.top_title_txt)
	private TextView titleText; // 标题
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout; // 返回大布局
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout submitLayout; // 提交
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage; // 返回图标
	@ViewInject(R.id.top_submit_btn)
	private ImageView submitImage; // 提交图标
	@ViewInject(R.id.commit_title)
	private EditText titleInput; // 填写标题
	@ViewInject(R.id.commit_name)
	private EditText nameInput; // 填写姓名
	@ViewInject(R.id.commit_email)
	private EditText emailInput; // 填写邮箱
	@ViewInject(R.id.commit_content)
	private EditText contentInput; // 填写内容
	
	//数据层
	private Handler handler;
	private SuggestionService service;
	private String solicitationId;

	@Override
	public void initWidget() {
		super.initWidget();
		// Top栏设置
		titleText.setText("提交意见");
		backImage.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.VISIBLE);
		submitImage.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}
	@Override
	public void initData(){
		super.initData();
		// getStringExtra gives null when the caller passed no such extra; the value goes unchanged
		// to the service.
		solicitationId = getIntent().getStringExtra("solicitationId");
		// Created here so that submit can hand it to each new SuggestionService, which posts its
		// replies to it.
		handler = new CommitHandler(this);
	}
	
	private void submit(){
		// A fresh service, and with it a fresh database handle, is built on every tap, even when
		// validation then fails.
		service = new SuggestionService(this, handler);
		//获得输入
		String title = String.valueOf(titleInput.getText());
		String name = String.valueOf(nameInput.getText());
		String email = String.valueOf(emailInput.getText());
		String content = String.valueOf(contentInput.getText());
		//检查输入
		if(TextUtils.isEmpty(title)){
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(email)){
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		}else if(!isValidEmail(email)){
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(name)){
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(content)){
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		}else{
			service.submitOpinion(solicitationId, title, name, email, content);	
		}
	}
	/**
	 * 验证邮箱
	 */
	public boolean isValidEmail(String email) {
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.top_back_rl){ //如果点击了返回按钮
			// Back exits via ActivityExitHelper and finishes, then plays the slide-out animation
			// with no enter animation.
			new ActivityExitHelper().exit(SuggestionCommitActivity.this);
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		}else if(v.getId() == R.id.top_btn_rl){
			submit();
		}
	}
}
