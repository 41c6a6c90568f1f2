/*
 * View contract the preview presenter drives: play a file, pause it, show a toast message and
 * expose the retake button.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentLoader;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentProvider;

public interface PreviewVideoView<T extends FragmentLoader> extends FragmentProvider<T> {

     void playVideo(String filePath);

     void pauseVideo();

     void showToast(String warnMessage);

     TextView getRestartView();
}
