/*
 * Reads the KhDataBean from the "data" extra and immediately shows the fragment it describes in
 * fl_camera. Unlike EssenceKhActivity it requests no permissions, since OpenAccountActivity starts
 * it from its permission grant callback.
 */
package cn.com.solrinix.kaihu.activity;

import android.os.Bundle;

import cn.com.solrinix.kaihu.BaseFragmentActivity;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

public class RecordVideoActivity extends BaseFragmentActivity {


    private KhDataBean khData;
    private FragmentInfo fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essence_kh);
        // Extras must be present; they carry the bean that OpenAccountActivity.dispatchByType puts
        // there.
        khData = getIntent().getExtras().getParcelable("data");
        setupFragment();
    }

    private void initFragment() {
        fragment = createFragment();
    }

    private FragmentInfo createFragment() {
        return khData.createFragment();
    }

    private void setupFragment() {
        initFragment();
        showFragment(R.id.fl_camera, fragment);
    }


}
