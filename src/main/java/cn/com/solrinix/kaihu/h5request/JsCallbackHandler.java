/*
 * Turns capture outcomes into JavaScript run on the page through a static bridge. Photo outcomes
 * arrive in onCaptureResult, which encodes the file, posts the result and finishes the activity;
 * video outcomes arrive through setBooleanFlag and putString. The bridge is static, so one
 * setBridge call serves every handler and must come before results arrive.
 */
package cn.com.solrinix.kaihu.h5request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solrinix.kaihu.callback.ValueCallback2;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.kaihu.utils.JsScriptFormatter;

public class JsCallbackHandler implements ValueCallback2 {

    private String tag = JsCallbackHandler.class.getSimpleName();
    protected KhDataBean dataBean;
    protected Activity mActivity;
    private String encodedData;
    private long fileSize;
    protected static JsBridge bridge;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsCallbackHandler(KhDataBean dataBean, Activity activity) {
        super();
        this.dataBean = dataBean;
        this.mActivity = activity;
    }

    public static void setBridge(JsBridge bridge2) {
        JsCallbackHandler.bridge = bridge2;
    }

    protected void runScript(final String script) {
        // Posted to the main looper, so the bridge evaluates scripts on the UI thread whatever
        // thread the result came from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bridge.evaluateScript(script);
            }
        });
    }

    /**
     * A non-empty path with success sends the encoded file; an empty or null path with failure
     * shows the permission tip; other combinations send nothing. The activity finishes in every
     * case.
     */
    @Override
    public void onCaptureResult(String path, boolean success) {
        if (!TextUtils.isEmpty(path) && success) {
            processSource(path);
        } else if (TextUtils.isEmpty(path) && !success) {
            showCameraPermissionTip();
        } else if (!TextUtils.isEmpty(path) && !success) {
        }
        mActivity.finish();
    }

    @Override
    public void setBooleanFlag(String path, boolean flag) {
        if (flag) {
            // On success the page callback gets only the path, with no encoded data.
            runScript(JsScriptFormatter.formatCallback(dataBean.getCallback(), path));
        } else {
            showVideoError(path);
        }
    }

    @Override
    public void putString(String videoText, String path) {
        // Both the text and the path are required; if either is empty the permission tip is shown
        // instead.
        if (!TextUtils.isEmpty(videoText) && !TextUtils.isEmpty(path)) {
            prepareAndEvaluate(videoText, path);
        } else {
            showCameraPermissionTip();
        }
    }

    private void processSource(String path) {
        prepareSource(path);
        sendResult();
    }

    private void prepareSource(String path) {
        // The bean's media type picks the encoder: video sends the raw file bytes, and other types
        // decode and recompress an image.
        MediaSource mediaSource = dataBean.createMediaSource(path);
        encodedData = mediaSource.getEncodedData();
        // fileSize is the on-disk size of the original file, even when the encoded image data has
        // been rescaled.
        fileSize = mediaSource.getFileSize();
    }

    private void sendResult() {
        // Without a bridge or bean the prepared data is dropped and no script runs.
        if (bridge != null && dataBean != null) {
            String script = JsScriptFormatter.formatResult(dataBean.getCallback(), "1",
                    String.valueOf(fileSize), encodedData);
            runScript(script);
        }
    }

    private void showCameraPermissionTip() {
        Toast.makeText(mActivity, "请检查是否有开启拍照权限", Toast.LENGTH_LONG).show();
    }

    private void showVideoError(String arg) {
        Toast.makeText(mActivity, "视频问题:"+arg, Toast.LENGTH_LONG).show();
    }

    private void prepareAndEvaluate(String videoText, String filePath) {
        prepareSource(filePath);
        evaluateFormatted(videoText);
    }

    private void evaluateFormatted(String videoText) {
        if (bridge != null) {
            String formatJscipt = JsScriptFormatter.formatResultWithText(dataBean.getCallback(), "1", String.valueOf(fileSize), encodedData,videoText);
            Logger.info(tag,"formatJscipt==" + formatJscipt);
            runScript(formatJscipt);
        }
    }

}
