/*
 * Opens the ShareSDK one-key share sheet with a title, text and link, using fixed default values
 * for any argument that is null or empty. Also offers a helper that colors the first occurrence of
 * a keyword in a string.
 */
package com.eldero.android.product.components.shandong;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.platform.utils.AppPaths;

import java.io.File;

public class ShareHelper {

    public static void showShare(Activity context, String title, String content, String url) {
        // The SDK is initialized on every call, before the OnekeyShare instance is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (TextUtils.isEmpty(title)) {
            oks.setTitle("示例平台安卓客户端");
        } else {
            oks.setTitle(title);
        }
        // titleUrl是标题的网络链接
        if (TextUtils.isEmpty(url)) {
            oks.setTitleUrl("http://portal.example");
        } else {
            oks.setTitleUrl(url);
        }
        // text是分享文本
        if (TextUtils.isEmpty(content)) {
            oks.setText("示例平台安卓客户端便民事项");
        } else {
            oks.setText(content);
        }
        // imagePath是图片的本地路径
        File iconFile = new File(AppPaths.shareDir + "shareicon.png");
        // The icon is attached only when MyApplication has saved it in the share folder. Otherwise the
        // share has no image.
        if (iconFile.exists()) {
            oks.setImagePath(AppPaths.shareDir + "shareicon.png");
        }
        // url是分享的网络链接
        if (TextUtils.isEmpty(url)) {
            oks.setUrl("http://portal.example");
        } else {
            oks.setUrl(url);
        }
        // site是分享此内容的网站名称
        oks.setSite("示例平台网");
        // siteUrl是分享此内容的网站地址
        if (TextUtils.isEmpty(url)) {
            oks.setSiteUrl("http://portal.example");
        } else {
            oks.setSiteUrl(url);
        }

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 搜索关键字关键字变色
     */
    public static SpannableString highlightKeyword(String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // Coloring happens only when both strings are non-empty and the keyword occurs in the
        // text. Otherwise the text comes back uncolored.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.contains(keyword)) {
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.rgb(0, 133, 195));
            // indexOf finds only the first occurrence. For text "abcab" and keyword "ab" the span
            // covers 0 to 2 and the second "ab" stays plain. SPAN_INCLUSIVE_INCLUSIVE lets text
            // inserted at either edge take the color too.
            spannableString.setSpan(highlightSpan, text.indexOf(keyword),
                    text.indexOf(keyword) + keyword.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}
