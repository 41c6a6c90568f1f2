/*
 * Builds the recording screen in code: a centred vertical column holding the text from the
 * presenter's KhDataBean and a single toggle button. On each click the button asks the presenter
 * whether it is recording, starts or stops accordingly, and relabels itself from the presenter's
 * new state. Pausing the fragment also pauses the presenter, which releases any running recorder.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;

/**
 * The recording screen: the tip text to read aloud and one button that starts and stops recording.
 */
public class RecordVideoFragment extends BaseFragment<RecordVideoPresenter> {

    private Button recordButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tips = new TextView(getActivity());
        tips.setText(presenter.getKhData().getVideoText());
        root.addView(tips);
        recordButton = new Button(getActivity());
        recordButton.setText("开始录制");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isRecording()) {
                    presenter.stopRecord();
                } else {
                    presenter.startRecord();
                }
                // Reads the state again after the call rather than flipping the label, because a
                // start that fails leaves the presenter not recording, and so the label stays on
                // start.
                recordButton.setText(presenter.isRecording() ? "停止录制" : "开始录制");
            }
        });
        root.addView(recordButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
