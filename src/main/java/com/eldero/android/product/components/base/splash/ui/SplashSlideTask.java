/*
 * Performs one step of the splash slideshow. Each run shows the picture at currentIndex, sets its
 * caption when there are enough entities, advances the index, and reposts itself to the fragment's
 * handler after 2000 ms. The loop therefore continues until the fragment removes the task.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.net.Uri;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

class SplashSlideTask implements Runnable {
	
	final SplashFragment fragment;
	
	SplashSlideTask(SplashFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 循环切换展示闪屏图片及文字
	 */
	@Override
	public void run() {

		// Wraps the cycle around: with imageCount 3, index 3 resets to 0, so the order runs 0, 1,
		// 2, 0, and so on.
		if (fragment.currentIndex > fragment.imageCount - 1) {
			fragment.currentIndex = 0;// 图片至头至尾循环显示
		}

		if (fragment.useLocalImages) {

			fragment.imageSwitcher.setImageURI(Uri.parse(fragment.localPaths
					.get(fragment.currentIndex)));// 设置uri

			// Captions appear only when there are at least as many entities as images, which keeps
			// get(currentIndex) in range. Captions are paired with files by index.
			if (fragment.entities != null && fragment.entities.size() >= fragment.imageCount) {
				fragment.titleSwitcher.setText(fragment.entities.get(fragment.currentIndex)
						.getText());// 获取实体广告的文字描述

				// 设置字体切换动画
				fragment.titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(
						fragment.getActivity(), R.anim.splash_text_in_anim));
				fragment.titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
						fragment.getActivity(), R.anim.splash_text_out_anim));
			}

		} else {
			fragment.imageSwitcher.setImageResource(fragment.defaultImages[fragment.currentIndex]);
		}

		fragment.currentIndex++;
		
		// Switch animations are set after the first picture is placed, so the first picture
		// appears without one. A single picture never gets them.
		if (fragment.imageCount > 1) {
			fragment.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
					R.anim.imageswitcher_enter));
			fragment.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
					R.anim.imageswitcher_out));
		}
		
		// 延迟2s展示图片
		fragment.slideHandler.postDelayed(fragment.slideTask, 2000);
	}

}
