package com.jalrevo.moerfinance.bundleservice;

import android.os.Bundle;

import com.jalrevo.moerfinance.core.exception.MoerException;

/**
 * Reads a server answer into an Android Bundle and throws MoerException on failure.
 */
public interface BundleApi {

    Bundle parse(String content) throws MoerException;
}
