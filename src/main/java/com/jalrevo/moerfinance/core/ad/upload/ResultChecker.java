/*
 * Decides from a server response string whether a statistics upload succeeded.
 */
package com.jalrevo.moerfinance.core.ad.upload;

import com.jalrevo.moerfinance.core.exception.MoerException;

public interface ResultChecker {

    boolean isUploadSuccess(String response) throws MoerException;
}
