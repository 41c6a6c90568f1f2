package com.android.thinkive.framework.module;

/**
 * Stand-in for the broker SDK's message between modules (not served by any registry).
 */
public class ModuleMessage {
}
