/** Stand-in for the Aliyun SDK's JSON helper: reads a JSON list with Gson. */
package com.aliyun.jasonparse;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JSONSupportImpl {

    public List<?> readListValue(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
