/*
 * Unchecked form of the app error. It wraps a MoerException built from the same arguments and
 * forwards every MoerErrorInfo method to it, so the code, message, raw info and stack trace all
 * come from the wrapped object, not from RuntimeException's own fields.
 */
package com.jalrevo.moerfinance.core.exception;

import android.content.Context;

public class MoerRuntimeException extends RuntimeException implements MoerErrorInfo{

	/**
	 * Assigned by each constructor, directly or through another one.
	 */
	private MoerException moerException;

	public MoerRuntimeException(int code) {
		// Delegates with null raw info.
		this(code, null);
	}

	public MoerRuntimeException(String message, int code) {
		this(message, code, null);
	}

	public MoerRuntimeException(int code, String rawInfo) {
		moerException = new MoerException(code, rawInfo);
	}

	public MoerRuntimeException(String message, int code, String rawInfo) {
		moerException = new MoerException(message, code, rawInfo);
	}

	@Override
	public String toString(){
		return moerException.toString();
	}

	@Override
	public String getRawInfo(){
		return moerException.getRawInfo();
	}

	@Override
	public String getMessage(){
		return moerException.getMessage();
	}

	@Override
	public boolean isExceptionCauseByApp(Context context){
		return moerException.isExceptionCauseByApp(context);
	}

	@Override
	public int getCode(){
		return moerException.getCode();
	}

	@Override
	public void setCode(int code){
		moerException.setCode(code);
	}

	@Override
	public void printStackTrace(){
		moerException.printStackTrace();
	}

	@Override
	public StackTraceElement[] getStackTrace(){
		return moerException.getStackTrace();
	}
}
