/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), a share service that is not
 * rebuilt: show() hands title, text and link to the system's share chooser (ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The image path is dropped, so only text is shared, unlike ShareSDK, which attaches the
     * image.
     */
    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    /**
     * Opens the system share chooser instead of ShareSDK's own platform panel.
     */
    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (url != null) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
