/*
 * Screen descriptor for video preview. It pairs PreviewVideoFragment with PreviewVideoPresenter
 * and carries the Bundle that the presenter reads in onSetup.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;

public class PreviewVideoConfig extends FragmentInfo {

    /**
     * PreviewVideoPresenter.readBundle takes its KhDataBean from this key, so callers must store
     * the bean under it.
     */
    public static final String BUNDLE_KEY = "PREVIEWVIDEO";//录制视频预览

    public PreviewVideoConfig(Bundle arguments) {
        super(arguments);
    }

    @Override
    public Class getFragmentClass() {
        return PreviewVideoFragment.class;
    }

    @Override
    public Class getPresenterClass() {
        return PreviewVideoPresenter.class;
    }
}
