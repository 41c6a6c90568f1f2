/*
 * Describes the take-picture screen for the fragment framework by pairing the fragment class with
 * its presenter class and carrying the argument bundle they are built from.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;

public class TakePictureFactory extends FragmentInfo {

	public static final String PICTURE_BEAN_KEY = "PICTRUEBEAN";

	public TakePictureFactory(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Class getFragmentClass() {
		return TakePictureFragmet.class;
	}

	@Override
	public Class getPresenterClass() {
		return TakePicturePresenter.class;
	}
}
