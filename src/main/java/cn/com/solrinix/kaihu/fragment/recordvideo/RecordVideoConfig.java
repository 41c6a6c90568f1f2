/*
 * Tells the fragment framework which fragment and presenter classes make up the recording screen.
 * The arguments Bundle is passed unchanged to FragmentInfo, and the presenter reads its KhDataBean
 * from it under BUNDLE_KEY.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;

/**
 * Pairs RecordVideoFragment with RecordVideoPresenter; the arguments carry the KhDataBean under
 * BUNDLE_KEY.
 */
public class RecordVideoConfig extends FragmentInfo {

    public static final String BUNDLE_KEY = "RECORDVIDEO";

    public RecordVideoConfig(Bundle arguments) {
        super(arguments);
    }

    @Override
    public Class getFragmentClass() {
        return RecordVideoFragment.class;
    }

    @Override
    public Class getPresenterClass() {
        return RecordVideoPresenter.class;
    }
}
