/*
 * Decides whether the clipboard holds shared app content and, if so, starts the clipboard service
 * or signals another process. isMoerContent reads the first clip item only when an account exists
 * and matches its text against the content pattern. startClipDataService uses that answer: in the
 * main process it starts the service, as a foreground service from Android O on, and in any other
 * process it fires a callback event instead.
 */
package com.jalrevo.moerfinance.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalrevo.moerfinance.api.IClipApi;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.clipboard.ClipboardKeys;
import com.jalrevo.moerfinance.core.runtime.CallbackBroadcaster;
import com.jalrevo.moerfinance.core.utils.ProcessUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  用于识别剪切板中的分享内容
 */
public class ClipDataApiImpl implements IClipApi {
    /**
     * Holds the result of the last check. With no account the method returns this value unchanged,
     * which is false until a check has run.
     */
    private boolean isMoerContent;

    @Override
    public void startClipDataService(Context context) {
        if(isMoerContent(context)) {
            if(ProcessUtil.isMainProcess()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, ClipDataService.class));
                    } else {
                        context.startService(new Intent(context, ClipDataService.class));
                    }
                } catch (SecurityException ignored) {}
            } else {
                CallbackBroadcaster.getInstance().notifyEvent();
            }
        }
    }

    @Override
    public boolean isMoerContent(Context context) {
        if(AccountManager.getInstance().hasAccount()) {
            // Reset before each check so the early returns below report false, for example for an
            // empty clipboard or for a clip with no text.
            isMoerContent = false;
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() == 0) {
                return isMoerContent;
            }
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null || item.getText() == null || TextViewUtils.isEmptyOrNull(item.getText().toString())) {
                return isMoerContent;
            }
            //正则表达式 匹配分享文本，捕获两个￥之间的内容
            Pattern pattern = Pattern.compile(ClipboardKeys.CONTENT_PATTERN);
            Matcher matcher = pattern.matcher(item.getText().toString());
            //隐藏规则 正则可以解析 并且有且仅有一个取值
            isMoerContent = matcher.matches();
            if(isMoerContent) {
                // groupCount counts the capturing groups in the pattern, not in the text, so this
                // result depends only on CONTENT_PATTERN defining exactly one group.
                isMoerContent = matcher.groupCount() == 1;
            }
            return isMoerContent;
        }
        return isMoerContent;
    }
}
