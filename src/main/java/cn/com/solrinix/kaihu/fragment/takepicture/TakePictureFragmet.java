/*
 * Shows the photo-capture screen and passes user actions to the presenter, which answers through
 * the TakePictureView methods. onCreateView inflates the layout, wires the three buttons, picks
 * the first layout state and camera flag from the presenter, then adds a CameraView that is handed
 * the presenter, which implements the camera's result listener. The screen moves between three
 * visibility states: camera (card frame, tips and shutter), avatar (face outline and shutter) and
 * preview (captured bitmap and upload button). The shutter is made unclickable on each press and
 * is made clickable again only through enablePictureButton.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.view.CameraView;
import cn.com.solrinix.sdk.kaihu.R;

public class TakePictureFragmet<T extends TakePicturePresenter> extends BaseFragment<T>
        implements View.OnClickListener, TakePictureView<T> {

	private Context context;
	private FrameLayout displayContainer;
	private ImageView pictureBackground;
	private ImageView takePictureButton, uploadPicture, avatarPicture;
	private TextView uploadButton, tipsText;

	private TextView cancelButton;

	private CameraView cameraView;

	private View rootView;

	public TakePictureFragmet() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		rootView = inflater.inflate(R.layout.ax_fragment_webview_takepicture_new, null);
		context = getActivity();
		displayContainer = (FrameLayout) rootView.findViewById(R.id.flDispaly);
		pictureBackground = (ImageView) rootView.findViewById(R.id.ivBackground);
		tipsText = (TextView) rootView.findViewById(R.id.tips_msg);

		cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
		uploadButton = (TextView) rootView.findViewById(R.id.btn_upload);
		takePictureButton = (ImageView) rootView.findViewById(R.id.btn_picture);
		avatarPicture=(ImageView)rootView.findViewById(R.id.avatar_picture);
		uploadPicture = (ImageView) rootView.findViewById(R.id.upload_picture);

		takePictureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		// Both steps run before the CameraView is constructed, so the static camera flag is
		// already set from this request when the view is created.
		refreshView();
 		applyCameraState();
		cameraView = new CameraView(getActivity());
		cameraView.setDisplayPicture(presenter);
		displayContainer.addView(cameraView);
		tipsText.setText(presenter.getTipsText());
		return rootView;
	}

	/**
	 * Picks the layout state from the presenter's picture flag, which follows the request
	 * direction. Example: direction "behind" gives true, so camera state is shown, with the
	 * bank-card frame for the two ID-card types and bank card; direction "front" gives false, so
	 * avatar state with the face outline is shown. Does nothing when no presenter is attached.
	 */
	@Override
	public void refreshView() {
		if (presenter != null) {
			boolean pictureEnabled = presenter.getPictureEnabled();
			String tempType=presenter.getPictureType();
			if (pictureEnabled) {
			if(KhDataBean.ID_CARD_FRONT.equals(tempType)||KhDataBean.ID_CARD_BEHIND.equals(tempType)||KhDataBean.BANK_CARD.equals(tempType)){
				pictureBackground.setImageResource(R.drawable.bank_card);
			}
				showCameraState();
			} else {
				showAvatarState();
				avatarPicture.setImageResource(R.drawable.facebg);
			}
		}
	}

	private void applyCameraState() {
		if (presenter!=null) {
			// The field is static, so the value written here is shared by every CameraView
			// instance, not just the one created below.
			CameraView.backCameraByDefault=presenter.getPictureEnabled();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			presenter.onCancel();
		} else if (id == R.id.btn_picture) {
			// Disabled before the capture so repeated taps cannot start a second one; the
			// presenter's onPictureResult calls enablePictureButton once a result arrives.
			setPictureButtonClickable(false);
			presenter.takePhoto();
		} else if (id == R.id.btn_upload) {
			presenter.confirmPhoto();
		}
	}

	public String getPhotoPath() {
		return presenter.getPhotoPath();
	}

	public long getPhotoSize() {
		return presenter.getPhotoSize();
	}

	@Override
	public void clearPhoto() {
	}

	@Override
	public void setBackgroundResource(int resId) {
		pictureBackground.setImageResource(resId);
	}

	@Override
	public void setTipsText(String text) {
		tipsText.setText(text);
	}

	/**
	 * Starts a capture into the presenter-built path; the outcome reaches the presenter through
	 * its onPictureResult.
	 */
	@Override
	public void showPhotoPath(String photoPath) {
		cameraView.takePicture(photoPath);
	}

	/**
	 * Switches to preview first, then shows the bitmap over a black background.
	 */
	@Override
	public void showPhoto(Bitmap photo) {
		showPreviewState();
		uploadPicture.setBackgroundColor(Color.BLACK);
		uploadPicture.setImageBitmap(photo);
	}

	@Override
	public void showPreviewState() {
		uploadPicture.setVisibility(View.VISIBLE);
		uploadButton.setVisibility(View.VISIBLE);
		avatarPicture.setVisibility(View.GONE);
		pictureBackground.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
		takePictureButton.setVisibility(View.GONE);
	}

	@Override
	public void showCameraState() {
		uploadPicture.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);
		avatarPicture.setVisibility(View.GONE);
		pictureBackground.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.VISIBLE);
		takePictureButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike camera state, this keeps the shutter but hides the card frame and tips text, leaving
	 * only the face outline.
	 */
	public void showAvatarState(){
		uploadPicture.setVisibility(View.GONE);
		takePictureButton.setVisibility(View.VISIBLE);
		avatarPicture.setVisibility(View.VISIBLE);
		uploadButton.setVisibility(View.GONE);
		pictureBackground.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
	}

	@Override
	public void enablePictureButton() {
		setPictureButtonClickable(true);
	}

	/**
	 * The null check covers calls that arrive before onCreateView has bound the button.
	 */
	private void setPictureButtonClickable(boolean clickable) {
		if (takePictureButton != null) {
			takePictureButton.setClickable(clickable);
		}
	}
}
