package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's message (not served by any registry): its custom text and extras.
 */
public class UMessage {

    public String custom;

    public Map<String, String> extra = new HashMap<>();
}
