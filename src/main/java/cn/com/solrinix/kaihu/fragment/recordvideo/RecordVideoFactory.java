/*
 * Adds nothing to RecordVideoConfig: its constructor passes the arguments on, and it inherits both
 * classes.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.os.Bundle;

/**
 * The recording screen as the web request opens it: the same pairing as RecordVideoConfig.
 */
public class RecordVideoFactory extends RecordVideoConfig {

    public RecordVideoFactory(Bundle arguments) {
        super(arguments);
    }
}
