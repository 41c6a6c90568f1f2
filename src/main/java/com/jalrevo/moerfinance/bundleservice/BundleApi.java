package com.jalrevo.moerfinance.bundleservice;

import android.os.Bundle;

import com.jalrevo.moerfinance.core.exception.MoerException;

/**
 * Looks up an Android Bundle by key and throws MoerException on failure.
 */
public interface BundleApi {

    Bundle getBundle(String paramKey) throws MoerException;
}
