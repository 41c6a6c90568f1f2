package com.jalrevo.moerfinance.studio.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.image.ImageUrlCache;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;
import com.jalrevo.moerfinance.studio.StudioSessionManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.ImageMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.io.File;

public class ImageMessageUtils {

    /**
     * Returns null for any message that is not of type IMAGE.
     */
    public static String getImageUrl(StudioMessage message) {
        String url = null;
        if (message.getMessageType() == StudioMessage.Type.IMAGE) {
            ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
            if (message.getDirection() == StudioMessage.Direct.SEND) {
                url = "file://" + imageMessageBody.getLocalUrl();
            } else {
                url = imageMessageBody.getRemoteUrl();
                // A received image uses its downloaded copy when that file is on disk, otherwise
                // the remote URL.
                File file = imageMessageBody.getLocalUrl() == null ? null : new File(imageMessageBody.getLocalUrl());
                if (file != null && file.exists()) {
                    url = "file://" + imageMessageBody.getLocalUrl();
                }
            }

        }
        return url;
    }

    public static String getImageDisplayUrl(StudioMessage message) {
        String url = null;

        if (message.getDirection() == StudioMessage.Direct.SEND) {
            url = getSentImageUrl(message);
        } else {
            url = getReceivedImageUrl(message);
        }

        return url;
    }

    /**
     * Returns null when the body has no local path, even if a remote URL exists. When there is a
     * path, it returns the remote URL unless the local file exists.
     */
    public static String getReceivedImageUrl(StudioMessage message) {
        ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
        String url = null;

        if (imageMessageBody.getLocalUrl() != null) {
            url = imageMessageBody.getRemoteUrl();
            File file = new File(imageMessageBody.getLocalUrl());
            if (file.exists()) {
                url = "file://" + imageMessageBody.getLocalUrl();
            }
        }
        return url;
    }

    public static String getSentImageUrl(StudioMessage message) {
        String url = null;
        ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
        url = imageMessageBody.getLocalUrl();
        String thumbnailPath = getThumbnailPath(imageMessageBody.getLocalUrl());
        if (url != null) {
            if (new File(thumbnailPath).exists()) {
                url = thumbnailPath;
            } else if (!TextUtils.isEmpty(imageMessageBody.getThumbnailRemoteUrl())) {
                url = "file://" + url;
            }
        }
        return url;
    }

    /**
     * Puts "th" before the file name inside the session image directory. Example:
     * "/sdcard/pics/a.jpg" gives imagePath + "/tha.jpg". A path with no slash uses the whole
     * string, since lastIndexOf returns -1 and -1 + 1 = 0.
     */
    public static String getThumbnailPath(String originPath) {
        String path = "";
        String lastPart = originPath.substring(originPath.lastIndexOf("/")+1);
        path = StudioSessionManager.getInstance().getImagePath() + "/th" + lastPart;
        return path;
    }

    /**
     * imageType 1 selects the conversation's image URLs and 3 the system image URLs; 2 and any
     * other value select the chat-room image URLs. Returns without starting anything when no
     * conversation is found for the message's conversation id.
     */
    public static void showImageDetail(Context context, int imageType, StudioMessage message, String currentUrl) {
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        StudioConversation studioConversation = StudioConversationManager.getInstance().getOrCreateConversation(message.getConversationId());
        if (studioConversation == null) {
            return;
        }
        if (imageType == 1) {
            ImageUrlCache.setUrls(studioConversation.getImageUrls());
        } else if (imageType == 3) {
            ImageUrlCache.setUrls(studioConversation.getSystemImageUrls());
        } else if (imageType == 2) {
            ImageUrlCache.setUrls(studioConversation.getChatRoomImageUrls());
        } else {
            ImageUrlCache.setUrls(studioConversation.getChatRoomImageUrls());
        }


        // The viewer's start position is looked up in the list just loaded into the cache, so
        // currentUrl must match one of its entries.
        int currentItem = ImageUrlCache.indexOf(currentUrl);
        intent.putExtra("currentItem", currentItem);
        intent.putStringArrayListExtra("images", ImageUrlCache.getUrls());
        context.startActivity(intent);
    }
}
