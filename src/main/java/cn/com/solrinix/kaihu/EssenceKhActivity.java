/*
 * Camera-screen host: reads a KhDataBean from the "data" extra and builds the FragmentInfo it
 * describes. It then requests the bean's permissions with its rationale, and on grant shows the
 * fragment in fl_camera; a denial closes the activity.
 */
package cn.com.solrinix.kaihu;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.sdk.kaihu.R;

public class EssenceKhActivity extends BaseFragmentActivity {

    private FragmentInfo fragment;
    private KhDataBean khData;

    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essence_kh);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        readIntentData(extras);
        setupViews();
        // This private method also builds the fragment first, because onGranted can fire
        // synchronously when the permissions are already held.
        requestPermissions();
    }

    private void requestPermissions() {
        initFragment();
        requestCameraPermission();
    }

    private void initFragment() {
        fragment = createFragment();
    }

    private FragmentInfo createFragment() {
        return khData.createFragment();
    }

    private void requestCameraPermission() {
        // The base class stores this listener until the permission outcome arrives.
        requestPermissions(khData.getPermissions(), khData.getRationaleText(), new PermissionResultListener() {
            @Override
            public void onGranted(String[] permissions) {
                if (fragment != null) showFragment(R.id.fl_camera, fragment);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    private void setupViews() {
    }

    private void readIntentData(Bundle bundle) {
        if (bundle != null) {
            // With no extras, khData is left unset.
            khData = bundle.getParcelable("data");
        }
    }
}
