/*
 * Reads the installed package's version name and code once into static fields and compares the
 * code with the one kept in VersionPreferences. When the stored code is -1 or lower than the
 * installed one, SyncHelper.syncSettings runs and the stored name and code are replaced; when the
 * stored code is higher, SyncHelper.syncNotifyState runs instead. Each step that touches the
 * preferences swallows RemoteException, so a failed read or write leaves the rest of the flow
 * running.
 */
package com.jalrevo.moerfinance.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.SyncHelper;
import com.jalrevo.moerfinance.preferences.VersionPreferences;

public class AppVersion {

	private static String versionName;
	private static String displayVersion;
	private static int versionCode;

	public static void init(Context context) {
		// Guards against repeat work: once a non-empty name and a non-zero code are loaded, later
		// calls do nothing, unless a setter first blanks versionName.
		if (TextUtils.isEmpty(versionName) || versionCode == 0) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
				displayVersion = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
				syncVersion(PreferencesManager.getInstance().getVersionPreferences());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setVersionName(String versionName) {
		AppVersion.versionName = versionName;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static void setDisplayVersion(String displayVersion) {
		AppVersion.displayVersion = displayVersion;
	}

	public static String getDisplayVersion() {
		return displayVersion;
	}

	public static int getVersionCode() {
		return versionCode;
	}

	/**
	 * True only when the stored last version code is -1; a RemoteException also gives false.
	 */
	public static boolean isRemoteFlagSet(VersionPreferences options) {
		try {
			return options.getLastVersionCode() == -1;
		} catch (RemoteException e) {
		}
		return false;
	}

	/**
	 * Stores the current version code through setLastVersionCode, and a RemoteException is dropped
	 * without a write.
	 */
	public static void syncVersionCode(VersionPreferences options) {
		try {
			options.setLastVersionCode(versionCode);
		} catch (RemoteException e) {
		}
	}

	private static boolean syncVersion(VersionPreferences options) {
		try {
			// Example: a stored -1 or 5 with installed 7 takes the first branch, and a stored 9
			// with installed 7 takes the second. Equal codes write nothing and still return true.
			if (options.getVersionCode() == -1 || getVersionCode() > options.getVersionCode()) {
				/**
				 * 初始化版本号
				 */
				initRemoteVersion(options);
			} else if (getVersionCode() < options.getVersionCode()) {
				/**
				 * 状态更换通知
				 */
				updateRemoteVersion(options);
			}
			return true;
		} catch (RemoteException e) {
		}
		return false;
	}

	private static void initRemoteVersion(VersionPreferences options) {
		SyncHelper syncHelper = new SyncHelper();
		int remoteVersion = 0;
		/**
		 * 获取远程version
		 */
		try {
			remoteVersion = options.getVersionCode();
		} catch (RemoteException e1) {
		}

		/**
		 * 同步远程版本与当前版本之间的状态设置
		 */
		syncHelper.syncSettings(remoteVersion, getVersionCode());

		/**
		 * 更新本地版本号
		 */
		try {
			// Keeps the old stored code as the last version code. On a first run the stored code
			// is -1, so the last code becomes -1, which isRemoteFlagSet then reports as true. An
			// unreadable stored code leaves remoteVersion at 0.
			if (getVersionCode() != remoteVersion) {
				options.setLastVersionCode(remoteVersion);
			}
			options.setVersionName(getVersionName());
			options.setVersionCode(getVersionCode());
		} catch (RemoteException e) {
		}
	}

	private static void updateRemoteVersion(VersionPreferences options) {
		SyncHelper syncHelper = new SyncHelper();
		int remoteVersion = 0;
		/**
		 * 获取远程version
		 */
		try {
			remoteVersion = options.getVersionCode();
		} catch (RemoteException e1) {
		}
		// Receives the stored code, then the installed code, for example 9 and 7. The stored name
		// and code are then lowered to the installed ones, while the last version code is left as
		// it was.
		syncHelper.syncNotifyState(remoteVersion, getVersionCode());
		/**
		 * 更新本地版本号
		 */
		try {
			options.setVersionName(getVersionName());
			options.setVersionCode(getVersionCode());
		} catch (RemoteException e) {
		}
	}
}
