/*
 * Static helpers that each build one Intent and start it from the given Fragment. Results come
 * back to that fragment's onActivityResult with request code 48 for the camera, 49 for the gallery
 * or 50 for the crop.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 头像获取：拍照、相册、裁剪。结果经 fragment.startActivityForResult 回到 MineFragment，
 * 拍照与裁剪都以 extras 的 "data" 返回 Bitmap。
 */
public class AvatarHelper {

    /** 拍照 */
    public static void takePhoto(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fragment.startActivityForResult(intent, 48);
    }

    /** 打开相册 */
    public static void openAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 49);
    }

    /** 裁剪图片 */
    public static void cropImage(Uri uri, String path, Fragment fragment) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A non-null path wins and is wrapped with Uri.fromFile; otherwise the given uri is
        // cropped, for example a gallery result.
        intent.setDataAndType(path != null ? Uri.fromFile(new File(path)) : uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 150 by 150 output gives a square bitmap, which comes back inline
        // because return-data is true.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        fragment.startActivityForResult(intent, 50);
    }
}
