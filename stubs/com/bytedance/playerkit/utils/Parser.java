// Stand-in for VolcEngine playerkit: turns a payload (e.g. a JSON play info) into a model.
package com.bytedance.playerkit.utils;

import org.json.JSONException;

public interface Parser {
    Object parse() throws JSONException;
}
