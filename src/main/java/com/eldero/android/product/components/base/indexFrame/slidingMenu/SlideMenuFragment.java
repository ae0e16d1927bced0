package com.eldero.android.product.components.base.indexFrame.slidingMenu;

/**
 * What WrapFragmentActivity shows for a type it does not know: the channel index of the sliding
 * shell, from which every channel opens.
 */
public class SlideMenuFragment extends IndexFrameFragment {
}
