/*
 * Keeps the photo viewer's current index and its page counter, title and content texts in step
 * with the gallery page the user lands on.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

class VipChatPhotoPageListener implements com.eldero.android.platform.widget.photoView.galleryWidget.GalleryPagerAdapter.OnItemChangeListener
{
    final VipChat_Photo photo;

    VipChatPhotoPageListener(VipChat_Photo photo)
    {
        this.photo = photo;
    }

    @Override
    public void onItemChange(int position)
    {
        photo.currentIndex = position;
        if (photo.photoList != null && photo.photoList.size() > 0)
        {
            // The counter is one-based and counts photoUrls: position 0 with 5 urls shows "1/5",
            // while the title and content come from photoInfos at the same index.
            photo.pageText.setText(photo.currentIndex + 1 + "/" + photo.photoUrls.size());
            photo.titleText.setText(photo.photoInfos.get(photo.currentIndex).getTitle());
            photo.contentText.setText(photo.photoInfos.get(photo.currentIndex).getContent());
        }
    }
}
